/*
 * Shows the sign-in screen, prefills the phone and password fields from ShareUtil, and posts the
 * entered values to the user/login path through HttpUtils. HttpUtils hands the server reply to
 * getResult, because initData registers this activity as its listener. The static code field,
 * which the login click sets to 1, decides how that reply is parsed. When a User is parsed, the
 * phone number is remembered, the stored password is cleared, the user goes to UserDataManager and
 * MainActivity replaces this screen. The register and forget links also open their screens and
 * finish this one.
 */
package com.example.suoang.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.suoang.community.R;
import com.example.suoang.community.bean.User;
import com.example.suoang.community.bean.UserDataManager;
import com.example.suoang.community.until.ShareUtil;
import com.example.suoang.community.until.T;
import com.example.suoang.community.until.netUntil.BaseResponse;
import com.example.suoang.community.until.netUntil.HttpUtils;
import com.example.suoang.community.until.netUntil.IParseResult;

import java.util.HashMap;

/**
 * 登陆界面
 */
public class LoginActivity extends Activity implements View.OnClickListener, IParseResult {
    public ShareUtil mShare;
    public String shareUserName;
    public String sharePassWord;
    public String mUsername;
    public String mPwd;
    HttpUtils httpUtils;
    EditText userTxt, pwdTxt;
    /**
     * Static, so every instance of this activity shares it. getResult reads a reply as a plain
     * status response when it is 0 and as a sign-in result when it is 1; at the initial -1 neither
     * case matches and the reply is ignored.
     */
    public static int code = -1;
    /**
     * Sent unchanged as the type parameter of every sign-in request.
     */
    String type = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // initView must have run first, because the saved values are written into userTxt and
        // pwdTxt, which are looked up there.
        mShare = ShareUtil.getInstance();
        httpUtils = new HttpUtils();
        // Registers this activity so that HttpUtils delivers server replies to getResult.
        httpUtils.setParseResultLinstenser(this);
        shareUserName = mShare.getString("userName");
        sharePassWord = mShare.getString("passWord");
        // equals is called on what getString returns, so it must not be null. An empty saved value
        // leaves the field as the layout set it.
        if (!shareUserName.equals("")) {
            userTxt.setText(shareUserName);
        }
        if (!sharePassWord.equals("")) {
            pwdTxt.setText(sharePassWord);
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        Button login = (Button) findViewById(R.id.login_login);
        View register = findViewById(R.id.register_login);//注册
        View forget = findViewById(R.id.forget_login); //忘记密码
        forget.setOnClickListener(this);
        register.setOnClickListener(this);
        login.setOnClickListener(this);
        userTxt = (EditText) findViewById(R.id.phone_login);
        pwdTxt = (EditText) findViewById(R.id.password_login);
        ImageView imgBack = (ImageView) findViewById(R.id.public_head_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //忘记密码
            case R.id.forget_login:
                // Finishing removes the sign-in screen, so going back from the next screen does
                // not return here.
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
                finish();
                break;
            //登陆
            case R.id.login_login:
                // Kept in fields rather than locals because getResult saves mUsername once the
                // reply confirms the sign-in.
                mUsername = userTxt.getText().toString();
                mPwd = pwdTxt.getText().toString();
                HashMap<String, String> params = new HashMap<>();
                params.put("tel", mUsername);
                params.put("password", mPwd);
                params.put("type", type);
                httpUtils.setParamMap(params);
                String loginPath = "user/login";
                httpUtils.post(this, loginPath);
                // Marks the pending reply as a sign-in reply, so getResult parses it into a User.
                code = 1;
                break;
            //注册
            case R.id.register_login:
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void getResult(String result) {
        switch (code) {
            case 0:
                BaseResponse baseResponse = JSON.parseObject(result, BaseResponse.class);
                if (baseResponse.getResponseStatus() == 1) {
                    Log.e("TAG", "验证码已获取");
                } else {
                    Toast.makeText(LoginActivity.this, baseResponse.getResponceString(), Toast.LENGTH_LONG).show();

                }
                break;
            case 1:
                User adminInfo = new User().parseAdminData((JSONObject) JSONObject.parse(result));
                // A null from parseAdminData counts as rejected credentials and shows the
                // wrong-password message.
                if (adminInfo == null) {
                    T.showShort(LoginActivity.this, R.string.passwordWrong);
                } else {
                    mShare.saveString("userName", mUsername);
                    // 只记住手机号，不保存密码明文（并清除以前保存的）
                    mShare.saveString("passWord", "");
                    UserDataManager.getInstance().setUser(adminInfo);
                    startActivity(new Intent(LoginActivity.this,
                            MainActivity.class));
                    finish();
                }

                break;
        }
    }
}
