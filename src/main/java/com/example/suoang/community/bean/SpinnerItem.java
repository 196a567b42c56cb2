/*
 * Pairs an int mzId with the text mzName for one dropdown entry and also fills mVolList from a
 * server reply. parsevolData needs responseStatus 1 and a non-null responseString. It decodes the
 * payload's data string into SpinnerItem objects, appends them to this instance's list and gives
 * that list to the last one appended.
 */
package com.example.suoang.community.bean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下拉列表项，包含Id和显示的Text
 */

public class SpinnerItem {
    /**
     * Defaults are id 0 and an empty name, which the no-argument constructor keeps until fastjson
     * or the setters fill them.
     */
    private int    mzId   = 0;
    private String mzName = "";

    public SpinnerItem() {
    }

    public SpinnerItem(int id, String name) {
        this.mzId = id;
        this.mzName = name;
    }

    /**
     * Returns only the name, so anything that renders the item through toString shows mzName and
     * not the id.
     */
    @Override
    public String toString() {
        return mzName;
    }

    public int getMzId() {

        return mzId;
    }

    public void setMzId(int id) {
        this.mzId = id;
    }

    public String getMzName() {
        return mzName;
    }

    public void setMzName(String name) {
        this.mzName = name;
    }
    public List getmVolList() {

        return mVolList;
    }

    public void setmVolList(List mVolList) {
        this.mVolList = mVolList;
    }
    public List mVolList=new ArrayList();

    public void parsevolData(JSONObject json) {

        try {

            if (json.getInt("responseStatus") == 1 && !json.isNull("responseString")) {
                SpinnerItem spinnerItem = null;
                String responseString = json.getString("responseString");
                ResponseString rs = JSON.parseObject(responseString, ResponseString.class);
                List<SpinnerItem>    data = JSON.parseArray(rs.getData(), SpinnerItem.class);
                for (int i = 0; i < data.size(); i++) {

                    if (data.get(i)!=null) {
                        spinnerItem =data.get(i);
                    }
                    mVolList.add(spinnerItem);

                }

                // 列表为空时没有可写入的项
                if (spinnerItem != null) {
                    spinnerItem.setmVolList(mVolList);
                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }



    }
}
