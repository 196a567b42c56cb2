/*
 * Rental entry screen. It binds a header whose ids differ from the public header used elsewhere,
 * sets the title and back action, and loads the current user. It also makes the head_in image open
 * PublishTenActivity.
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
import com.example.suoang.community.bean.User;
import com.example.suoang.community.bean.UserDataManager;

/**
 * 租房
 */
public class TenementActivity extends Activity {
    @BindView(R.id.head_back)
    ImageView imgback;
    @BindView(R.id.head_title)
    TextView tittle;

    /**
     * The view is bound as an ImageView, so head_in in this layout must be an image, unlike
     * public_head_in, which other screens use as text.
     */
    @BindView(R.id.head_in)
    ImageView mPublish;
    public User mUser;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenement);
        // Binding comes first because initView and publishTenInfo both use the bound fields.
        ButterKnife.bind(this);
        initView();
        publishTenInfo();
    }

    private void publishTenInfo() {
        mPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TenementActivity.this, PublishTenActivity.class));
            }
        });
    }

    private void initView() {
        tittle.setText("租房");
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mUser = UserDataManager.getInstance().getUser();
    }
}
