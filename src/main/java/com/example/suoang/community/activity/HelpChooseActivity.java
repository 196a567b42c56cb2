/*
 * Offers a two-tile menu for help requests: one tile opens the list of requests, the other opens
 * RecordActivity set up for posting a new one. onCreate finds the views, builds the tile list,
 * binds the header and adapter, then attaches the tap handler. showView needs both the views from
 * initView and the list from initData, so it must run after them.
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
import com.example.suoang.community.bean.Moudle;
import com.example.suoang.community.bean.User;
import com.example.suoang.community.bean.UserDataManager;

import java.util.ArrayList;
import java.util.List;

public class HelpChooseActivity extends Activity {

    private GridView mainGrid;
    public ImageView imgback;
    public TextView tittle;
    private List<Moudle> list;
    public User mUser;
    public Intent mIntent;

    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showmain);
        initView();
        initData();
        showView();
        setFun();
    }

    private void setFun () {
        mainGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
                // Positions match the order in initData: 0 求助信息, 1 发布求助; any other position does
                // nothing.
                switch (position) {
                    case 0:
                        mIntent = new Intent(HelpChooseActivity.this, SOSInfoActivity.class);
                        // finish() only schedules this screen's removal, so the start below still
                        // runs, and pressing back from the new screen skips this menu.
                        finish();
                        startActivity(mIntent);
                        break;
                    case 1:
                        mIntent = new Intent(HelpChooseActivity.this, RecordActivity.class);
                        // Extras passed to RecordActivity: type 0, maxPic 4 and the activityName
                        // text 发布求助信息.
                        mIntent.putExtra("type", 0);
                        mIntent.putExtra("maxPic", 4);
                        mIntent.putExtra("activityName", "发布求助信息");
                        finish();
                        startActivity(mIntent);
                        break;
                }
            }
        });
    }

    private void showView () {
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                finish();
            }
        });

        tittle.setText("支援求助");

        GoverAdapter goverAdapter = new GoverAdapter(this, list);
        mainGrid.setAdapter(goverAdapter);
    }

    private void initData () {
        mUser = UserDataManager.getInstance().getUser();
        int pic[] = {
                R.mipmap.sos_info, R.mipmap.submit_sos
        };
        String name[] = {
                "求助信息", "发布求助"
        };
        list = new ArrayList();
        // Tiles are paired by index across pic and name, so the two arrays must stay the same
        // length.
        for (int i = 0; i < pic.length; i++) {
            Moudle shequMoudle = new Moudle();
            shequMoudle.setPic(pic[i]);
            shequMoudle.setName(name[i]);
            list.add(shequMoudle);
        }
    }

    private void initView () {
        mainGrid = (GridView) findViewById(R.id.main_grid);
        imgback = (ImageView) findViewById(R.id.public_head_back);
        tittle = (TextView) findViewById(R.id.public_head_title);
    }

}
