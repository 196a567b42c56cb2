/*
 * Plain holder for the outer status and text of a server reply, with no parsing of its own;
 * responseStatus is 0 when unset.
 */
package com.example.suoang.community.until.netUntil;

/**
 * 服务器的通用返回：{"responseStatus":1,"responseString":"..."}
 */
public class BaseResponse {
    private int responseStatus; //1 成功，0 失败
    private String responseString; //失败时为提示信息

    public int getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getResponceString() {
        return responseString;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }
}
