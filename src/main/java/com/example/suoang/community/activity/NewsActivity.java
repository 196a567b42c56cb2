/*
 * Opens the news link from the "url" extra in a WebView with JavaScript and DOM storage turned on.
 * initView reads the extra before initWebView runs, so the address is known when loading starts. A
 * null or empty link leaves the page blank. Back steps through the web view's history first.
 */
package com.example.suoang.community.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.suoang.community.R;

/**
 * 新闻详情: shows the news page whose link comes in the "url" extra.
 */
public class NewsActivity extends Activity {
    private ImageView imgback;
    private TextView tittle;
    private WebView mWebView;
    public String mUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        initView();
        initWebView();
    }

    private void initView() {
        imgback = (ImageView) findViewById(R.id.public_head_back);
        tittle = (TextView) findViewById(R.id.public_head_title);
        mWebView = (WebView) findViewById(R.id.news_webview);
        tittle.setText("新闻详情");
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mUrl = getIntent().getStringExtra("url");
    }

    private void initWebView() {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        // A wide view port with overview mode lays the page out at its own width, then zooms it
        // out to fit the screen.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        // Links stay inside this page.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        if (mUrl != null && mUrl.length() > 0) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            // With no history left, the default back closes the activity, as the header's back
            // button does.
            super.onBackPressed();
        }
    }
}
