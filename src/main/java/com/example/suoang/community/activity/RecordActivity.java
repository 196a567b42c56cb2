/*
 * Lets the signed-in user write a post with text and optional pictures and publish it to one of
 * three endpoints, chosen by the "activityName" extra: "新建邻居们", "新建留言", or the help-request path
 * for any other name. The publish click checks the text. It then either posts the text directly or
 * hands mPathShow to ScaleThread for compression. mHandler gets the compressed paths and starts
 * one upload thread per file. handler1 collects each returned link into imgUrl and counts finished
 * uploads in once, and the matching submit method posts only when once equals path.size(). Back
 * opens an exit dialog instead of leaving at once.
 */
package com.example.suoang.community.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.suoang.community.AppConfig;
import com.example.suoang.community.R;
import com.example.suoang.community.adapter.PhotoAdapter;
import com.example.suoang.community.bean.User;
import com.example.suoang.community.bean.UserDataManager;
import com.example.suoang.community.until.Macro;
import com.example.suoang.community.until.T;
import com.example.suoang.community.until.Util;
import com.example.suoang.community.until.netUntil.BaseResponse;
import com.example.suoang.community.until.netUntil.ConnectionHelper;
import com.example.suoang.community.until.netUntil.MyAsyncHttpClient;
import com.example.suoang.community.until.netUntil.MyJsonResponse;
import com.example.suoang.community.until.netUntil.UploadUtil;
import com.example.suoang.community.until.threadpool.ScaleThread;
import com.example.suoang.community.view.ExitReminderAlertDialogHelp;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.json.JSONObject;

public class RecordActivity extends Activity {

    @BindView(R.id.public_head_back)
    ImageView goBack;//返回按钮
    @BindView(R.id.public_head_title)
    TextView tittle;
    @BindView(R.id.public_head_in)
    TextView mBtnPublish;//发布
    @BindView(R.id.addview_recycler_view)
    RecyclerView mRecyclerView;//显示图片
    @BindView(R.id.edittext_record)
    EditText mEditText;//内容
    @BindView(R.id.layout_progress)
    RelativeLayout laypross;//加载的动画
    @BindView(R.id.friendType)
    RadioGroup mRadio;
    @BindView(R.id.area)
    RadioGroup mAreaRadio;

    /**
     * Sent as messageClass for neighbor posts; the friendType radio group sets it to 1 to 4, and
     * it stays 1 if no button is checked.
     */
    public int friendType = 1;
    /**
     * Set by the area radio group; when true, neighbor posts send an empty courtId instead of the
     * user's court id.
     */
    public boolean isCom = false;

    /**
     * Paths the user picked, shown in the grid, where the adapter draws an add button after the
     * last path at index size(). It is created in setRecyclerView even when the grid is hidden,
     * because submitImage reads its size.
     */
    public ArrayList<String> mPathShow;//刷新RecycleView

    private PhotoAdapter photoAdapter;
    /**
     * Its size is the number of upload results the submit methods wait for before posting.
     */
    public ArrayList<String> path;//压缩后待上传的图片路径
    /**
     * Read from the "maxPic" extra, or -1 if the extra is absent; at -1 choosePhoto always refuses
     * to open the picker.
     */
    private int maxPic;//最多往列表中添加图片张数
    /**
     * Uploads finished for the current publish: reset to 0 in mHandler and raised by handler1 once
     * per result.
     */
    public int once;
    public User mUser;//用户信息

    private String activityNmae;//活动名字

    /**
     * From the "type" extra, or -1 if absent. At 0 empty text is allowed and pictures are used.
     * Any other value requires text, and the neighbor and message screens then post the text
     * alone.
     */
    private int type;

    private AlertDialog dialog;//返回dilog

