/*
 * Keeps one static AsyncHttpClient for the whole app, set to a 15000 ms timeout in the static
 * initializer before any post can use it; post just forwards the context, URL, params and handler.
 */
package com.example.suoang.community.until.netUntil;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * 全局共用一个 AsyncHttpClient
 */
public class MyAsyncHttpClient {
    private static final int TIMEOUT = 15 * 1000;

    private static AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.setTimeout(TIMEOUT);
    }

    /**
     * 表单POST
     */
    public static void post(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        client.post(context, url, params, responseHandler);
    }
}
