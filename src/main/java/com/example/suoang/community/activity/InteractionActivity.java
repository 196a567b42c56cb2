/*
 * Message board screen that lists messages fetched for the current user and offers a header button
 * to write a new one. onCreate binds the views, reads the user, sets an adapter over an empty
 * list, wires the header and then asks the server for the messages. The answer replaces the list
 * and hands it to the adapter; success and failure both hide the progress layout. A tap and a long
 * press both open RecordActivity with four pictures allowed, differ only in the "type" extra, and
 * close this board.
 */
package com.example.suoang.community.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.example.suoang.community.adapter.MessageAdapter;
import com.example.suoang.community.bean.BbsInfo;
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
 *      desc   :访园互动 留言板
 */
public class InteractionActivity extends Activity {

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

    private Intent mIntent;
    public User mUser;
    public List <BbsInfo> mBbsInfoList = new ArrayList<>();
    private MessageAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interaction);
        ButterKnife.bind(this);
        // initData must come before requestSpace, which reads the user's id, and initView must
        // too, since the answer is handed to mAdapter.
        initData();
        initView();
        setFunction();
        requestSpace();
    }

    private void initData() {
        mUser = UserDataManager.getInstance().getUser();
    }

    /**
     * 获取留言信息
     */
    private void requestSpace() {
        String[] keys = {"id"};
        // The request carries only the user's id under "id", serialized with fastjson.
        Object []values = {mUser.getId()};
        String json = JSON.toJSONString(Util.buildPostMap(keys,values));
        RequestParams params = Util.buildPostParams(json);
        MyAsyncHttpClient.post(this, Macro.writeMessage, params, new MyJsonResponse() {
            @Override
            public void onMySuccess(JSONObject response) {
                super.onMySuccess(response);
                BbsInfo bbsInfo = new BbsInfo();
                bbsInfo.parseBbsInfo(response);
                // The field now points at the parsed list, and notisData passes that list to the
                // adapter.
                mBbsInfoList = bbsInfo.getBbsInfoList();
                mAdapter.notisData(mBbsInfoList);
                dismissObtaining();
            }

            @Override
            public void onMyFailure(JSONObject response) {
                T.showShort(InteractionActivity.this,"网络可能有问题哦~");
                // Called on failure as well, so the progress layout does not stay once an answer
                // of either kind arrives.
                dismissObtaining();
            }
        });
    }


    private void setFunction() {
        camera.setVisibility(View.VISIBLE);
        camera.setBackground(null);
        camera.setText("留言");

        // One Intent serves both listeners; each sets all three extras, so whichever gesture fires
        // last decides their values.
        mIntent = new Intent(this,RecordActivity.class);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIntent.putExtra("type",0);
                mIntent.putExtra("maxPic",4);
                mIntent.putExtra("activityName","新建留言");
                // The board is finished before the editor starts, so it is not left underneath it
                // in the back stack.
                finish();
                startActivity(mIntent);
            }
        });

        camera.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mIntent.putExtra("type",1);
                mIntent.putExtra("maxPic",4);
                mIntent.putExtra("activityName","新建留言");
                finish();
                startActivity(mIntent);
                // Returning true consumes the long press, so the plain click handler does not also
                // fire.
                return true;
            }
        });
    }

    private void initView() {
        tittle.setText("互动大厅");
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter = new MessageAdapter(mBbsInfoList,this);
        mListView.setAdapter(mAdapter);
    }

    private void dismissObtaining() {
        layoutProgress.setVisibility(View.GONE);
    }
}
