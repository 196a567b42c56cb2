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
 * Shows a web page (a service form, an introduction, the user verification page...) under the
 * app's header. Extras: "activityName" the header title, "DothingWebUrl" the page to load,
 * "accountId" the signed-in user's id (the pages get it in their address already).
 */
public class DoThingWebAcitivity extends Activity {
    /**
     * Request code for the camera and storage permissions that picture uploads need; RecordActivity
     * asks with the same code.
     */
    public static final int REQUEST_CODE_SOME_FEATURES_PERMISSIONS = 5;

    private ImageView imgback;
    private TextView tittle;
    private WebView mWebView;
    public String mUrl;
    public String accountId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dothing_web);
        initView();
        initWebView();
    }

    private void initView() {
        imgback = (ImageView) findViewById(R.id.public_head_back);
        tittle = (TextView) findViewById(R.id.public_head_title);
        mWebView = (WebView) findViewById(R.id.dothing_webview);

        tittle.setText(getIntent().getStringExtra("activityName"));
        mUrl = getIntent().getStringExtra("DothingWebUrl");
        accountId = getIntent().getStringExtra("accountId");

        // Back goes one page back inside the web view first, and leaves only on the first page.
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    private void initWebView() {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Links open inside this web view instead of an outside browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        if (mUrl != null) {
            mWebView.loadUrl(mUrl);
        }
    }

    private void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }
}
