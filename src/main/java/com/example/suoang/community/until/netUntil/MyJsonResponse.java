/*
 * Turns the loopj JSON handler's six success and failure callbacks into two: only an HTTP success
 * whose body is a JSON object with responseStatus 1 reaches onMySuccess, and every other path ends
 * in onMyFailure. Subclasses must implement onMyFailure and may override onMySuccess, which does
 * nothing by default.
 */
package com.example.suoang.community.until.netUntil;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON 返回的统一处理：responseStatus 为1 时走 onMySuccess，其余情况（包括网络失败）走 onMyFailure
 */
public abstract class MyJsonResponse extends JsonHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // optInt falls back to 0, so a missing or non-numeric status counts as failure; e.g.
        // {"responseStatus":1} succeeds and {"responseStatus":0} fails.
        if (response != null && response.optInt("responseStatus", 0) == 1) {
            onMySuccess(response);
        } else {
            onMyFailure(response);
        }
    }

    /**
     * 返回的不是JSON对象
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        onMyFailure(null);
    }

    /**
     * 返回的不是JSON
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        onMyFailure(null);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // errorResponse is the parsed error body when the server sent a JSON object, and may be
        // null.
        onMyFailure(errorResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        onMyFailure(null);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onMyFailure(null);
    }

    /**
     * 请求成功（responseStatus == 1）
     */
    public void onMySuccess(JSONObject response) {
    }

    /**
     * 请求失败，response 可能为null
     */
    public abstract void onMyFailure(JSONObject response);
}