    /**
     * One buffer per publish: handler1 appends each returned link, and the submit methods strip
     * the final comma.
     */
    private StringBuffer imgUrl;//发布图片之后图片链接
    /**
     * Runs on the main thread and receives the compressed paths as msg.obj, then starts one upload
     * thread per file. An empty selection arrives as a Message with no obj, so path is null and the
     * text is published without pictures.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reset so handler1 counts only this publish's uploads.
            once = 0;
            path = (ArrayList<String>) msg.obj;
            if (path != null) {
                for (int i = 0; i < path.size(); i++) {
                    final File file = new File(path.get(i));
                    // handler1 runs on this same main thread, so its messages are handled only
                    // after this loop ends, and every result lands in the buffer made on the last
                    // pass.
                    imgUrl = new StringBuffer();
                    // Each upload runs off the main thread; links are appended in the order
                    // results arrive, which need not match the order of path.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //不带参数上传
                            UploadUtil.uploadFile(file, Macro.friendPicUrl, handler1);
                        }

                    }).start();
                }
            } else if (activityNmae.equals("新建邻居们")) {
                submitTxt();
            } else if (activityNmae.equals("新建留言")) {
                submitMessage();
            } else {
                // With an empty list and buffer, once (0) already equals path.size() (0), so
                // sosSubmit posts at once with an empty img.
                path = new ArrayList<>();
                imgUrl = new StringBuffer();
                sosSubmit();
            }
        }
    };

    @SuppressLint("HandlerLeak")
    public Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message is one upload's JSON reply; its responceString is used as that
            // picture's link.
            String result = msg.obj.toString();
            BaseResponse baseResponse = JSON.parseObject(result, BaseResponse.class);
            String responceString = baseResponse.getResponceString();
            // One picture gets no comma. With several, each link gets a trailing comma and the
            // submit method removes the last one, e.g. three uploads give "a,b,c," and then
            // "a,b,c".
            if (path.size() == 1) {
                imgUrl = imgUrl.append(responceString);
            } else {
                imgUrl = imgUrl.append(responceString + ",");
            }
            // Every result calls the submit method, which does nothing until this count reaches
            // path.size().
            once++;
            if (activityNmae.equals("新建邻居们")) {
                friendSubmit();
            } else if (activityNmae.equals("新建留言")) {
                messageSubmit();
            } else if (activityNmae.equals("发布求助信息")) {
                sosSubmit();
            }
        }
    };

    private View.OnClickListener mPublishListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The progress overlay is shown first and hidden again only when the text check fails.
            if (activityNmae.equals("新建邻居们")) {
                String content = mEditText.getText().toString();
                laypross.setVisibility(View.VISIBLE);
                // Empty text stops here unless type is 0; type 0 goes through picture compression,
                // any other type posts the text directly.
                if (type != 0 && TextUtils.isEmpty(content)) {
                    Toast.makeText(RecordActivity.this, "请输入文字哦", Toast.LENGTH_SHORT).show();
                    laypross.setVisibility(View.GONE);
                } else if (type == 0) {
                    submitImage();
                } else {
                    submitTxt();
                }
            } else if (activityNmae.equals("新建留言")) {
                String content = mEditText.getText().toString();
                laypross.setVisibility(View.VISIBLE);
                if (type != 0 && TextUtils.isEmpty(content)) {
                    Toast.makeText(RecordActivity.this, "请输入文字哦", Toast.LENGTH_SHORT).show();
                    laypross.setVisibility(View.GONE);
                } else if (type == 0) {
                    submitImage();
                } else {
                    submitMessage();
                }
            } else if (activityNmae.equals("发布求助信息")) {
                String content = mEditText.getText().toString();
                laypross.setVisibility(View.VISIBLE);
                // Help requests always go through submitImage, with or without pictures, so even
                // text-only requests reach sosSubmit via mHandler.
                if (type != 0 && TextUtils.isEmpty(content)) {
                    Toast.makeText(RecordActivity.this, "请输入文字哦", Toast.LENGTH_SHORT).show();
                    laypross.setVisibility(View.GONE);
                } else {
                    submitImage();
                }
            }
        }
    };

    private void sosSubmit() {
        // Posts only after every upload has reported, or at once when there were no pictures.
        if (once == path.size()) {
            // Removes the trailing comma left by multi-picture uploads.
            if (imgUrl.lastIndexOf(",") != -1) {
                imgUrl.deleteCharAt(imgUrl.lastIndexOf(","));
            }
            // Keys and values are matched by position, so both arrays must keep the same order and
            // length.
            String[] key1 = {"userId", "message", "img", "communityId", "name", "sex", "tel", "address", "type"};
            Object[] value1 = {mUser.getId(), mEditText.getText().toString(), imgUrl, mUser.getCommunityId(),
                    mUser.getRealName(), mUser.getSex(), mUser.getTel(), mUser.getHouseNum(), "0"};
            // Util builds a map from the paired arrays; it is sent as one JSON string wrapped in
            // request params.
            String requestString = JSON.toJSONString(Util.buildPostMap(key1, value1));
            RequestParams requestParams = Util.buildPostParams(requestString);
            MyAsyncHttpClient.post(this, Macro.addSos, requestParams, new MyJsonResponse() {
                @Override
                public void onMySuccess(JSONObject response) {
                    super.onMySuccess(response);
                    // Success closes the screen; failure only shows a toast and keeps it open.
                    finish();
                }

                @Override
                public void onMyFailure(JSONObject response) {
                    T.showShort(RecordActivity.this, "网络可能有问题哦~");

                }
            });
        }
    }

    private void messageSubmit() {
        if (once == path.size()) {
            if (imgUrl.lastIndexOf(",") != -1) {
                imgUrl.deleteCharAt(imgUrl.lastIndexOf(","));
            }
            // Same keys as submitMessage, but img carries the joined upload links instead of null.
            String[] key1 = {"id", "message", "img"};
            Object[] value1 = {mUser.getId(), mEditText.getText().toString(), imgUrl};
            String requestString = JSON.toJSONString(Util.buildPostMap(key1, value1));
            RequestParams requestParams = Util.buildPostParams(requestString);
            MyAsyncHttpClient.post(this, Macro.addMessage, requestParams, new MyJsonResponse() {
                @Override
                public void onMySuccess(JSONObject response) {
                    super.onMySuccess(response);
                    finish();
                }

                @Override
                public void onMyFailure(JSONObject response) {
                    T.showShort(RecordActivity.this, "网络可能有问题哦~");

                }
            });
        }
    }

    /**
     * 所有图片上传完成后提交邻居们动态
     */
    private void friendSubmit() {
        if (once == path.size()) {
            if (imgUrl.lastIndexOf(",") != -1) {
                imgUrl.deleteCharAt(imgUrl.lastIndexOf(","));
            }
            String courtId = mUser.getCourtId();
            // Community-wide posts send an empty courtId.
            if (isCom) courtId = "";
            String[] key1 = {"userId", "message", "img", "type", "courtId", "communityId", "messageClass"};
            // type "1" marks a post sent with pictures; submitTxt sends "0".
            Object[] value1 = {mUser.getId(), mEditText.getText().toString(), imgUrl, "1", courtId,
                    mUser.getCommunityId(), friendType};
            String requestString = JSON.toJSONString(Util.buildPostMap(key1, value1));
            RequestParams requestParams = Util.buildPostParams(requestString);
            MyAsyncHttpClient.post(this, Macro.insertFriends, requestParams, new MyJsonResponse() {
                @Override
                public void onMySuccess(JSONObject response) {
                    super.onMySuccess(response);
                    // The screen is finished and MyNeiAcitivity is started from the same callback.
                    finish();
                    startActivity(new Intent(RecordActivity.this, MyNeiAcitivity.class));
                }

                @Override
                public void onMyFailure(JSONObject response) {
                    T.showShort(RecordActivity.this, "网络可能有问题哦~");

                }
            });
        }
    }

