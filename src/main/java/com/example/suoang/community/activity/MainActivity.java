/*
 * Hosts the app's five bottom tabs and, at startup, asks the server whether a newer build exists.
 * checkUpdate posts the installed version code. Any responseString other than "1" is taken as a
 * download URL, stored in mUrl, and a message to handler opens an update dialog that cannot be
 * cancelled. Accepting downloads the file on a worker thread behind a progress dialog, and the
 * system installer gets it only when its package name and signatures match this app; declining
 * finishes the activity. The download, cancel and mUrl fields are shared between the UI thread and
 * the download thread.
 */
package com.example.suoang.community.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.suoang.community.R;
import com.example.suoang.community.until.APKVersionCodeUtils;
import com.example.suoang.community.until.FileUtil;
import com.example.suoang.community.until.Macro;
import com.example.suoang.community.until.T;
import com.example.suoang.community.until.Util;
import com.example.suoang.community.until.netUntil.MyAsyncHttpClient;
import com.example.suoang.community.until.netUntil.MyJsonResponse;
import com.example.suoang.community.view.ShowHideFragmentTabHost;
import com.loopj.android.http.RequestParams;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * 是否已开始下载
     */
    private boolean download = false;
    /**
     * 取消
     */
    private boolean cancel = false;
    /**
     * Written in the update callback before the handler message is sent, then read by the download
     * thread in downloadApk.
     */
    public String mUrl; // 升级地址
    /**
     * 收到新版本地址后显示更新对话框的handler
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showVersionUpdateDialog();
        }
    };
    /*
    屏幕视图解析器，对android:layout布局xml文件进行解析，用于把一个xml文件转变为相应的view
     */
    private LayoutInflater layoutInflater;
    public ShowHideFragmentTabHost mTabHost;
    /**
     * Index into the tab arrays built in initView; 0 selects the first tab, HomePageFragment.
     */
    private int curIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        checkUpdate();
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // The version code becomes a string sent under the key version. buildPostMap pairs keys
        // and values by position, and the result is serialized to JSON before being wrapped into
        // request parameters.
        String version = "" + APKVersionCodeUtils.getVersionCode(this);
        String[] keys = {"version"};
        Object[] values = {version};
        String keyString = JSON.toJSONString(Util.buildPostMap(keys,
                values));
        RequestParams params = Util.buildPostParams(keyString);
        MyAsyncHttpClient.post(
                this, Macro.checkUpdate, params,
                new MyJsonResponse() {
                    @Override
                    public void onMySuccess(JSONObject response) {
                        super.onMySuccess(response);
                        String res = null;
                        try {
                            res = response.getString("responseString");
                            // A responseString of "1" means nothing further happens; any other
                            // value becomes mUrl. If responseString is missing, getString throws
                            // JSONException, which is caught without showing a dialog.
                            if (!res.equals("1")){
                                mUrl = res;
                                // The dialog is shown from handleMessage on the main thread rather
                                // than directly inside this callback.
                                handler.sendEmptyMessage(1);
                            }
                        } catch (JSONException e) { }
                    }

                    @Override
                    public void onMyFailure(JSONObject response) {

                    }
                }

        );
    }

    /**
     * 显示更新对话框
     */
    private void showVersionUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("你有新版本需要更新");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                downloadApk();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Declining closes this activity instead of continuing with the installed version.
                finish();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // With touch-outside and back cancellation both disabled, only one of the two buttons
        // closes this dialog.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // 如果没有下载apk完成
                if (!download) {
                }
            }
        });
        dialog.show();
    }

    /**
     * 下载apk
     */
    private void downloadApk() {
        // Set when the positive button is pressed, before the update dialog's dismiss listener
        // runs, so that listener sees the download as started.
        download = true;
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setCancelable(false);// 必须一直下载完,不能中途取消
        pd.setCanceledOnTouchOutside(false);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.show();
        // Any dismissal sets cancel, which the read loop in getFileFromServer checks on every
        // chunk. The dismiss after a finished download also sets it, but by then the loop has
        // already ended.
        pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                cancel = true;
            }
        });
        // 启动新线程下载软件
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String path = FileUtil.getSDPath(MainActivity.this);
                    // Saved as the app_name string plus .apk inside the directory given by
                    // FileUtil.getSDPath, replacing any earlier copy.
                    File file = getFileFromServer(MainActivity.this, mUrl,
                            path, getResources().getString(R.string.app_name)
                                    + ".apk", pd);
                    // The result is null only when cancel was set, which happens when the progress
                    // dialog is dismissed, so it is already closed in that case.
                    if (file != null) {
                        pd.dismiss(); // 结束掉进度条对话框
                        if (isSignedLikeThisApp(file)) {
                            installApk(file);
                        } else {
                            // A file that fails the signature check is deleted and no installer is
                            // started.
                            file.delete();
                        }
                    }
                } catch (Exception e) {
                    // 下载失败：关闭进度条并提示
                    pd.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            T.showShort(MainActivity.this, "更新下载失败");
                        }
                    });
                }
            }

        }.start();
    }

    /**
     * Returns true only when the archive parses, declares this app's package name, and carries
     * signatures equal, element by element and in order, to the installed package's non-empty
     * signatures. An archive that cannot be parsed gives null and so false, and
     * NameNotFoundException also gives false.
     */
    private boolean isSignedLikeThisApp(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return installed.signatures != null && installed.signatures.length > 0
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installApk(File file) {

        // This activity is finished before the installer opens. FLAG_ACTIVITY_NEW_TASK starts the
        // installer in its own task.
        finish();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * 从服务器获取flie文件
     *
     * @param context  上下文参数
     * @param httpUrl  服务器地址
     * @param destPath 文件储存目标路径
     * @param destName 文件名字
     * @param pd       进度表（显示下载进度）
     * @return 下载的文件，取消下载时为null
     * @throws Exception
     */
    public File getFileFromServer(Context context, String httpUrl,
                                  String destPath, String destName, ProgressDialog pd)
            throws Exception {
        URL url = new URL(httpUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Allows 500 milliseconds to establish the connection.
        conn.setConnectTimeout(500);
        int maxLength = conn.getContentLength();
        // Content-Length becomes the progress maximum, so progress is counted in bytes.
        pd.setMax(maxLength);
        InputStream is = conn.getInputStream();
        File file = null;
        File dir = new File(destPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        file = new File(destPath, destName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = new FileOutputStream(file);
        BufferedInputStream bis = new BufferedInputStream(is);
        byte[] buffer = new byte[1024];
        int len;
        int total = 0;
        // Each pass reads before testing cancel, so after a cancel one more chunk is read but not
        // written. Example: a 2500-byte body with full 1024-byte reads and no cancel gives chunks
        // of 1024, 1024 and 452 bytes and progress values 1024, 2048 and 2500, matching the
        // maximum.
        while ((len = bis.read(buffer)) != -1 && !MainActivity.this.cancel) {

            fos.write(buffer, 0, len);

            total += len;

            pd.setProgress(total);
        }
        fos.close();
        bis.close();
        is.close();
        // Reached both at end of stream and after a cancel. After a cancel the partial file stays
        // on disk and only the returned reference becomes null.
        if (MainActivity.this.cancel) {// 如果是取消用户的下载
            file = null;
        }
        return file;
    }


    private void initView() {
        layoutInflater = LayoutInflater.from(this);
        mTabHost = (ShowHideFragmentTabHost) findViewById(android.R.id.tabhost);
        // Each tab's fragment is placed in the R.id.container view and managed by the support
        // FragmentManager.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.container);
        // 底部菜单对应的fragment
        Class<?>[] fragmentArray = {HomePageFragment.class,
                GovernmentHallFragment.class, NeighborhoodFragment.class,
                PartyBuildingFragment.class, AdminFragment.class};
        // 设置fragment的图标
        int mImageViewArray[] = {R.drawable.home_page_selector,
                R.drawable.goverment_selector, R.drawable.neighborhood_selector,
                R.drawable.partybulid_selector, R.drawable.admin_selector};
        // The three arrays are parallel: index i gives the fragment, icon selector and label of
        // tab i, so they must keep the same order.
        String mTextviewArray[] = {"首页", "政务大厅", "街坊", "党建之窗", "我的"};

        initMenu(fragmentArray, mImageViewArray, mTextviewArray);
        mTabHost.setCurrentTab(curIndex);
    }

    private void initMenu(Class<?>[] fragmentArray, int[] mImageViewArray,
                          String[] mTextviewArray) {
        // The loop bound comes from fragmentArray, so the icon and label arrays must be at least
        // that long. Each label also serves as its tab's tag.
        for (int i = 0; i < fragmentArray.length; i++) {
            TabHost.TabSpec taSpec = mTabHost.newTabSpec(mTextviewArray[i])
                    .setIndicator(
                            getTabItemView(i, mImageViewArray, mTextviewArray));
            mTabHost.addTab(taSpec, fragmentArray[i], null);
        }
    }

    private View getTabItemView(int index, int[] mImageViewArray,
                                String[] mTextviewArray) {
        // Inflated without a parent, because the tab host attaches it as the tab's indicator.
        View view = layoutInflater.inflate(R.layout.menu_item_view, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
        imageView.setImageResource(mImageViewArray[index]);

        TextView textView = (TextView) view.findViewById(R.id.textbtm);
        textView.setText(mTextviewArray[index]);

        return view;
    }

}
