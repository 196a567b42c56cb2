/*
 * Shows the software confidentiality terms in a WebView and lets the user continue only after
 * ticking a checkbox. Tapping the row around the checkbox toggles it. The start button either
 * shows a toast or opens a popup listing communities. While the popup is open the window is dimmed
 * to 0.7 alpha, and the dismiss listener sets it back to 1. Choosing the first community opens
 * RegisterActivity with isFirst 0 and closes this screen; any other choice only shows a toast.
 */
package com.example.suoang.community.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.suoang.community.R;
import com.example.suoang.community.adapter.SimpleAdapter;
import com.example.suoang.community.until.Macro;
import com.example.suoang.community.until.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 软件保密条例
 */

public class PrivacyActivity extends Activity{
    @BindView(R.id.frivacy_webView)
    WebView mWebView;
    @BindView(R.id.begin_btn)
    Button mBtn;
    @BindView(R.id.is_choose)
    CheckBox mCheck;
    @BindView(R.id.check_lin)
    LinearLayout mCheckLin;
    /**
     * Rebuilt on every chooseCommunity call, so it always refers to the most recently shown popup.
     */
    private PopupWindow mPopWindow;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frivacy);
        ButterKnife.bind(this);
        initView();
        setFun();
    }

    private void initView() {
        // Settings are applied before loadUrl so that the first load already runs with no cache,
        // JavaScript and DOM storage on, and a single-column layout.
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(false);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        mWebView.loadUrl(Macro.Frivacy);
    }

    private void setFun() {
        // The whole row acts as the checkbox, so tapping anywhere on it flips the checked state.
        mCheckLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheck.isChecked()){
                    mCheck.setChecked(false);
                }else {
                    mCheck.setChecked(true);
                }
            }
        });
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCh = mCheck.isChecked();
                // An unchecked box stops here with a reminder toast; only a checked box opens the
                // community chooser.
                if (!isCh){
                    T.showShort(PrivacyActivity.this,"请先仔细阅读软件保密条例哦");
                }else {
                    chooseCommunity();
                }

            }
        });
    }
    private void chooseCommunity() {
        View contentView =
                LayoutInflater.from(this).inflate(R.layout.choose_community, null);
        mPopWindow = new PopupWindow(contentView);
        // 设置PopupWindow的背景
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        //点击外部popueWindow消失
        mPopWindow.setOutsideTouchable(true);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width= dm.widthPixels;
        int height= dm.heightPixels;
        // Popup width is half the screen width in pixels; for example, a 1080-pixel-wide display
        // gives 540. The height wraps the list content.
        mPopWindow.setWidth(width/2);
        mPopWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //背景半透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window behind the popup; the dismiss listener below restores full
        // opacity.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        // Runs on every dismissal, whether from an outside touch or from the explicit dismiss
        // after a selection, so the dimming never outlives the popup.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        ListView populist = (ListView)contentView.findViewById(R.id.switch_listview);
        // Order matters: only index 0 is accepted by the item click handler, so the first name
        // must stay the one community that can register.
        String [] communityName ={"浐灞半岛社区","恒大名都社区","御锦城社区","罗马花园社区","绿地生态城社区"
        };

        List<String> comList = new ArrayList();
        for (int i=0 ;i<communityName.length;i++){
            comList.add(communityName[i]);
        }
        populist.setAdapter(new SimpleAdapter(comList,this));
        populist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only position 0 continues, with isFirst set to 0. The popup closes and finish
                // removes this page from the back stack.
                if (position==0){
                    Intent intent = new Intent();
                    intent.setClass(PrivacyActivity.this,RegisterActivity.class);
                    intent.putExtra("isFirst",0);
                    startActivity(intent);
                    mPopWindow.dismiss();
                    finish();
                }else
                    T.showShort(PrivacyActivity.this,"该社区资料正在对接中，目前只能选择半岛社区哦");
            }
        });
        // The popup is anchored to the decor view and centered on screen with no offset.
        mPopWindow.showAtLocation(getWindow().getDecorView()
                , Gravity.CENTER, 0, 0);
    }
}
