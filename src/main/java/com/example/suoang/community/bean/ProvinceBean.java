/*
 * Holds one province's name, codeP and id, plus a list of ProvinceBean entries filled by
 * parseProData. That method needs responseStatus 1 and a non-null responseString and decodes the
 * payload's data string with fastjson. It appends each entry to this instance's mProList, then
 * hands the same list to the last entry appended.
 */
package com.example.suoang.community.bean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProvinceBean {
    private List<ProvinceBean> mProList=new ArrayList<>();
    private String name;

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public List<ProvinceBean> getmProList() {
        return mProList;
    }

    public void setmProList(List<ProvinceBean> mProList) {
        this.mProList = mProList;
    }
    public String getCodeP() {return codeP; }
    public void setCodeP(String codeP) { this.codeP = codeP; }
    private String codeP;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String  id;

    public void parseProData(JSONObject json) {

        try {

            if (json.getInt("responseStatus") == 1 && !json.isNull("responseString")) {
                ProvinceBean provinceBean = null;
                String responseString = json.getString("responseString");
                ResponseString rs = JSON.parseObject(responseString, ResponseString.class);
                List<ProvinceBean>    data = JSON.parseArray(rs.getData(), ProvinceBean.class);
                // A null element re-adds the last non-null one seen, or null if none came before:
                // data [A, null, B] appends A, A, B. The list is never cleared, so repeated calls
                // keep adding.
                for (int i = 0; i < data.size(); i++) {

                    if (data.get(i)!=null) {
                        provinceBean =data.get(i);
                    }
                    mProList.add(provinceBean);

                }

                // 列表为空时没有可写入的项
                if (provinceBean != null) {
                    provinceBean.setmProList(mProList);
                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }



    }

}
