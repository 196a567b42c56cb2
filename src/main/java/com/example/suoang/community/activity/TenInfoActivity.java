/*
 * Displays the rental-detail layout with its header titled for rental details and a back button
 * that closes the screen.
 */
package com.example.suoang.community.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.suoang.community.R;

/**
 * 租房详情
 */
public class TenInfoActivity extends Activity {
    private ImageView imgback;
    private TextView tittle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teninfo);
        initView();
    }

    private void initView() {
        // Both views come from the shared public header ids and must be looked up before the
        // listener and title are set.
        imgback = (ImageView) findViewById(R.id.public_head_back);
        tittle = (TextView) findViewById(R.id.public_head_title);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tittle.setText("租房详情");
    }
}
