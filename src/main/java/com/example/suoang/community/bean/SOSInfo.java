/*
 * Holds one help request and also the list of requests parsed from a server reply; parseSosInfo
 * swaps in the list that ResponseString.parseList builds, and getSOSInfoList exposes that same
 * list.
 */
package com.example.suoang.community.bean;


import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 求助信息
 */
public class SOSInfo {
    private String name;
    private String message;
    /**
     * Stored as text without seconds, so Util.getRightDisplayTime, which expects seconds, returns
     * it unchanged.
     */
    private String startTime; //yyyy-MM-dd HH:mm
    private String tel;
    private String img; //逗号分隔的图片名，没有图片时为""
    /**
     * Starts empty so the getter is non-null before parsing; a failed parse also leaves it empty,
     * not null.
     */
    private List<SOSInfo> mSOSInfoList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<SOSInfo> getSOSInfoList() {
        return mSOSInfoList;
    }

    public void setSOSInfoList(List<SOSInfo> sosInfoList) {
        this.mSOSInfoList = sosInfoList;
    }

    /**
     * 解析求助列表；每次解析都换成新的列表，不在旧列表上追加
     */
    public void parseSosInfo(JSONObject json) {
        mSOSInfoList = ResponseString.parseList(json, SOSInfo.class);
    }
}
