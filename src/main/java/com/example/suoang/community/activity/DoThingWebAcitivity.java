package com.example.suoang.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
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

    /**
     * 网页选择文件的请求码
     */
    private static final int REQUEST_CODE_FILE_CHOOSER = 6;

    private ImageView imgback;
    private TextView tittle;
    private WebView mWebView;
    public String mUrl;
    public String accountId;

    /**
     * The page's pending file pick; it must always be answered, with null when nothing was chosen.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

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
        // Forms with a file field (e.g. the identity card pictures) pick the file with the system
        // chooser.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                try {
                    startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_CODE_FILE_CHOOSER);
                } catch (Exception e) {
                    mFilePathCallback = null;
                    return false;
                }
                return true;
            }
        });

        if (mUrl != null) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FILE_CHOOSER && mFilePathCallback != null) {
            Uri[] result = null;
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                result = new Uri[]{data.getData()};
            }
            mFilePathCallback.onReceiveValue(result);
            mFilePathCallback = null;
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

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