    private View.OnClickListener mBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Leaving goes through the exit dialog that onCreate picked for this screen's mode.
            dialog.show();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        // Views must be bound before intData, which sets visibility and listeners on the radio
        // groups.
        ButterKnife.bind(this);
        initPermission();//动态获取权限
        // The intent must carry "activityName"; the equals calls below and in the listeners need
        // it non-null.
        intData();//获取上一个界面传入的参数
        // Each mode has its own exit dialog; any name other than the first two gets the
        // help-request one.
        if (activityNmae.equals("新建邻居们")) {
            dialog = ExitReminderAlertDialogHelp.createMyNeiDialog(this);//点击回退按钮的对话框
        } else if (activityNmae.equals("新建留言")) {
            dialog = ExitReminderAlertDialogHelp.createMessDialog(this);
        } else {
            dialog = ExitReminderAlertDialogHelp.createSOSDialog(this);
        }
        initView();//初始化界面
    }


    /**
     * 初始化view
     */
    private void initView() {
        tittle.setText(activityNmae);
        goBack.setOnClickListener(mBackListener);
        mBtnPublish.setVisibility(View.VISIBLE);
        mBtnPublish.setText("发布");
        mBtnPublish.setBackground(null);
        mBtnPublish.setOnClickListener(mPublishListener);
        // Type 1 hides the picture grid; setRecyclerView still runs so that mPathShow exists for
        // submitImage.
        if (type == 1) {
            mRecyclerView.setVisibility(View.GONE);
        }
        setRecyclerView();
    }

    /**
     * 获得数据
     */
    private void intData() {
        type = getIntent().getIntExtra("type", -1);//内容选择
        maxPic = getIntent().getIntExtra("maxPic", -1);//最多可选图片张数
        activityNmae = getIntent().getStringExtra("activityName");//标题
        // Only the neighbor screen shows and listens to the two radio groups; the other modes
        // never send friendType or courtId.
        if (activityNmae.equals("新建邻居们")) {
            mRadio.setVisibility(View.VISIBLE);
            mAreaRadio.setVisibility(View.VISIBLE);
            mAreaRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.com:
                            isCom = true;
                            break;
                        case R.id.cou:
                            isCom = false;
                            break;
                        default:
                            break;
                    }
                }
            });
            mRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.help:
                            friendType = 1;
                            break;
                        case R.id.share:
                            friendType = 2;
                            break;
                        case R.id.game:
                            friendType = 3;
                            break;
                        case R.id.warning:
                            friendType = 4;
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        // The user's ids and profile fields are read from this object into every request.
        mUser = UserDataManager.getInstance().getUser();
    }

    /**
     * 提交留言
     */
    private void submitMessage() {
        String[] key1 = {"id", "message", "img"};
        // img is null because this path carries no pictures.
        Object[] value1 = {mUser.getId(), mEditText.getText().toString(), null};
        String requestString = JSON.toJSONString(Util.buildPostMap(key1, value1));
        RequestParams requestParams = Util.buildPostParams(requestString);
        MyAsyncHttpClient.post(this, Macro.addMessage, requestParams, new MyJsonResponse() {
            @Override
            public void onMySuccess(JSONObject response) {
                super.onMySuccess(response);
                finish();
            }

            @Override
            public void onMyFailure(JSONObject response) {
                T.showShort(RecordActivity.this, "网络可能有问题哦~");

            }
        });
    }

    /**
     * 如果是文字，直接提交
     */
    private void submitTxt() {
        String courtId = mUser.getCourtId();
        // Same courtId rule as friendSubmit.
        if (isCom) courtId = "";
        String[] key1 = {"userId", "message", "type", "courtId", "communityId", "messageClass"};
        Object[] value1 = {mUser.getId(), mEditText.getText().toString(), "0", courtId,
                mUser.getCommunityId(), friendType};
        String requestString = JSON.toJSONString(Util.buildPostMap(key1, value1));
        RequestParams requestParams = Util.buildPostParams(requestString);
        MyAsyncHttpClient.post(this, Macro.insertFriends, requestParams, new MyJsonResponse() {
            @Override
            public void onMySuccess(JSONObject response) {
                super.onMySuccess(response);
                finish();
                startActivity(new Intent(RecordActivity.this, MyNeiAcitivity.class));
            }

            @Override
            public void onMyFailure(JSONObject response) {
                T.showShort(RecordActivity.this, "网络可能有问题哦~");

            }
        });
    }

    /**
     * 压缩图片后上传
     */
    private void submitImage() {
        // Compression runs on ScaleThread, which reports to mHandler with the compressed paths.
        if (mPathShow.size() > 0) {
            ScaleThread thread = new ScaleThread(getBaseContext(), mPathShow, mHandler);
            thread.start();
        } else {
            // An empty message carries no paths, so mHandler publishes without pictures.
            mHandler.sendMessage(new Message());
        }
    }

    public ConnectionHelper.RequestReceiver mReceiver = new ConnectionHelper.RequestReceiver() {

        @Override
        public void onResult(int resultCode, int reqId, Object tag, String rspData) {

        }

        @Override
        public void onRequestCanceled(int reqId, Object tag) {

        }
    };

    /**
     * 设置RecyclerView
     */
    private void setRecyclerView() {
        mPathShow = new ArrayList<>();
        photoAdapter = new PhotoAdapter(this, mPathShow, new PhotoAdapter.CallBanck() {
            @Override
            public void delete(int i) {
                // Removing shifts later items, so the adapter is fully refreshed.
                mPathShow.remove(i);
                photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void showItem(int i) {
                // An index equal to size() is the trailing add button; any lower index opens the
                // preview at that photo.
                if (i == mPathShow.size())//最后按钮为添加
                {
                    choosePhoto();
                } else {
                    PhotoPreview.builder()
                            .setPhotos(mPathShow)
                            .setCurrentItem(i)
                            .start(RecordActivity.this);
                }
            }
        });
        // Three-column vertical grid.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, OrientationHelper.VERTICAL));
        mRecyclerView.setAdapter(photoAdapter);
    }

    /**
     * 选择照片（添加按钮进行的操作）
     */
    public void choosePhoto() {
        // Remaining slots go into the static AppConfig.max_pic, e.g. maxPic 9 with 4 chosen gives
        // 5.
        if (mPathShow != null) {
            AppConfig.max_pic = maxPic - mPathShow.size();
        } else {
            AppConfig.max_pic = maxPic;
        }
        // At zero or below the picker is not opened and a toast names the limit.
        if (AppConfig.max_pic > 0) {
            // Request code 233 is matched in onActivityResult.
            PhotoPicker.builder()
                    .setPhotoCount(AppConfig.max_pic)
                    .setShowCamera(true)
                    .setShowGif(true)
                    .setPreviewEnabled(true)
                    .start(this, 233);
        } else {
            T.showShort(RecordActivity.this, "最多只能选择" + maxPic + "张哦！请删除部分再选择！");
        }
    }


    private void initPermission() {
        // Runtime permission checks exist only from API 23 on.
        if (Build.VERSION.SDK_INT >= 23) {
            int hasWritePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int hasReadPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            int hasCameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
            List<String> permissions = new ArrayList<String>();
            if (hasWritePermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (hasReadPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            // Only missing permissions are asked for, in one batch, with DoThingWebAcitivity's
            // request code so that onRequestPermissionsResult can tell the reply apart.
            if (!permissions.isEmpty()) {
                requestPermissions(permissions.toArray(new String[permissions.size()]),
                        DoThingWebAcitivity.REQUEST_CODE_SOME_FEATURES_PERMISSIONS);
            }
        }
    }

    /**
     * ActivityResult
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or preview leaves the list unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 233) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                if (photos != null) {
                    for (String photo : photos) {
                        // Paths already in the grid are skipped with a toast, so picking a photo
                        // again does not add it twice.
                        if (!mPathShow.contains(photo)) {
                            mPathShow.add(photo);
                        } else {
                            T.showShort(RecordActivity.this, "重复的图片将不会添加");
                        }
                    }
                }
                photoAdapter.notifyDataSetChanged();
                // Keeps the shared remaining count in step with the list.
                AppConfig.max_pic = maxPic - mPathShow.size();
            } else if (requestCode == PhotoPreview.REQUEST_CODE) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                if (photos != null) {
                    // The preview returns the whole list after the user's edits, so it replaces
                    // the grid contents rather than being merged.
                    mPathShow.clear();
                    mPathShow.addAll(photos);
                }

                photoAdapter.notifyDataSetChanged();
                AppConfig.max_pic = maxPic - mPathShow.size();

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case DoThingWebAcitivity.REQUEST_CODE_SOME_FEATURES_PERMISSIONS: {
                // Results are only logged; a denied permission does not change what the screen
                // does.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.d("TTT", "Permissions --> Permission Granted: " + permissions[i]);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Log.d("TTT", "Permissions --> Permission Denied: " + permissions[i]);
                    }
                }
            }
            break;
            default: {
                // Other request codes go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * 重写返回键触发的事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Back shows the exit dialog and returns true, so the system does not finish the activity
        // itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.show();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
