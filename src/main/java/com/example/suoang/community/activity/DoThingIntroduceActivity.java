/*
 * Shows the detail page of one service, titled from the "activityName" extra, with two images that
 * open web pages. ButterKnife binds the four views in onCreate before setView uses them. Both taps
 * start DoThingWebAcitivity with a URL built from Macro.getApiUrl() and the "formId" extra:
 * web/data.html for the required materials and web/handler.html for the procedure.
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
import com.example.suoang.community.until.Macro;

public class DoThingIntroduceActivity extends Activity {
    public Intent mIntent;
    private String name; //标题名称
    private String formId; //办事大厅的表格id
    @BindView(R.id.public_head_back)
    ImageView imgback;
    @BindView(R.id.public_head_title)
    TextView tittle;
    @BindView(R.id.img_need_page)
    ImageView needPage;
    @BindView(R.id.img_dothing_info)
    ImageView dothingInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dothing_introduce);
        // Must follow setContentView, because binding looks the views up in the inflated layout,
        // and must precede setView, which uses the bound fields.
        ButterKnife.bind(this);
        name = getIntent().getStringExtra("activityName");
        // If an extra is missing, its field is null, and string concatenation then writes "null"
        // into the title or the URLs.
        formId = getIntent().getStringExtra("formId");

        setView();
    }

    private void setView() {
        //点击返回按钮返回结束当前界面
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoThingIntroduceActivity.this.finish();
            }
        });
        tittle.setText(name + "详情");
        //显示需要供图片
        needPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIntent = new Intent();
                mIntent.setClass(DoThingIntroduceActivity.this, DoThingWebAcitivity.class);
                mIntent.putExtra("activityName", name + "所需资料");
                // For example, formId "12" gives Macro.getApiUrl() + "web/data.html?formId=12",
                // and the page title becomes the name followed by "所需资料".
                mIntent.putExtra("DothingWebUrl", Macro.getApiUrl() + "web/data.html?formId=" + formId);
                startActivity(mIntent);
            }
        });
        //点击办事流程
        dothingInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIntent = new Intent();
                mIntent.setClass(DoThingIntroduceActivity.this, DoThingWebAcitivity.class);
                mIntent.putExtra("activityName", name + "办理流程");
                mIntent.putExtra("DothingWebUrl", Macro.getApiUrl() + "web/handler.html?formId=" + formId);
                startActivity(mIntent);
            }
        });
    }
}
