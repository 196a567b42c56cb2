/*
 * Screen for publishing rental information. initView sets the header, wires the back arrow and
 * reads the current user. initData then posts a request for province data. On success the response
 * is parsed into mProvinceBeans and an empty message is sent to mHandler. The handler builds a
 * bottom popup holding three list views, but only if the activity is neither finishing nor
 * destroyed. On failure only a network toast appears and no popup is shown.
 */
package com.example.suoang.community.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.suoang.community.R;
import com.example.suoang.community.bean.ProvinceBean;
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
 * 发布租房信息
 */

public class PublishTenActivity extends Activity {

    @BindView(R.id.public_head_back)
    ImageView imgback;
    @BindView(R.id.public_head_title)
    TextView tittle;
    public User mUser;
    /**
     * Null until the province request succeeds; filled inside the success callback just before the
     * handler is signalled.
     */
    List<ProvinceBean> mProvinceBeans;//省市区

    public PopupWindow mPopWindow;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_ten);
        ButterKnife.bind(this);
        // Both calls depend on ButterKnife.bind having filled imgback and tittle first.
        initView();
        initData();
    }
    /**
     * The handler is created on the main thread, so handleMessage and the popup run there. Any
     * message shows the popup, whatever its what value, unless the screen is already closing and
     * its window going away.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isFinishing() && !isDestroyed()) {
                // The lifecycle check stops a popup from being attached to a window that is being
                // torn down when the response arrives late.
                makePupoView();
            }

        }
    };

    private void makePupoView() {
        View contentView =
                LayoutInflater.from(this).inflate(R.layout.iteam_pro_city_area, null);
        ListView mProvince = (ListView) contentView.findViewById(R.id.province);
        ListView mCity = (ListView) contentView.findViewById(R.id.city);
        ListView mArea = (ListView) contentView.findViewById(R.id.area);
        // Wrap-content size with focusable set to true, so the popup takes input focus while
        // shown.
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        // 必须使用已附加到窗口的视图作为锚点
        View rootview = getWindow().getDecorView();
        // The decor view is used as the anchor because it is attached to the window once the
        // activity is shown.
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    private void initData() {
        String [] key1 = new String[]{"projectName", "projectToken"};
        Object [] value1 = new Object[]{"SCUser", ""};
        // key1 and value1 are passed to Util.buildPostMap as parallel key and value arrays; the
        // result is serialized with fastjson and wrapped into RequestParams.
        String requestString = JSON.toJSONString(Util.buildPostMap(key1, value1));
        final RequestParams requestParams = Util.buildPostParams(requestString);
        MyAsyncHttpClient.post(this, Macro.getPro, requestParams, new MyJsonResponse() {
            @Override
            public void onMySuccess(JSONObject response) {
                super.onMySuccess(response);
                ProvinceBean provinceBean = new ProvinceBean();
                provinceBean.parseProData(response);
                mProvinceBeans = provinceBean.getmProList();
                // The message's what value of 0 is ignored; any message sent to mHandler shows the
                // popup.
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onMyFailure(JSONObject response) {
                T.showShort(PublishTenActivity.this,"网络可能有问题哦~");
            }
        });

    }

    private void initView() {
        tittle.setText("发布租房信息");
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow simply closes this screen.
                finish();
            }
        });
        mUser = UserDataManager.getInstance().getUser();
    }
}
