/*
 * Lets a user reset a password by phone. A send-code tap checks the number's format, starts a
 * 60-second countdown on the button and posts the number to pin/sendPW. A submit tap posts the
 * phone, code and both passwords to user/updatePassword. Both requests go through one HttpUtils
 * whose replies come back to getResult, and the field code, set in onClick to 0 or 2, decides
 * which reply branch runs. A worker thread drives the countdown, sleeping between UI updates that
 * it posts through a main-thread Handler.
 */
package com.example.suoang.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.suoang.community.R;
import com.example.suoang.community.until.netUntil.BaseResponse;
import com.example.suoang.community.until.netUntil.HttpUtils;
import com.example.suoang.community.until.netUntil.IParseResult;

import java.util.HashMap;

public class ForgetPasswordActivity extends Activity implements View.OnClickListener, IParseResult{

    String phoneStr, indexStr, pwd, aginPwd;//手机号，验证码，密码，确认密码
    EditText phoneEdit; //手机号输入框
    EditText validateEdit;//验证码输入框
    EditText passwordEdit;//密码输入框
    EditText password_againEdit;//确认密码输入框
    Button indenBtn;//验证码按钮
    Button registerBtn;//注册按钮
    ImageView backBtn;//返回键
    HttpUtils httpUtils;
    /**
     * Starts from LoginActivity.code and is then overwritten: 0 after a code request, 2 after a
     * reset request, and 3 after a failed reset, a value getResult has no branch for.
     */
    int code = LoginActivity.code;
    TextView jumpTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // backBtn is looked up in initData, so initData must run before initView, which attaches
        // the click listener to it.
        initData();
        initView();
    }

    private void initData(){
        httpUtils = new HttpUtils();
        // Registers this activity so replies from httpUtils arrive in getResult.
        httpUtils.setParseResultLinstenser(this);
        int isFirst = getIntent().getIntExtra("isFirst", -1);
        jumpTextView = (TextView) findViewById(R.id.public_head_in);
        backBtn = (ImageView) findViewById(R.id.public_head_back);
        // When the caller passes isFirst as 0, the back arrow is hidden and a 跳过 label leads to
        // MainActivity instead; a missing extra gives -1 and leaves the header as is.
        if(isFirst == 0){
            jumpTextView.setVisibility(View.VISIBLE);
            jumpTextView.setBackground(null);
            jumpTextView.setText("跳过");
            backBtn.setVisibility(View.GONE);
            jumpTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ForgetPasswordActivity.this,
                            MainActivity.class));
                    finish();
                }
            });
        }
    }

    private void initView(){
        phoneEdit = (EditText) findViewById(R.id.phone_register);
        validateEdit = (EditText) findViewById(R.id.validate_register);
        passwordEdit = (EditText) findViewById(R.id.password_register);
        password_againEdit = (EditText) findViewById(R.id.password_again_register);
        indenBtn = (Button) findViewById(R.id.obtain_register);
        registerBtn = (Button) findViewById(R.id.register_register);
        indenBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.obtain_register:
                //正则表达式验证手机号码
                String regMobile = "[1][3,5,7,8][0-9]{9}";
                String phone = phoneEdit.getText().toString();
                //使用正则表达式验证手机号，如果不正确弹出错误信息并结束
                if (!phone.matches(regMobile)) {
                    Toast.makeText(ForgetPasswordActivity.this, "手机号码格式不正确", Toast.LENGTH_LONG).show();
                }else {
                    //开启倒计时线程
                    indenBtn.setClickable(false);
                    new Thread(new MyCountDownTimer()).start();
                    //服务器请求接口（验证码由服务器生成并发送）
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("tel", phone);
                    map.put("type", "3");
                    map.put("listens", "1");
                    httpUtils.setParamMap(map);
                    String path = "pin/sendPW";
                    httpUtils.post(this, path);
                    // Marks the pending reply as a code request, so getResult takes case 0.
                    code = 0;
                }
                break;
            case R.id.public_head_back:
                finish();
                break;
            case R.id.register_register:
                //注册按钮
                phoneStr = phoneEdit.getText().toString();
                indexStr = validateEdit.getText().toString();
                pwd = passwordEdit.getText().toString();
                aginPwd = password_againEdit.getText().toString();
                HashMap<String, String> mapReg = new HashMap<String, String>();
                mapReg.put("password", pwd);
                mapReg.put("rePassword", aginPwd);
                mapReg.put("tel", phoneStr);
                mapReg.put("pin", indexStr);
                httpUtils.setParamMap(mapReg);
                String regPath = "user/updatePassword";
                httpUtils.post(this, regPath);
                code = 2;
                break;
        }
    }

    @Override
    public void getResult(String result) {
        // The raw reply is parsed into BaseResponse; in both branches status 1 counts as success,
        // and any other status shows the server's message.
        BaseResponse baseResponse = JSON.parseObject(result, BaseResponse.class);
        Log.e("TAG", "----------"+code);
        switch (code){
            case 0:
                if(baseResponse.getResponseStatus() == 1){
                    Log.e("TAG", "验证码已发送");
                }else {
                    Toast.makeText(ForgetPasswordActivity.this, baseResponse.getResponceString(), Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                if(baseResponse.getResponseStatus() == 1){
                    Log.e("TAG", "修改成功：");
                    Intent intent = new Intent(ForgetPasswordActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    // At 3, later replies match no case of the switch until a button sets code
                    // again.
                    code = 3;
                    Toast.makeText(ForgetPasswordActivity.this, baseResponse.getResponceString(), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Created with the activity on the main thread, so the Runnables posted to it run on the UI
     * thread, where the button may be changed.
     */
    private Handler mHandler=new Handler();

    /**
     * Seconds left on the countdown, read by the posted UI updates and counted down by the worker
     * thread; 60 is also the value restored after each run.
     */
    public int T=60;

    class MyCountDownTimer implements Runnable {
        @Override
        public void run() {
            // With T at 60, the loop posts 60s, 59s, … 1s one second apart and ends after about 60
            // seconds.
            while (T > 0) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        indenBtn.setClickable(false);
                        indenBtn.setText(T+"s");
                        indenBtn.setBackgroundColor(getResources()
                                .getColor(R.color.regscolor));
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                T--;
            }
            // Once T reaches 0, restores the clickable 获取验证码 label and its colour.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    indenBtn.setClickable(true);
                    indenBtn.setText("获取验证码");
                    indenBtn.setBackgroundColor(getResources()
                            .getColor(R.color.qingjiaguanli));
                }
            });
            // Resetting T lets the next tap count down from 60 again.
            T = 60;
        }
    }
}
