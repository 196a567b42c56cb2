/*
 * Lists entries returned for the current user by the joinActivity endpoint. onCreate sets up the
 * header, then initData posts the user's id as vInfoId with activeType 3. On success the response
 * is parsed into a list, and setView shows each entry's name and start time in a RecyclerView. On
 * failure only a toast appears and no adapter is attached.
 */
package com.example.suoang.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.suoang.community.R;
import com.example.suoang.community.adapter.BaseRecyclerAdapter;
import com.example.suoang.community.adapter.BaseViewHolder;
import com.example.suoang.community.bean.AdminActivityInfo;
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

public class AdminVolunteerActivityActivity extends Activity{
    private ImageView imgback;
    private TextView tittle;
    private RecyclerView dothing_recy;
    private User mUser; //用户信息
    /**
     * Assigned only in the success callback and null before that.
     */
    public List<AdminActivityInfo> mAdminActivityInfoList; //志愿者活动列表
    public Intent mIntent; //意图
    public BaseRecyclerAdapter<AdminActivityInfo> mVolunteerAdapter; //activity的resycleview适配器

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dothing);
        initView();
        initData();
    }

    private void initView() {
        imgback = findViewById(R.id.public_head_back);
        tittle = findViewById(R.id.public_head_title);
        dothing_recy = findViewById(R.id.dothinf_recy);
        tittle.setText("我的活动");
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdminVolunteerActivityActivity.this.finish();
            }
        });
    }

    private void initData() {
        // Needs a logged-in user, since the result of getUser is dereferenced without a check.
        mUser = UserDataManager.getInstance().getUser();
        // Keys and values pair by position, giving activeType → 3 and vInfoId → user id. They
        // become a map, then a JSON string, then the request body.
        String[] key1 = {"activeType","vInfoId"};
        Object[] value1 = {3, mUser.getId()};

        String requestString = JSON.toJSONString(Util.buildPostMap(key1,value1));
        RequestParams requestParams = Util.buildPostParams(requestString);
        MyAsyncHttpClient.post(this, Macro.joinActivity, requestParams, new MyJsonResponse(){
            @Override
            public void onMySuccess(final JSONObject response) {
                super.onMySuccess(response);

                // The parse fills a list held on this temporary object, and that list becomes the
                // screen's data.
                AdminActivityInfo adminActivityInfo = new AdminActivityInfo();
                adminActivityInfo.parseAdminactivityInfo(response);
                mAdminActivityInfoList = adminActivityInfo.getmAdminActivityInfosList();
                setView();
            }

            @Override
            public void onMyFailure(final JSONObject response) {

                // setView is not called on this path, so the list stays without an adapter.
                T.showShort(AdminVolunteerActivityActivity.this,"网络可能有问题哦~");

            }
        });

    }

    private void setView() {
        // The item_single_list layout's two text views are reused for the activity name and its
        // start time.
        mVolunteerAdapter = new BaseRecyclerAdapter<AdminActivityInfo>(this, R.layout.item_single_list, mAdminActivityInfoList) {
            @Override
            public void convert(final BaseViewHolder holder, final AdminActivityInfo adminActivityInfo) {
                holder.setText(R.id.change_number,"活动名称："+adminActivityInfo.getName());
                holder.setText(R.id.change_name,"开始时间："+adminActivityInfo.getStartTime());
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        dothing_recy.setLayoutManager(manager);
        dothing_recy.setAdapter(mVolunteerAdapter);
        mVolunteerAdapter.notifyDataSetChanged();
        // Item decorations accumulate, so this relies on setView running only once per screen.
        dothing_recy.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }
}
