/*
 * Holds one team's name, imaging string and int vGId, plus a list of VolunteerTeam entries filled
 * by parseFriendListData. That method needs responseStatus 1 and a payload other than the text
 * "null" and decodes the payload's data string with fastjson. It appends each entry to this
 * instance's mListVolunteer and gives the same list to the last entry appended.
 */
package com.example.suoang.community.bean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VolunteerTeam {
    private String name;

    public String getImaging() {
        return imaging;
    }

    public int getvGId() {
        return vGId;
    }

    public void setvGId(int vGId) {
        this.vGId = vGId;
    }

    public void setImaging(String imaging) {
        this.imaging = imaging;
    }

    private String  imaging;
    private int   vGId;
    private List<VolunteerTeam> mListVolunteer=new ArrayList<>();



    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public List<VolunteerTeam> getmListVolunteer() {
        return mListVolunteer;
    }

    public void setmListVolunteer(List<VolunteerTeam> mListVolunteer) {
        this.mListVolunteer = mListVolunteer;
    }



public void parseFriendListData(JSONObject json) {

        try {

        if (json.getInt("responseStatus") == 1) {
        VolunteerTeam volunteerTeam= null;
        String responseString = json.getString("responseString");
        if (!"null".equals(responseString)) {
        ResponseString rs = JSON.parseObject(responseString, ResponseString.class);

        List<VolunteerTeam>    data = JSON.parseArray(rs.getData(), VolunteerTeam.class);
        for (int i = 0; i < data.size(); i++) {

        if (data.get(i)!=null) {
        volunteerTeam =data.get(i);
        }
        mListVolunteer.add(volunteerTeam);


        }



        // With an empty data array volunteerTeam is still null, so this call throws
        // NullPointerException; the surrounding catch prints it and the list is left as it was.
        try {
  volunteerTeam.setmListVolunteer(mListVolunteer);
        } catch (Exception e) {
        e.printStackTrace();
        }


        }


        }

        } catch (JSONException e) {

        }
        }
}
