/*
 * Registers a new account by phone number in two server steps: requesting a verification code,
 * then submitting the phone number, the code and the password typed twice. Both requests go
 * through one HttpUtils instance that has this activity as its result listener, so every reply
 * arrives in getResult. The field code is set just after each post and tells getResult which
 * request a reply belongs to. Requesting a code also starts a background countdown that locks the
 * button and posts its label changes through mHandler. When the activity is opened with isFirst 0,
 * the header shows a skip link to the main screen in place of the back button.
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

/**
 * 注册页面
 */
public class RegisterActivity extends Activity implements View.OnClickListener, IParseResult {

    Button indenBtn, registerBtn;
    EditText phoneEdit, password_againEdit, passwordEdit, validateEdit;
    ImageView backBtn;

    TextView jumpTextView;

    String phoneStr, indexStr, pwd, aginPwd;
    HttpUtils httpUtils;
    /**
     * Tags the request in flight: 0 after a code request, 2 after a register request and 3 after a
     * failed register reply. getResult branches on this value, which starts from
     * LoginActivity.code.
     */
    int code = LoginActivity.code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res);
        // initData must run first because it looks up backBtn, and initView attaches the click
        // listener to it.
        initData();
        initView();
    }

    private void initData() {
        httpUtils  = new HttpUtils();
        httpUtils.setParseResultLinstenser(this);

//        isFirst 为 0 时右上角显示“跳过”，隐藏返回按钮
        int isFirst=getIntent().getIntExtra("isFirst", -1);
        jumpTextView=(TextView)findViewById(R.id.public_head_in);
        backBtn=(ImageView)findViewById(R.id.public_head_back);
        // isFirst defaults to -1 when the extra is absent, so only an explicit 0 shows the skip
        // link; any other value keeps the back button.
        if(isFirst==0){
//            右上角的按钮为文字。
            jumpTextView.setVisibility(View.VISIBLE);
            jumpTextView.setBackground(null);
            jumpTextView.setText("跳过");
            backBtn.setVisibility(View.GONE);

            jumpTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
//                    跳过后进入主页
                    startActivity(new Intent(RegisterActivity.this,MainActivity.class));
                    finish();
                }
            });

        }
    }

    private void initView() {

        phoneEdit=(EditText)findViewById(R.id.phone_register);
        validateEdit=(EditText)findViewById(R.id.validate_register);
        passwordEdit=(EditText)findViewById(R.id.password_register);
        password_againEdit=(EditText)findViewById(R.id.password_again_register);
        indenBtn=(Button)findViewById(R.id.obtain_register);
        registerBtn=(Button)findViewById(R.id.register_register);

        indenBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        String path;
        switch (v.getId()){
//            获取验证码，添加验证手机号的正确性。
            case R.id.obtain_register:
                // String.matches tests the whole text, so the input must be exactly eleven
                // characters: a 1, then a character from [3,5,7,8], then nine digits. For example,
                // 12000000000 fails at its second character.
                String regMobile="[1][3,5,7,8][0-9]{9}";
                String phone=phoneEdit.getText().toString();
                if (!phone.matches(regMobile)){
                    Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_LONG).show();
                    return;
                }
                // The button stays unclickable until the countdown thread re-enables it after
                // about 60 seconds, which prevents a second code request in the meantime.
                indenBtn.setClickable(false);
                new Thread(new MyCountDownTimer()).start();
                //验证码由服务器生成并发送
                HashMap<String,String> map=new HashMap<>();
                map.put("tel",phone);
                map.put("type", "0");
                map.put("listens","0");
                httpUtils.setParamMap(map);
                path = "pin/send";
                httpUtils.post(this,path);
                code=0;
                break;
            case R.id.public_head_back:
                finish();
                break;
//            点击注册事件。
            case R.id.register_register:
                // The fields are sent as typed, with no local check for blanks or a password
                // mismatch; a rejection only shows up as the server's message in getResult.
                phoneStr=phoneEdit.getText().toString();
                indexStr=validateEdit.getText().toString();
                pwd=passwordEdit.getText().toString();
                aginPwd=password_againEdit.getText().toString();

                HashMap<String,String> mapReg=new HashMap<>();
                mapReg.put("password",pwd);
                mapReg.put("rePassword",aginPwd);
                mapReg.put("tel",phoneStr);
                mapReg.put("pin",indexStr);
                httpUtils.setParamMap(mapReg);
                String regPath = "user/register";
                httpUtils.post(this,regPath);

                code=2;

                break;
        }
    }

    @Override
    public void getResult(String result) {
        BaseResponse baseResponse= JSON.parseObject(result,BaseResponse.class);
        Log.e("TAG", result + "----------" + code);
        // The branch is chosen by the last request tag, not by anything in the reply itself. A tag
        // other than 0, 2 or 3 leaves the reply handled only by the log line.
        switch (code){
            case 0:
                if(baseResponse.getResponseStatus()==1){
                    Log.e("TAG","验证码已发送");
                }else{
                    Toast.makeText(RegisterActivity.this,baseResponse.getResponceString(),Toast.LENGTH_LONG).show();
                }
                break;

            case 2:
                if(baseResponse.getResponseStatus()==1){
                    Log.e("TAG","注册成功：");
                    GoLoginAlertDialogHelp.makeRegDialog(RegisterActivity.this,"亲爱的邻居，您已经成功注册“我的街坊”，欢迎来到社区大家庭。").show();
                }else{
                    // After a failed registration the tag becomes 3, so the next reply that
                    // arrives before another button press is handled by the case below rather than
                    // as a registration.
                    code=3;
                    Toast.makeText(RegisterActivity.this,baseResponse.getResponceString(),Toast.LENGTH_LONG).show();
                }
                break;

            case 3:
                if(baseResponse.getResponseStatus()==1){
                    Log.e("TAG","333333");

                    code=2;
                }else{
                    Toast.makeText(RegisterActivity.this,"此号码已经被注册",Toast.LENGTH_LONG).show();
                }
                break;

        }
    }

    /**
     * The Handler is created while the activity is being constructed on the main thread, so the
     * work it posts runs where the button may be changed.
     */
    private Handler mHandler = new Handler();
    /**
     * Seconds left in the countdown. The timer thread decrements it, the posted updates read it,
     * and it is reset once a countdown ends.
     */
    public int T = 60;

    /**
     * 验证码倒计时
     */
    class MyCountDownTimer implements Runnable {
        //60秒cd
        @Override
        public void run() {
            // The loop makes one pass per second. With T at 60 the button shows 60s, then 59s, and
            // so on down to 1s, so it ends after about 60 seconds.
            while (T > 0) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        indenBtn.setClickable(false);//设置不能点击
                        indenBtn.setText(T+ "s");//设置按钮文字
                        indenBtn.setBackgroundColor(getResources().getColor(R.color.regscolor));//设置按钮背景颜色
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                T--;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    indenBtn.setClickable(true);
                    indenBtn.setText("获取验证码");
                    indenBtn.setBackgroundColor(getResources().getColor(R.color.qingjiaguanli));//还原按钮原背景颜色
                }
            });
            // Resetting T lets the next code request count down again from 60.
            T = 60;//还原时长60 s
        }
    }

}
