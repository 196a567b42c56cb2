/*
 * Shows the activity recruitment menu: a two-entry grid, built from parallel image and title
 * arrays, that opens either the list of all activities or the user's own activities. onCreate
 * builds the menu data, finds the views by id, sets the header and the grid adapter, and then
 * installs the grid click handler. showView depends on both of the steps before it.
 */
package com.example.suoang.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.suoang.community.R;
import com.example.suoang.community.adapter.GoverAdapter;
import com.example.suoang.community.bean.DoThingInfo;
import com.example.suoang.community.bean.Moudle;
import com.example.suoang.community.bean.User;
import com.example.suoang.community.bean.UserDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动招募菜单界面
 */

public class VolunteerActivityShowActivity extends Activity {

    /**
     * These views are found by id in initView rather than bound by annotation, so they stay null
     * until initView has run.
     */
    private GridView mainGrid;
    private List<Moudle> list;
    public ImageView imgback;
    public TextView tittle;
    public Intent mIntent;
    public User mUser;
    private DoThingInfo mDothing;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showmain);
        initData();
        initView();
        showView();
        setFun();
    }

    private void setFun() {
        mainGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of the pic and name arrays in initData; any other
                // position does nothing.
                switch (position) {
                    case 0://全部活动

                        mIntent = new Intent(VolunteerActivityShowActivity.this,VolunteerActivityActivity.class);
                        startActivity(mIntent);
                        break;
                    case 1://我的活动
                        mIntent = new Intent(VolunteerActivityShowActivity.this, AdminVolunteerActivityActivity.class);
                        startActivity(mIntent);
                        break;
                }
            }
        });
    }

    private void initData() {
        mUser = UserDataManager.getInstance().getUser();
        // getSerializableExtra returns null when the intent has no "dothing" extra; a value of
        // another type makes the cast throw.
        mDothing = (DoThingInfo) getIntent().getSerializableExtra("dothing");

        // pic and name are paired by index, and the loop runs over pic.length, so name needs at
        // least as many entries.
        int[] pic = {R.mipmap.all, R.mipmap.admin};//菜单图片数组
        String[] name = {"全部活动", "我的活动"};//菜单标题数组
        list = new ArrayList<Moudle>();
        for (int i = 0; i < pic.length; i++) {
            Moudle shequMoudle = new Moudle();
            shequMoudle.setPic(pic[i]);
            shequMoudle.setName(name[i]);
            list.add(shequMoudle);
        }
    }

    /**
     * Must run after initData and initView, because it uses list and the views found there.
     */
    private void showView() {
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tittle.setText("活动招募");
        GoverAdapter adapter = new GoverAdapter(this, list);
        mainGrid.setAdapter(adapter);
    }

    private void initView() {
        mainGrid = (GridView) findViewById(R.id.main_grid);
        imgback = (ImageView) findViewById(R.id.public_head_back);
        tittle = (TextView) findViewById(R.id.public_head_title);
    }
}
