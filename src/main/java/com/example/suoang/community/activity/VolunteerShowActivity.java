/*
 * Shows the six-tile menu of the community volunteer section and routes each tap by the current
 * user's volunteer, verification and audit status. onCreate runs initData, initView, showView and
 * setFun in that order. initData reads the user from UserDataManager and builds the tile list from
 * two parallel arrays. initView finds the views, showView wires the back button, title and
 * adapter, and setFun installs the tile click handler. The user is read only once at creation, so
 * status changes made on launched screens are not seen here until the activity is created again.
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

public class VolunteerShowActivity extends Activity {
    public  Intent mIntent;
    public  User mUser;
    public ImageView imgback;
    public TextView tittle;
    private GridView mainGrid;
    private DoThingInfo mDothing;
    private List<Moudle> list ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_showmain);

        // Order matters: showView needs both the list from initData and the views from initView,
        // and setFun needs mainGrid to be found first.
        initData();
        initView();
        showView();
        setFun();

    }

    private void setFun() {
        mainGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions match the array indexes in initData. For example, position 3 is
                // the fourth tile, "加入组织", which opens VolunteerTeamActivity.
                switch (position){
                    case 0:
                        // The registration tile checks in this order: already a volunteer
                        // (VolunteerService 1), then not verified (VerifyStatus 0), then audit
                        // still pending or rejected (AuditStatus 0 or -1). Only a user who passes
                        // all three reaches VolunteerActivity.
                        if (mUser.getVolunteerService() == 1){
                            T.showShort(VolunteerShowActivity.this,"您已经是志愿者了");
                        }else {
                            if (mUser.getVerifyStatus() == 0) {
                                T.showShort(VolunteerShowActivity.this, "需要认证才可以申请成为志愿者哦");
                            }else if (mUser.getAuditStatus() == 0 || mUser.getAuditStatus() == -1){
                                T.showShort(VolunteerShowActivity.this,"需要通过审核才申请成为志愿者哦");
                            }else {
                                if (mUser.getVolunteerService() == 1){
                                    T.showShort(VolunteerShowActivity.this,"您已经是志愿者了哦");
                                }else {
                                    mIntent = new Intent(VolunteerShowActivity.this, VolunteerActivity.class);
                                    startActivity(mIntent);
                                }
                            }
                        }
                        break;
                    case 1:
                        // Tiles 1 to 4 are open only when VolunteerService is 1; any other value
                        // shows a toast asking the user to register first.
                        if (mUser.getVolunteerService() == 1) {
                            mIntent = new Intent(VolunteerShowActivity.this, DoThingWebAcitivity.class);
                            // The page title and the address travel under the keys "activityName"
                            // and "DothingWebUrl", the same pair case 5 uses for
                            // DoThingWebAcitivity.
                            mIntent.putExtra("activityName", "志愿者风采");
                            mIntent.putExtra("DothingWebUrl", "http://www.sohu.com/a/211792644_652560");
                            startActivity(mIntent);
                        }else {
                            T.showShort(VolunteerShowActivity.this,"请先注册成为志愿者");
                        }

                        break;
                    case 2:
                        if (mUser.getVolunteerService() == 1){
                            mIntent = new Intent(VolunteerShowActivity.this,VolunteerActivityShowActivity.class);
                            startActivity(mIntent);
                        }else {
                            T.showShort(VolunteerShowActivity.this,"请先注册成为志愿者");

                        }
                        break;
                    case 3:
                        if (mUser.getVolunteerService() == 1){
                            mIntent = new Intent(VolunteerShowActivity.this,VolunteerTeamActivity.class);
                            startActivity(mIntent);
                        }else {
                            T.showShort(VolunteerShowActivity.this,"请先注册成为志愿者");

                        }                        break;
                    case 4:
                        if (mUser.getVolunteerService() == 1){
                            mIntent = new Intent(VolunteerShowActivity.this,HelpChooseActivity.class);
                            startActivity(mIntent);
                        }else {
                            T.showShort(VolunteerShowActivity.this,"请先注册成为志愿者");

                        }                        break;
                    // The welfare exchange tile has no status check, so any user can open the
                    // Macro.getGift page.
                    case 5:
                        mIntent = new Intent();
                        mIntent.setClass(VolunteerShowActivity.this,DoThingWebAcitivity.class);
                        mIntent.putExtra("activityName", "积分兑换");
                        mIntent.putExtra("DothingWebUrl", Macro.getGift);
                        startActivity(mIntent);
                        break;
                }
            }
        });
    }

    private void initData() {
            // mUser is dereferenced in every tile branch, so UserDataManager must already hold a
            // user when this screen opens.
            mUser = UserDataManager.getInstance().getUser();
            // getSerializableExtra returns null when the launching intent has no "dothing" extra.
            mDothing = (DoThingInfo) getIntent().getSerializableExtra("dothing");

            // pic and name are parallel arrays. The loop runs pic.length times, so name must have
            // at least as many entries, and index i becomes grid position i.
            int[] pic = new int[]{R.mipmap.join_volunteer,R.mipmap.volunteer_elegant_demeanor,R.mipmap.volunteer_activity,R.mipmap.join_volunteer,R.mipmap.volunteer_help,R.mipmap.volunteer_fuli};
            String[] name = new String[]{"志愿者注册","志愿者风采","活动招募","加入组织","志愿求助","兑换福利"};


            list = new ArrayList<>();
            for(int i = 0; i < pic.length; i++){
                Moudle shequMoudle = new Moudle();
                shequMoudle.setPic(pic[i]);
                shequMoudle.setName(name[i]);
                list.add(shequMoudle);
            }
    }

    private void showView() {

        // The header back arrow simply closes this screen.
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tittle.setText("社区志愿者");

        // The adapter receives the six-item list built in initData, in array order.
        GoverAdapter goverAdapter = new GoverAdapter(this,list);
        mainGrid.setAdapter(goverAdapter);
    }

    private void initView() {
        // These ids must exist in activity_showmain, because the casts and later calls assume the
        // views are present.
        mainGrid = (GridView) findViewById(R.id.main_grid);
        imgback = (ImageView)findViewById(R.id.public_head_back);
        tittle = (TextView)findViewById(R.id.public_head_title);

    }

}
