/*
 * Holds one message-board entry and, in the same object, the list of entries parsed from a server
 * reply; parseBbsInfo hands the JSON to ResponseString.parseList and keeps the list it returns,
 * which getBbsInfoList then exposes.
 */
package com.example.suoang.community.bean;


import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 留言板信息
 */
public class BbsInfo {
    private String nickName;
    private String headImg;
    private String message;
    private String img; //逗号分隔的图片名，没有图片时为""
    private long createDate; //毫秒
    /**
     * Starts as an empty list, so getBbsInfoList does not return null before the first parse; only
     * setBbsInfoList(null) can make it null.
     */
    private List<BbsInfo> mBbsInfoList = new ArrayList<>();

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public List<BbsInfo> getBbsInfoList() {
        return mBbsInfoList;
    }

    public void setBbsInfoList(List<BbsInfo> bbsInfoList) {
        this.mBbsInfoList = bbsInfoList;
    }

    /**
     * 解析留言列表；每次解析都换成新的列表，不在旧列表上追加
     */
    public void parseBbsInfo(JSONObject json) {
        // A failed reply, or one whose status is not 1, still replaces the old list, with an empty
        // one.
        mBbsInfoList = ResponseString.parseList(json, BbsInfo.class);
    }
}
