/*
 * Represents the logged-in account and turns a login reply into a User: parseAdminData checks the
 * outer status, unwraps responseString through ResponseString, then lets fastjson build a new User
 * from the data text. It reads the fastjson JSONObject, not the org.json type the list beans use,
 * so callers must pass the matching type. UserDataManager can hold the result for shared access.
 */
package com.example.suoang.community.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 登录用户信息（id 继承自 LoginInfo）
 */
public class User extends LoginInfo {
    private String nickName;
    private String headImg;
    private String tel;
    private String realName;
    private String sex;
    private String houseNum;
    private String communityId;
    private String courtId;
    /**
     * Boxed so a missing value stays null instead of turning into 0; callers must null-check
     * before unboxing.
     */
    private Integer verifyStatus; //实名认证状态
    private Integer auditStatus; //审核状态，从未审核时为null
    /**
     * A primitive, so an absent key parses as 0 and cannot be told apart from an explicit 0.
     */
    private int volunteerService; //1 已是志愿者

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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCourtId() {
        return courtId;
    }

    public void setCourtId(String courtId) {
        this.courtId = courtId;
    }

    public Integer getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(Integer verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getVolunteerService() {
        return volunteerService;
    }

    public void setVolunteerService(int volunteerService) {
        this.volunteerService = volunteerService;
    }

    /**
     * 解析登录返回的用户信息
     *
     * @param response 服务器返回 {"responseStatus":1,"responseString":"{\"data\":{...}}"}
     * @return 用户信息；状态不为1或解析失败时返回null
     */
    public User parseAdminData(JSONObject response) {
        // Works on its argument only: the receiver's fields are never read or changed, and each
        // successful call returns a fresh object.
        try {
            // getIntValue yields 0 for a missing key, so a reply without responseStatus returns
            // null here.
            if (response == null || response.getIntValue("responseStatus") != 1) {
                return null;
            }
            String responseString = response.getString("responseString");
            if (responseString == null) {
                return null;
            }
            ResponseString rs = JSON.parseObject(responseString, ResponseString.class);
            if (rs == null || rs.getData() == null) {
                return null;
            }
            // Fields are matched by property name; keys absent from the data keep the defaults,
            // null for objects and 0 for ints.
            return JSON.parseObject(rs.getData(), User.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
