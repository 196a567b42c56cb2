/*
 * Holds one record's name and int audit value and, on the parsing instance, the list of records
 * read from a server reply. parseFriendListData accepts only responseStatus 1 with a payload other
 * than the text "null", then fastjson decodes the payload's data string into ExamineInfo objects
 * that replace mListExamineInfo.
 */
package com.example.suoang.community.bean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public  class ExamineInfo {
    public List<ExamineInfo> mListExamineInfo = new ArrayList();

    public List getmListExamineInfo() {

        return mListExamineInfo;
    }

    public void setmListExamineInfo(List mListExamineInfo) {
        this.mListExamineInfo = mListExamineInfo;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public int audit;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String name;

    /**
     * A missing or non-int responseStatus, or a missing responseString, raises JSONException,
     * which is caught and dropped, so the list keeps its earlier contents.
     */
    public void parseFriendListData(JSONObject json) {

        try {

            if (json.getInt("responseStatus") == 1) {
                ExamineInfo examineInfo = this;
                String responseString = json.getString("responseString");
                if (!"null".equals(responseString)) {
                    ResponseString rs = JSON.parseObject(responseString, ResponseString.class);

                    mListExamineInfo=JSON.parseArray(rs.getData(),ExamineInfo.class);
                    try {
                        examineInfo.setmListExamineInfo(mListExamineInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }


            }

        } catch (JSONException e) {

        }
    }
}
