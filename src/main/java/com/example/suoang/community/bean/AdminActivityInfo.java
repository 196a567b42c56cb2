package com.example.suoang.community.bean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我参加的志愿者活动
 */
public class AdminActivityInfo {
    private String name;
    private String startTime;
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
        List<AdminActivityInfo> list = new ArrayList<>();
        try {
            if (json.getInt("responseStatus") == 1) {
                String responseString = json.getString("responseString");
                ResponseString rs = JSON.parseObject(responseString, ResponseString.class);
                if (rs != null && rs.getData() != null) {
                    List<AdminActivityInfo> data = JSON.parseArray(rs.getData(), AdminActivityInfo.class);
                    if (data != null) {
                        list.addAll(data);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAdminActivityInfosList = list;
    }
}
