/*
 * Builds the neighborhood ("街坊") grid of eight module tiles and decides what each tap does.
 * onCreateView finds the header and grid views, then calls initData, initView and setThing in that
 * order. initData fills the tile list and reads the current user. initView attaches GoverAdapter
 * and sets up the header. setThing installs the click handler, whose switch cases match tile
 * positions in the list order built by initData. Only positions 1 and 2 can open another screen,
 * and every other tile shows a "being developed" toast.
 */
package com.example.suoang.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.suoang.community.R;
import com.example.suoang.community.adapter.GoverAdapter;
import com.example.suoang.community.bean.Moudle;
import com.example.suoang.community.bean.User;
import com.example.suoang.community.bean.UserDataManager;
import com.example.suoang.community.until.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区街坊
 */

public class NeighborhoodFragment extends Fragment{
    private ImageView imgback;
    private TextView tittle;
    /**
     * Tile models in display order, so each list index equals the grid position that the click
     * switch tests.
     */
    private List<Moudle> list;
    private GridView neighGrid;
    /**
     * User read once in initData, so a login or status change made while this view exists is only
     * seen when onCreateView runs again; null is treated as not logged in.
     */
    private User mUser;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View  view = inflater.inflate(R.layout.activity_neighborhood, container, false);
        imgback = (ImageView) view.findViewById(R.id.public_head_back);
        tittle = (TextView) view.findViewById(R.id.public_head_title);
        neighGrid = (GridView) view.findViewById(R.id.neighborhood_grid);
        // initData must come first because initView builds the adapter from list and the click
        // handler reads mUser.
        initData();
        initView();
        setThing();
        return view;
    }
    private void setThing() {
        neighGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is the index into the pic and name arrays from initData, so reordering
                // those arrays changes which case handles which tile.
                switch (position){
                    case 0://租房信息
                        T.showShort(getActivity(),"该模块正在开发，敬请期待");
                        break;
                    case 1://邻居们
                        // Checks run in order: login, then verification, then audit. The first
                        // failing check shows its message and break skips the rest, so a user with
                        // verifyStatus 0 and auditStatus 1 gets only the verification toast.
                        if (mUser==null){
                            GoLoginAlertDialogHelp
                                    .makeDialog(getActivity(),"需要通过登录才可以查看邻居们哦")
                                    .show();
                            break;
                        }
                        if (mUser.getVerifyStatus() == 0){
                            T.showShort(getActivity(),"需要认证才可以查看邻居们哦");
                            break;
                        }
                        // Audit statuses 0 and -1 both block; any other value lets the user
                        // through to MyNeiAcitivity.
                        if (mUser.getAuditStatus()==0 || mUser.getAuditStatus()==-1){
                            T.showShort(getActivity(),"需要通过审核才可以查看邻居们哦");
                            break;
                        }
                        startActivity(new Intent( getActivity(),MyNeiAcitivity.class));
                        break;
                    case 2://志愿服务
                    // The volunteer module needs only a logged-in user; verification and audit
                    // status are not checked here.
                    if (mUser==null){
                        GoLoginAlertDialogHelp
                                .makeDialog(getActivity(),"需要通过登录才可以查看志愿者模块哦")
                                .show();
                    }else
                    {
                        Intent mIntent = new Intent();
                        mIntent.setClass(getActivity(),VolunteerShowActivity.class);
                        startActivity(mIntent);
                    }
                        break;
                    case 3://活力半岛
                        T.showShort(getActivity(),"该模块正在开发，敬请期待");
                        break;
                    case 4://文化半岛
                        T.showShort(getActivity(),"该模块正在开发，敬请期待");
                        break;
                    case 5://半岛商圈
                        T.showShort(getActivity(),"该模块正在开发，敬请期待");
                        break;
                    case 6://绿色生活
                        T.showShort(getActivity(),"该模块正在开发，敬请期待");
                        break;
                    case 7://智慧物业
                        T.showShort(getActivity(),"该模块正在开发，敬请期待");
                        break;
                }
            }
        });
    }

    private void initView() {
        GoverAdapter goverAdapter = new GoverAdapter(getActivity(),list);
        neighGrid.setAdapter(goverAdapter);
        imgback.setVisibility(View.GONE);
        tittle.setText("街坊");
    }
    private void initData() {
        list = new ArrayList<>();
        // pic and name are parallel arrays; the loop is bounded by pic.length, so name needs at
        // least that many entries or name[i] throws.
        int [] pic = {R.mipmap.rental,R.mipmap.neighborhood,R.mipmap.volunteer,R.mipmap.vitality,R.mipmap.culture,R.mipmap.business,R.mipmap.life,R.mipmap.property};
        String [] name = {"租房信息","邻居们","志愿服务","活力半岛","文化半岛","半岛商圈","绿色生活","智慧物业"};
        for(int i=0 ;i<pic.length;i++){
            Moudle shequMoudle = new Moudle();
            shequMoudle.setPic(pic[i]);
            shequMoudle.setName(name[i]);
            list.add(shequMoudle);
        }
        mUser = UserDataManager.getInstance().getUser();
    }

}
