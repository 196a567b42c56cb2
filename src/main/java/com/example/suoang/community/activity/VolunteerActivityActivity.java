/*
 * Lists the volunteer activities of the user's community and lets the user sign up for one.
 * onCreate reads the current user, creates the list adapter over an empty list, requests the
 * activities for the user's community and wires item clicks. When the list arrives, it replaces
 * mVolunteerActivityInfos, is handed to the adapter, and the progress layout is hidden. Tapping a
 * row opens a confirmation dialog whose positive button posts a join request for that row's vId.
 */
package com.example.suoang.community.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.suoang.community.R;
import com.example.suoang.community.adapter.VolunteerAdapter;
import com.example.suoang.community.bean.User;
import com.example.suoang.community.bean.UserDataManager;
import com.example.suoang.community.bean.VolunteerActivityInfo;
import com.example.suoang.community.until.Macro;
import com.example.suoang.community.until.T;
import com.example.suoang.community.until.Util;
import com.example.suoang.community.until.netUntil.MyAsyncHttpClient;
import com.example.suoang.community.until.netUntil.MyJsonResponse;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VolunteerActivityActivity extends Activity {
    @BindView(R.id.public_head_back)
    ImageView goBack;
    @BindView(R.id.public_head_title)
    TextView tittle;
    @BindView(R.id.public_head_in)
    TextView camera;
    @BindView(R.id.layout_progress)
    RelativeLayout layoutProgress;
    @BindView(R.id.mListView)
    ListView mListView;
    /**
     * Current user, read in initData; its id and community id go into the two requests.
     */
    public User mUser;
    private VolunteerAdapter mAdapter;
    /**
     * Starts empty so the adapter has data before the response; it is replaced by the parsed list
     * on success, and item clicks index into whatever list this field holds at that moment.
     */
    private List<VolunteerActivityInfo> mVolunteerActivityInfos = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Call order matters: initData sets mUser before requestSpace reads it, and initView
        // creates mAdapter before the response callback calls notisData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interaction);
        ButterKnife.bind(this);
        initData();
        initView();
        requestSpace();
        joinActivity();
    }


    private void joinActivity() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looked up by position in mVolunteerActivityInfos, the same list last passed to
                // the adapter through notisData.
                final VolunteerActivityInfo volunteerActivityInfo = mVolunteerActivityInfos.get(position);
                // The entry is final so the positive-button listener can read it when the dialog
                // is confirmed later.
                AlertDialog dialog = new AlertDialog.Builder(VolunteerActivityActivity.this)
                        .setIcon(null)
                        .setTitle("活动报名")
                        .setMessage("您希望参加" + volunteerActivityInfo.getName() + "吗？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sends the join request; the dialog closes at once, and the
                                // result is reported only by a toast.
                                setFun(volunteerActivityInfo.getvId());
                                dialog.dismiss();
                            }

                        }).create();
                dialog.show();
            }
        });
    }

    /**
     * Posts a join with the activity id as vId, the user id as vInfoId and activeType 0, paired by
     * index. Success only shows a toast; the list is not reloaded.
     */
    private void setFun(String vId) {
        String[] key = {"vId", "vInfoId","activeType"};
        Object[] value = {vId, mUser.getId(),0};
        String requestString = JSON.toJSONString(Util.buildPostMap(key, value));
        RequestParams params = Util.buildPostParams(requestString);
        MyAsyncHttpClient.post(this, Macro.joinActivity, params, new MyJsonResponse() {
            @Override
            public void onMySuccess(JSONObject response) {
                super.onMySuccess(response);
                T.showShort(VolunteerActivityActivity.this, "您已经成功报名~");
            }

            @Override
            public void onMyFailure(JSONObject response) {
                T.showShort(VolunteerActivityActivity.this, "网络可能有问题哦~");
            }
        });
    }

    /**
     * Requests the activities for the user's community id; mUser must already be set.
     */
    private void requestSpace() {
        String[] key = {"communityId"};
        Object[] value = {mUser.getCommunityId()};
        String requestString = JSON.toJSONString(Util.buildPostMap(key, value));
        RequestParams params = Util.buildPostParams(requestString);
        MyAsyncHttpClient.post(this, Macro.getVolunteerActivitylist, params, new MyJsonResponse() {
            @Override
            public void onMySuccess(JSONObject response) {
                super.onMySuccess(response);
                VolunteerActivityInfo item = new VolunteerActivityInfo();
                item.parseVolunInfo(response);
                mVolunteerActivityInfos = item.getmVolunteerActivityInfoList();
                // The progress layout is hidden only in this success path; on failure only a toast
                // appears.
                mAdapter.notisData(mVolunteerActivityInfos);
                dismissObtaining();
            }

            @Override
            public void onMyFailure(JSONObject response) {
                T.showShort(VolunteerActivityActivity.this, "网络可能有问题哦~");
            }
        });

    }

    private void initData() {
        mUser = UserDataManager.getInstance().getUser();
    }

    private void initView() {
        tittle.setText("全部活动");
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter starts over the empty list so the ListView can be set up before any data
        // arrives.
        mAdapter = new VolunteerAdapter(mVolunteerActivityInfos, this);
        mListView.setAdapter(mAdapter);
    }

    private void dismissObtaining() {
        layoutProgress.setVisibility(View.GONE);
    }
}
