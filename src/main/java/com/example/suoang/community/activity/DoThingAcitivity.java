/*
 * Shows the service entries for the current user's community as a tappable list. onCreate finds
 * the views, then initData posts the community id to Macro.doThingInfo. setView binds the result
 * to a RecyclerView after either a success or a failure response. Each row shows an image loaded
 * through GlideUtil and the entry's name. A tap opens ShowMainActivity with that entry as the
 * "dothing" extra.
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
import com.example.suoang.community.bean.DoThingInfo;
import com.example.suoang.community.bean.User;
import com.example.suoang.community.bean.UserDataManager;
import com.example.suoang.community.until.Macro;
import com.example.suoang.community.until.T;
import com.example.suoang.community.until.Util;
import com.example.suoang.community.until.netUntil.MyAsyncHttpClient;
import com.example.suoang.community.until.netUntil.MyJsonResponse;
import com.example.suoang.community.until.picUntil.GlideUtil;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class DoThingAcitivity extends Activity{
    private ImageView imgback;
    private TextView tittle;
    private RecyclerView dothing_recy;
    private User mUser; //用户信息
    /**
     * Assigned only by the success callback.
     */
    public List<DoThingInfo> mDoThingInfos; //办事大厅图标列表
    public Intent mIntent; //意图
    public BaseRecyclerAdapter<DoThingInfo> mDoThingAdapter; //activity的resycleview适配器

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dothing);
        initView();
        initData();
    }

    private void initData() {
        // Needs a logged-in user, since getCommunityId is called on the result without a check.
        mUser = UserDataManager.getInstance().getUser();
        // Builds a one-key body, {"communityId": id}. fastjson serialises it and Util wraps it in
        // RequestParams.
        HashMap<String, Object> hashMap = Util.buildPostMap(new String[]{"communityId"}, new Object[]{mUser.getCommunityId()});
        String requestString = JSON.toJSONString(hashMap);
        RequestParams requestParams = Util.buildPostParams(requestString);
        MyAsyncHttpClient.post(this, Macro.doThingInfo, requestParams, new MyJsonResponse() {
            @Override
            public void onMySuccess(final JSONObject response) {
                super.onMySuccess(response);

                // parseFriendListData fills a list held on this temporary object, which is then
                // taken over as the screen's data.
                DoThingInfo doThingInfo = new DoThingInfo();
                doThingInfo.parseFriendListData(response);
                mDoThingInfos = doThingInfo.getmListDothingInfo();
                // The title, back button and list are set once the answer comes; a failure sets
                // them too, with an empty list.
                setView();
            }

            @Override
            public void onMyFailure(final JSONObject response) {

                T.showShort(DoThingAcitivity.this, R.string.net_error);
                setView();

            }
        });

    }

    private void setView() {
        tittle.setText("办事大厅");
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoThingAcitivity.this.finish();
            }
        });

        // A new adapter is created on each setView call over whatever list mDoThingInfos holds at
        // that moment.
        mDoThingAdapter = new BaseRecyclerAdapter<DoThingInfo>(this, R.layout.iteam_dothings, mDoThingInfos) {
            @Override
            public void convert(final BaseViewHolder holder, final DoThingInfo doThingInfo) {
                // The image URL is Macro.picUrl with the entry's relative img path appended, and
                // R.drawable.default_pic is passed alongside it.
                GlideUtil.showAngleImage(DoThingAcitivity.this, Macro.picUrl + doThingInfo.getImg(), R.drawable.default_pic, (ImageView) holder.getView(R.id.dothinf_img));
                holder.setText(R.id.dothinf_txt, doThingInfo.getName());

                holder.setOnClickListener(R.id.dothing_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fresh Intent per tap, so no extras carry over between taps. Putting
                        // the entry itself as an extra compiles only because DoThingInfo is
                        // Serializable or Parcelable.
                        mIntent = new Intent();
                        mIntent.setClass(DoThingAcitivity.this, ShowMainActivity.class);
                        mIntent.putExtra("dothing", doThingInfo);
                        startActivity(mIntent);
                    }
                });
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        dothing_recy.setLayoutManager(manager);
        dothing_recy.setAdapter(mDoThingAdapter);
        mDoThingAdapter.notifyDataSetChanged();
        // Item decorations accumulate, so each extra setView call would add another divider.
        dothing_recy.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    /**
     * Only looks up views. Title, back action and list wait for setView, after the network answer.
     */
    private void initView() {
        imgback = findViewById(R.id.public_head_back);
        tittle = findViewById(R.id.public_head_title);
        dothing_recy = findViewById(R.id.dothinf_recy);
    }


}
