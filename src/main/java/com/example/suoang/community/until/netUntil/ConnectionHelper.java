/*
 * Serves only as a holder for the nested RequestReceiver callback interface.
 */
package com.example.suoang.community.until.netUntil;

/**
 * 网络请求回调接口
 */
public class ConnectionHelper {

    public interface RequestReceiver {
        void onResult(int resultCode, int reqId, Object tag, String rspData);

        void onRequestCanceled(int reqId, Object tag);
    }
}
