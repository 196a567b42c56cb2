/*
 * Shows a page whose title comes from the "activityName" extra, with two images that each open
 * DoThingWebAcitivity. Each tap passes a fixed title under "activityName" and a fixed page address
 * under "DothingWebUrl".
 */
package com.example.suoang.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.suoang.community.R;

/**
 *      desc   :党建公开
 */
public class InformationDisclosureActivity extends Activity {

    @BindView(R.id.public_head_title)
    TextView tittle;
    @BindView(R.id.power_introduce)
    ImageView mPower;
    @BindView(R.id.cu_introduce)
    ImageView mCu;
    @BindView(R.id.public_head_back)
    ImageView imgback;
    /**
     * Shared by both click handlers; each tap builds a fresh Intent, so extras from an earlier tap
     * are not carried over.
     */
    public Intent mIntent;
    private String name;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info_disclosure);
        // Binding must follow setContentView, because the generated binder looks the views up in
        // the window's decor view.
        ButterKnife.bind(this);
        // Read before setView, which puts it in the title; a missing extra leaves the title empty.
        name = getIntent().getStringExtra("activityName");
        setView();

    }

    private void setView() {
        //返回
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes this screen; no result is set.
                finish();
            }
        });

        tittle.setText(name);
        mPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIntent = new Intent();
                mIntent.setClass(InformationDisclosureActivity.this, DoThingWebAcitivity.class);
                mIntent.putExtra("activityName","党支部简介");
                mIntent.putExtra("DothingWebUrl","https://v.xiumi.us/board/v5/3furL/91684013");
                startActivity(mIntent);
            }
        });

        mCu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIntent = new Intent();
                mIntent.setClass(InformationDisclosureActivity.this,DoThingWebAcitivity.class);
                mIntent.putExtra("activityName","社区简介");
                mIntent.putExtra("DothingWebUrl","https://v.xiumi.us/board/v5/3furL/91697472");
                startActivity(mIntent);
            }
        });
    }

}
