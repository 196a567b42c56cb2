/*
 * Shows a titled screen with two images, each opening DoThingWebAcitivity at a fixed web address
 * with a fixed title. The screen title comes from the activityName extra, which is read before
 * setView so the header can show it.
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

public class StudyIntroduceActivity extends Activity {
    @BindView(R.id.public_head_back)
    ImageView imgback;
    @BindView(R.id.public_head_title)
    TextView tittle;
    @BindView(R.id.img_study)
    ImageView mStudy;
    @BindView(R.id.img_special)
    ImageView mSpecial;


    private String name;
    public Intent mIntent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_introduce);
        // Binding must precede setView, which uses the bound views.
        ButterKnife.bind(this);
        name = getIntent().getStringExtra("activityName");
        setView();
    }

    private void setView() {
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tittle.setText(name);

        mStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Intent is created on each click, so extras from the other image never
                // carry over, even though the mIntent field is shared.
                mIntent = new Intent();
                mIntent.setClass(StudyIntroduceActivity.this, DoThingWebAcitivity.class);
                mIntent.putExtra("activityName", "学习频道");
                // These are the same two extra keys, activityName and DothingWebUrl, that
                // ShowMainActivity passes to DoThingWebAcitivity.
                mIntent.putExtra("DothingWebUrl", "http://xuexi.12371.cn/");
                startActivity(mIntent);
            }
        });
        mSpecial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIntent = new Intent();
                mIntent.setClass(StudyIntroduceActivity.this, DoThingWebAcitivity.class);
                mIntent.putExtra("activityName", "专题频道");
                mIntent.putExtra("DothingWebUrl", "http://www.12371.cn/special/mksdc200zn/");
                startActivity(mIntent);
            }
        });
    }
}
