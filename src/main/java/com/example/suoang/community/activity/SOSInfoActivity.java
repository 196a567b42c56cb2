/*
 * Shows the help requests of the signed-in user's community as a list. onCreate binds the views,
 * reads the current user and attaches an adapter over an empty list. Only then does it post the
 * community id, so the reply callback can rely on the adapter existing. The reply is parsed into a
 * new list that replaces mSosInfoList and is handed to the adapter. The progress overlay is hidden
 * on both success and failure.
 */
package com.example.suoang.community.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.suoang.community.R;
import com.example.suoang.community.adapter.SosAdapter;
import com.example.suoang.community.bean.SOSInfo;
import com.example.suoang.community.bean.User;
import com.example.suoang.community.bean.UserDataManager;
import com.example.suoang.community.until.Macro;
import com.example.suoang.community.until.T;
import com.example.suoang.community.until.Util;
import com.example.suoang.community.until.netUntil.MyAsyncHttpClient;
import com.example.suoang.community.until.netUntil.MyJsonResponse;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 求助信息列表
 */
public class SOSInfoActivity extends Activity {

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

    public List<SOSInfo> mSosInfoList = new ArrayList<>();
    private SosAdapter mAdapter;
    public User mUser;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interaction);
        // Binding must happen before initView, which uses the bound header and list views.
        ButterKnife.bind(this);
        initData();
        initView();
        requestSpace();
    }

    private void initData() {
        mUser = UserDataManager.getInstance().getUser();
    }

    private void requestSpace() {
        String[] key1 = {"communityId"};
        Object[] value1 = {mUser.getCommunityId()};
        // The request body is a JSON string built from the parallel key and value arrays, here the
        // single key communityId with the user's community id.
        String requestString = JSON.toJSONString(Util.buildPostMap(key1, value1));
        RequestParams requestParams = Util.buildPostParams(requestString);
        MyAsyncHttpClient.post(SOSInfoActivity.this, Macro.getSOSlist, requestParams, new MyJsonResponse() {
            @Override
            public void onMySuccess(JSONObject response) {
                super.onMySuccess(response);
                SOSInfo sosInfo = new SOSInfo();
                sosInfo.parseSosInfo(response);
                // The parsed list replaces the field instead of filling the list the adapter was
                // built with, so notisData is the call that hands the new rows to the adapter.
                mSosInfoList = sosInfo.getSOSInfoList();
                mAdapter.notisData(mSosInfoList);
                dismissObtaining();
            }

            @Override
            public void onMyFailure(JSONObject response) {
                T.showShort(SOSInfoActivity.this, "网络可能有问题哦~");
                dismissObtaining();
            }
        });
    }

    private void initView(){
        tittle.setText("求助信息");
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAdapter = new SosAdapter(mSosInfoList, SOSInfoActivity.this);
        mListView.setAdapter(mAdapter);
    }

    private void dismissObtaining() {
        layoutProgress.setVisibility(View.GONE);
    }
}
