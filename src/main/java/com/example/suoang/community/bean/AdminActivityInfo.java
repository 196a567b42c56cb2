/*
 * Holds one volunteer activity's name and start time. An instance also works as a parser for a
 * list of them: parseAdminactivityInfo fills mAdminActivityInfosList from a JSON response through
 * ResponseString.parseList.
 */
package com.example.suoang.community.bean;


import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我参加的志愿者活动
 */
public class AdminActivityInfo {
    private String name;
    private String startTime;
    /**
     * Starts as an empty list, so the getter returns an empty list rather than null before any
     * parse.
     */
    private List<AdminActivityInfo> mAdminActivityInfosList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public List<AdminActivityInfo> getmAdminActivityInfosList() {
        return mAdminActivityInfosList;
    }

    public void setmAdminActivityInfosList(List<AdminActivityInfo> mAdminActivityInfosList) {
        this.mAdminActivityInfosList = mAdminActivityInfosList;
    }

    /**
     * 解析活动列表；每次解析都换成新的列表，不在旧列表上追加
     */
    public void parseAdminactivityInfo(JSONObject json) {
        mAdminActivityInfosList = ResponseString.parseList(json, AdminActivityInfo.class);
    }
}
