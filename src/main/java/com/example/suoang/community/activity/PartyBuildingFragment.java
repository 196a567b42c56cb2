/*
 * Builds the party-building hall grid of five tiles and routes each tap. onCreateView finds the
 * views and then runs initData, initView and setFun in that order, mirroring the neighborhood
 * screen. setFun creates one Intent aimed at DoThingWebAcitivity, and every tap reuses it. Web
 * tiles overwrite the "DothingWebUrl" and "activityName" extras before starting it.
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
import com.example.suoang.community.until.Macro;
import com.example.suoang.community.until.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 党建大厅
 */

public class PartyBuildingFragment extends Fragment{
    private ImageView imgback;
    private TextView tittle;
    private GridView party_bulid;
    private List<Moudle> list;
    /**
     * Intent shared by all taps, so extras put by one tap stay on it for later taps. For example,
     * after tapping tile 0 and then tile 1, the intent for tile 1 still carries tile 0's URL
     * extra.
     */
    private Intent mIntent;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View  view = inflater.inflate(R.layout.activity_partybulid, container, false);
        imgback = (ImageView) view.findViewById(R.id.public_head_back);
        tittle = (TextView) view.findViewById(R.id.public_head_title);
        party_bulid = (GridView) view.findViewById(R.id.party_bulid);
        initData();
        initView();
        setFun();
        return view;
    }

    private void setFun() {
        //支部风采    党内学习    党建联合会  党费缴纳   党关系转接
        mIntent = new Intent(getActivity(),DoThingWebAcitivity.class);
        party_bulid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position matches the order of the pic and name arrays in initData: 0 branch
                // style, 1 study, 2 union, 3 fee payment, 4 relation transfer.
                switch (position){
                    case 0://支部风采
                        mIntent.putExtra("DothingWebUrl", Macro.branchDemeanor);
                        mIntent.putExtra("activityName","支部风采");
                        startActivity(mIntent);
                        break;
                    case 1://党内学习
                        mIntent.putExtra("activityName","党内学习");
                        // Copies mIntent and retargets only the copy to StudyIntroduceActivity, so
                        // the shared intent keeps DoThingWebAcitivity as its class for the web
                        // tiles.
                        startActivity(new Intent(mIntent).setClass(getActivity(),StudyIntroduceActivity.class));
                        break;
                    case 2://党建联合会
                        // The union tile opens nothing; it shows the string resource
                        // R.string.waining as a short toast.
                        T.showShort(getActivity(), R.string.waining);
                        break;
                    case 3://党费缴纳
                        mIntent.putExtra("DothingWebUrl", Macro.PartyFreePayment);
                        mIntent.putExtra("activityName","党费缴纳");
                        startActivity(mIntent);
                        break;
                    case 4://党关系转接
                        mIntent.putExtra("DothingWebUrl",Macro.partChange);
                        mIntent.putExtra("activityName","党关系转接");
                        startActivity(mIntent);
                        break;
                }
            }
        });
    }

    private void initView() {
        GoverAdapter goverAdapter = new GoverAdapter(getActivity(),list);
        party_bulid.setAdapter(goverAdapter);
        imgback.setVisibility(View.GONE);
        tittle.setText("党建大厅");
    }
    private void initData() {
        list = new ArrayList<>();
        // pic and name are parallel arrays; the loop runs to pic.length, so both need the same
        // length to keep icons and labels aligned.
        int [] pic = {R.mipmap.party_style,R.mipmap.party_study,R.mipmap.party_union,R.mipmap.party_money,R.mipmap.party_transfer};
        String [] name = {"支部风采","党内学习","党建联合会","党费缴纳","党关系转接"};
        for(int i=0 ;i<pic.length;i++){
            Moudle shequMoudle = new Moudle();
            shequMoudle.setPic(pic[i]);
            shequMoudle.setName(name[i]);
            list.add(shequMoudle);
        }
    }
}
