/*
 * Shows the government hall as a grid of three tiles and routes each tap by its position. The
 * office hall and interaction tiles first check the user, which is read once when the view is
 * created. No user, an unverified user (verifyStatus 0), or an audit status of 0 or -1 each stop
 * the tap with a prompt, and only other users reach the target screen. The information disclosure
 * tile opens with no checks.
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

public class GovernmentHallFragment extends Fragment {

    private GridView govImg;
    private List<Moudle> list;
    private ImageView imgback;
    private TextView tittle;
    /**
     * Captured once in initData; a login or verification done later is not seen until onCreateView
     * runs again.
     */
    private User mUser;


    @Override
    @Nullable
    public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_government, container, false);
        imgback = (ImageView) view.findViewById(R.id.public_head_back);
        tittle = (TextView) view.findViewById(R.id.public_head_title);
        govImg = (GridView) view.findViewById(R.id.goverment_grid);
        // initData must come first because initView hands list to the adapter.
        initData();
        initView();
        setFunction();
        return view;
    }

    private void setFunction() {
        govImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Positions follow the order in which initData adds the tiles: 0 office hall, 1
                // interaction hall, 2 information disclosure.
                switch (position) {
                    case 0:
                        if(mUser == null){
                            // 没有登录
                            GoLoginAlertDialogHelp.makeDialog(getActivity(), "需要通过登录才可以在线办理哦").show();
                        }else if(mUser.getVerifyStatus() == 0){
                            // 没有认证
                            GoLoginAlertDialogHelp.makeVergDialog(getActivity(), "需要通过认证才可以进行办理哦").show();
                        }else {
                            // A verified user still needs an audit status other than 0 or -1; e.g.
                            // 1 opens DoThingAcitivity, while -1 gets the same verification dialog
                            // as an unverified user.
                            int auditStatus = mUser.getAuditStatus();
                            if(auditStatus == 0 || auditStatus == -1){
                                GoLoginAlertDialogHelp.makeVergDialog(getActivity(), "需要通过认证才可以进行办理哦").show();
                            }else {
                                startActivity(new Intent(getActivity(), DoThingAcitivity.class));
                            }
                        }
                        break;
                    case 1:
                        // Same checks as position 0, but a verification or audit failure passes a
                        // notice to T.showShort instead of offering the verification dialog.
                        if(mUser == null){
                            // 没有登录
                            GoLoginAlertDialogHelp.makeDialog(getActivity(), "需要通过登录才可以查看互动大厅哦").show();
                        }else if(mUser.getVerifyStatus() == 0){
                            // 没有认证
                            T.showShort(getActivity(), "需要认证才可以查看互动大厅哦");
                        }else {
                            int auditStatus = mUser.getAuditStatus();
                            if(auditStatus == 0 || auditStatus == -1){
                                T.showShort(getActivity(), "需要通过审核才可以查看互动大厅哦");
                            }else {
                                startActivity(new Intent(getActivity(), InteractionActivity.class));
                            }
                        }
                        break;
                    case 2:
                        intent.setClass(getActivity(), InformationDisclosureActivity.class);
                        startActivity(intent);
                }
            }
        });
    }


    private void initView () {
        GoverAdapter goverAdapter = new GoverAdapter(getActivity(), list);
        govImg.setAdapter(goverAdapter);
        // The shared header's back arrow is hidden, leaving only the title.
        imgback.setVisibility(View.GONE);
        tittle.setText("政务大厅");

    }

    private void initData () {
        mUser = UserDataManager.getInstance().getUser();
        list = new ArrayList();
        int pic[] = {
                R.mipmap.office_hall, R.mipmap.interactive_hall, R.mipmap.information
        };
        String name[] = {
                "办事大厅", "互动大厅", "信息公开"
        };
        // pic and name are paired by index, so both arrays must keep the same length and order;
        // the loop is bounded by pic.length.
        for (int i = 0; i < pic.length; i++) {
            Moudle shequMoudle = new Moudle();
            shequMoudle.setPic(pic[i]);
            shequMoudle.setName(name[i]);
            list.add(shequMoudle);

        }
    }
}
