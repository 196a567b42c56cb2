/*
 * Shows one fixed web page in a WebView inside the app, under a header whose back button walks the
 * page history before closing the screen. JavaScript, DOM storage and geolocation are turned on
 * and caching is off, so every visit loads from the network. Links that start with either of two
 * prefixes are swallowed rather than loaded.
 */
package com.example.suoang.community.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.suoang.community.R;

//党内学习
public class InnerPartyActivity extends Activity {

    private TextView tittle;
    private ImageView imgback;
    private WebView mWebView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inner);

        // setFun uses mWebView, which initView finds, so this order has to stay.
        initView();
        setFun();
    }

    private void setFun() {

        WebSettings webSettings = mWebView.getSettings();
        //设置不能缩放网页
        webSettings.setSupportZoom(false);
        //设置有自适应屏幕，用户可以自己缩放网页的设置
        webSettings.setUseWideViewPort(true);
        //设置是否使用overview mode加载页面
        webSettings.setLoadWithOverviewMode(true);
        //设置是否支持变焦
        webSettings.setSupportZoom(true);
        //设置是否使用其内置的变焦机制，该机制集合屏幕缩放控件使用
        webSettings.setBuiltInZoomControls(false);
        //是否使用wide viewport, 有些HTML的元素必须有wide viewport支持才能显示
        webSettings.setUseWideViewPort(true);
        //设置webview是否支持多窗口
        webSettings.setSupportMultipleWindows(false);
        //禁用网页应用缓存
        webSettings.setAppCacheEnabled(false);
        //设置缓存模式，不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置Web页面DOM存储功能
        webSettings.setDomStorageEnabled(true);
        //设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);

        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        //启用地理定位
        webSettings.setGeolocationEnabled(true);

        //设置WebChromeClient
        mWebView.setWebChromeClient(new WebChromeClient());
        //自定webview窗口
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //当拦截处理了, 返回true, 告诉系统不要主动处理该url链接, 否则返回false
                if (url.startsWith("intent") || url.startsWith("youku")) {
                    // Returning true tells the WebView the link is handled; nothing else opens it,
                    // so tapping such a link does nothing.
                    return true;
                }
                // The default returns false, which lets the WebView load every other link itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        //webview加载页面
        mWebView.loadUrl("http://cbe.xa.gov.cn/info/iList.jsp?cat_id=10274");

    }

    private void initView() {

        mWebView = (WebView) findViewById(R.id.inner_webview);
        imgback = (ImageView) findViewById(R.id.public_head_back);
        tittle = (TextView) findViewById(R.id.public_head_title);
        tittle.setText("党内学习");
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this header button steps back through web history; the system back key is
                // not handled here.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }
}
