/*
 * Lets the signed-in user change the nickname. initView shows the stored name and wires save to
 * changeNickName. changeNickName trims the input, rejects an empty name with a toast and posts the
 * change. After a success answer the User is handed back to UserDataManager and the screen closes.
 * On failure a toast appears and the screen stays open for another try.
 */
package com.example.suoang.community.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.suoang.community.R;
import com.example.suoang.community.bean.User;
import com.example.suoang.community.bean.UserDataManager;
import com.example.suoang.community.until.Macro;
import com.example.suoang.community.until.T;
import com.example.suoang.community.until.Util;
import com.example.suoang.community.until.netUntil.MyAsyncHttpClient;
import com.example.suoang.community.until.netUntil.MyJsonResponse;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 设置: changes the signed-in user's nickname.
 */
public class UserSettingActivity extends Activity {
    private ImageView imgback;
    private TextView tittle;
    private EditText mNickName;
    private Button mSave;
    public User mUser;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        initView();
    }

    private void initView() {
        imgback = (ImageView) findViewById(R.id.public_head_back);
        tittle = (TextView) findViewById(R.id.public_head_title);
        mNickName = (EditText) findViewById(R.id.setting_nickname);
        mSave = (Button) findViewById(R.id.setting_save);

        tittle.setText("设置");
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Read once here, and the same mUser is changed and handed back to setUser after a
        // successful save.
        mUser = UserDataManager.getInstance().getUser();
        if (mUser.getNickName() != null) {
            mNickName.setText(mUser.getNickName());
            // Puts the cursor after the last character, so typing continues the existing name.
            mNickName.setSelection(mNickName.getText().length());
        }
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNickName();
            }
        });
    }

    /**
     * Posts {"id", "nickName"} to Macro.changInfo; the stored user gets the new name only when the
     * server accepted it.
     */
    private void changeNickName() {
        // trim makes input of only spaces count as empty; e.g. "  Tom " is sent as "Tom". The
        // final lets the response callback read it.
        final String nickName = mNickName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            T.showShort(this, "昵称不能为空");
            return;
        }
        String[] key1 = {"id", "nickName"};
        Object[] value1 = {mUser.getId(), nickName};
        String requestString = JSON.toJSONString(Util.buildPostMap(key1, value1));
        RequestParams requestParams = Util.buildPostParams(requestString);
        MyAsyncHttpClient.post(this, Macro.changInfo, requestParams, new MyJsonResponse() {
            @Override
            public void onMySuccess(JSONObject response) {
                super.onMySuccess(response);
                mUser.setNickName(nickName);
                // Stores the changed user again, so UserDataManager holds the new name for the
                // screens that read it later.
                UserDataManager.getInstance().setUser(mUser);
                T.showShort(UserSettingActivity.this, "修改成功");
                // The screen closes only on success, so after a failure the typed name stays in
                // the field.
                finish();
            }

            @Override
            public void onMyFailure(JSONObject response) {
                T.showShort(UserSettingActivity.this, "网络可能有问题哦~");
            }
        });
    }
}
