/*
 * Offers two actions for one service item passed in as the dothing extra: reading its introduction
 * or applying for it online. onCreate first looks up the views. It then loads the current user and
 * the item and builds the two grid entries. Next it fills the header and the grid, and last it
 * wires the item clicks. showView depends on both the views and the list from the two earlier
 * steps.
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
import com.example.suoang.community.until.Macro;
import com.example.suoang.community.adapter.GoverAdapter;
import com.example.suoang.community.bean.DoThingInfo;
import com.example.suoang.community.bean.Moudle;
import com.example.suoang.community.bean.User;
import com.example.suoang.community.bean.UserDataManager;
import com.example.suoang.community.until.T;

import java.util.ArrayList;
import java.util.List;

public class ShowMainActivity extends Activity {
    private GridView mainGrid;
    private List<Moudle> list;
    public ImageView imgback;
    public TextView tittle;
    private DoThingInfo mDothing;
    public User mUser;
    public Intent mIntent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showmain);
        initView();
        initData();
        showView();
        setFun();
    }

    private void setFun() {
        mainGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of the list built in initData: 0 is the details entry
                // and 1 the apply entry. That list has no other positions.
                switch (position){
                    case 0:
                        mIntent =new Intent();
                        mIntent.putExtra("activityName",mDothing.getName());
                        mIntent.putExtra("formId",mDothing.getId());
                        mIntent.setClass(ShowMainActivity.this, DoThingIntroduceActivity.class);
                        startActivity(mIntent);
                        break;
                    case 1:
                        mIntent = new Intent();
                        mIntent.setClass(ShowMainActivity.this, DoThingWebAcitivity.class);
                        mIntent.putExtra("activityName", mDothing.getName());
                        // With no URL the item has no online application, so a toast is shown and
                        // the web screen is not started.
                        if (mDothing.getUrl() == null){
                            T.showShort(ShowMainActivity.this, "暂未开放在线申领哦。");
                        }else{
                            // Example: if getUrl returned apply and the user's id were 7, the
                            // address is the API base followed by web/apply?id=7.
                            mIntent.putExtra("DothingWebUrl", Macro.getApiUrl() + "web/" + mDothing.getUrl() + "?id=" + mUser.getId());
                            startActivity(mIntent);
                        }

                        break;

                }
            }
        });
    }

    private void initData() {
        mUser = UserDataManager.getInstance().getUser();
        // The item arrives as a Serializable extra. Its name, id and URL are read only later, when
        // a grid entry is clicked.
        mDothing = (DoThingInfo) getIntent().getSerializableExtra("dothing");

        int[] pic = new int[]{R.mipmap.search, R.mipmap.query};
        String[] name = new String[]{ "了解详情", "我要办理"} ;
        list = new ArrayList<>();
        // pic and name are parallel arrays. The loop runs to pic.length, so each icon needs a
        // label at the same index.
        for (int i = 0;i < pic.length;i ++){
            Moudle shequMoudle = new Moudle();
            shequMoudle.setPic(pic[i]);
            shequMoudle.setName(name[i]);
            list.add(shequMoudle);
        }
    }

    private void showView() {
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tittle.setText("事项办理");

        GoverAdapter goverAdapter = new GoverAdapter(this,list);
        mainGrid.setAdapter(goverAdapter);
    }

    private void initView() {

        mainGrid = (GridView) findViewById(R.id.main_grid);
        imgback = (ImageView) findViewById(R.id.public_head_back);
        tittle = (TextView) findViewById(R.id.public_head_title);
    }
}
