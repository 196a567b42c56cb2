/*
 * Describes one volunteer activity and, in the same object, holds the list of activities from a
 * server reply; parseVolunInfo replaces that list with a fresh one from ResponseString.parseList.
 * Times are plain strings, so no ordering or range checks, such as endTime after startTime, happen
 * here.
 */
package com.example.suoang.community.bean;


import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 志愿者活动
 */
public class VolunteerActivityInfo {
    private String vId;
    private String name;
    private String type;
    private String initiateName; //负责人
    private String initiateTel;
    /**
     * A planned head count only; nothing here compares it with actual sign-ups or rejects
     * negatives.
     */
    private int overall; //计划参与人数
    private String img;
    private String startTime; //yyyy-MM-dd HH:mm
    private String endTime;
    /**
     * Starts empty so getmVolunteerActivityInfoList is non-null before the first parse; a failed
     * reply also leaves it empty.
     */
    private List<VolunteerActivityInfo> mVolunteerActivityInfoList = new ArrayList<>();

    public String getvId() {
        return vId;
    }

    public void setvId(String vId) {
        this.vId = vId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInitiateName() {
        return initiateName;
    }

    public void setInitiateName(String initiateName) {
        this.initiateName = initiateName;
    }

    public String getInitiateTel() {
        return initiateTel;
    }

    public void setInitiateTel(String initiateTel) {
        this.initiateTel = initiateTel;
    }

    public int getOverall() {
        return overall;
    }

    public void setOverall(int overall) {
        this.overall = overall;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<VolunteerActivityInfo> getmVolunteerActivityInfoList() {
        return mVolunteerActivityInfoList;
    }

    public void setmVolunteerActivityInfoList(List<VolunteerActivityInfo> mVolunteerActivityInfoList) {
        this.mVolunteerActivityInfoList = mVolunteerActivityInfoList;
    }

    /**
     * 解析活动列表；每次解析都换成新的列表，不在旧列表上追加
     */
    public void parseVolunInfo(JSONObject json) {
        // Takes an org.json object, the type MyJsonResponse hands to onMySuccess; a reply whose
        // status is not 1 yields an empty list.
        mVolunteerActivityInfoList = ResponseString.parseList(json, VolunteerActivityInfo.class);
    }
}
