/*
 * Shows the signed-in user's audit records in a list. initData posts the user's id as a JSON body
 * to Macro.examineInfo. On success the answer is parsed into ExamineInfo rows and handed to a new
 * ExamineAdapter. On failure a short toast appears instead. The list stays empty until an answer
 * arrives.
 */
package com.example.suoang.community.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.suoang.community.R;
import com.example.suoang.community.adapter.ExamineAdapter;
import com.example.suoang.community.bean.ExamineInfo;
import com.example.suoang.community.bean.User;
import com.example.suoang.community.bean.UserDataManager;
import com.example.suoang.community.until.Macro;
import com.example.suoang.community.until.T;
import com.example.suoang.community.until.Util;
import com.example.suoang.community.until.netUntil.MyAsyncHttpClient;
import com.example.suoang.community.until.netUntil.MyJsonResponse;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

/**
 * 我的消息: the signed-in user's audit records, each a name and its audit state.
 */
public class ExamineActivity extends Activity {
    private ImageView imgback;
    private TextView tittle;
    private ListView mListView;
    public User mUser;
    public List<ExamineInfo> mExamineInfos;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine);
        // initView first: the answer fills mListView.
        initView();
        initData();
    }

    private void initView() {
        imgback = (ImageView) findViewById(R.id.public_head_back);
        tittle = (TextView) findViewById(R.id.public_head_title);
        mListView = (ListView) findViewById(R.id.examine_list);
        tittle.setText("我的消息");
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // Requires a signed-in user, because mUser.getId() is read right after.
        mUser = UserDataManager.getInstance().getUser();
        // Keys and values go in as parallel arrays, here one pair: "id" with the user's id,
        // serialised to a JSON string and wrapped into request params.
        String[] key1 = {"id"};
        Object[] value1 = {mUser.getId()};
        String requestString = JSON.toJSONString(Util.buildPostMap(key1, value1));
        RequestParams requestParams = Util.buildPostParams(requestString);
        MyAsyncHttpClient.post(this, Macro.examineInfo, requestParams, new MyJsonResponse() {
            @Override
            public void onMySuccess(JSONObject response) {
                super.onMySuccess(response);
                // A fresh ExamineInfo serves only as a parser; the list it fills is what the
                // adapter gets.
                ExamineInfo examineInfo = new ExamineInfo();
                examineInfo.parseFriendListData(response);
                mExamineInfos = examineInfo.getmListExamineInfo();
                setView();
            }

            @Override
            public void onMyFailure(JSONObject response) {
                // The list keeps whatever it showed before and nothing is retried, so the user
                // must reopen the screen to try again.
                T.showShort(ExamineActivity.this, "网络可能有问题哦~");
            }
        });
    }

    private void setView() {
        // Each answer builds a new adapter rather than updating the old one, so the rows always
        // match the latest response.
        mListView.setAdapter(new ExamineAdapter(mExamineInfos, this));
    }
}
