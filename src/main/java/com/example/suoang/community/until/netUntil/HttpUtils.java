/*
 * Sends a form POST through the shared MyAsyncHttpClient and passes the raw reply text to an
 * IParseResult callback. Callers set the parameter map and callback before post. The callback
 * fires for any HTTP success, whatever responseStatus the body carries. On HTTP failure only a
 * toast is shown and the callback is not called.
 */
package com.example.suoang.community.until.netUntil;

import android.content.Context;

import com.example.suoang.community.R;
import com.example.suoang.community.until.Macro;
import com.example.suoang.community.until.T;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

import java.util.HashMap;

/**
 * 普通表单请求：把参数作为表单字段POST，返回的原始文本交给 IParseResult
 */
public class HttpUtils {
    private IParseResult mParseResult;
    private HashMap<String, String> mParamMap = new HashMap<>();

    public void setParseResultLinstenser(IParseResult parseResult) {
        this.mParseResult = parseResult;
    }

    public void setParamMap(HashMap<String, String> paramMap) {
        this.mParamMap = paramMap;
    }

    /**
     * @param path 接口路径（接在 Macro.getApiUrl() 后面），如 "user/login"
     */
    public void post(final Context context, String path) {
        // A null map yields empty params instead of failing.
        RequestParams params = mParamMap == null ? new RequestParams() : new RequestParams(mParamMap);
        MyAsyncHttpClient.post(context, Macro.getApiUrl() + path, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // mParseResult is read when the reply arrives, not when post is called, so a
                // listener swapped after post receives this reply.
                if (mParseResult != null) {
                    mParseResult.getResult(responseString);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                T.showShort(context, R.string.net_error);
            }
        });
    }
}
