/*
 * Holds one item's title, content and img and, on the instance that parses, the list of items read
 * from a server reply. parseFriendListData takes a JSON object with responseStatus and
 * responseString. Only when the status is 1 and the payload isn't the text "null" does it use
 * fastjson to turn the payload's data string into CommunityInfo objects that replace
 * mListCommunity.
 */
package com.example.suoang.community.bean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityInfo {
    public  List mListCommunity=new ArrayList();


    public List getmListCommunity() {
        return mListCommunity;
    }

    public void setmListCommunity(List mListCommunity) {
        this.mListCommunity = mListCommunity;
    }

    public String getA() {
        return content;
    }

    public void setA(String a) {
        this.content = a;
    }

    public String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String  title;
public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String img;



    public void parseFriendListData(JSONObject json) {

        try {

            if (json.getInt("responseStatus") == 1) {
                CommunityInfo communityInfo = this;
                String responseString = json.getString("responseString");
                if (!"null".equals(responseString)) {
                    ResponseString rs = JSON.parseObject(responseString, ResponseString.class);

                    // Empties the old list object before the field is pointed at the new one, so a
                    // caller still holding the old reference sees it empty.
                    mListCommunity.clear();

                    mListCommunity = JSON.parseArray(rs.getData(), CommunityInfo.class);


                    try {
                      communityInfo.setmListCommunity(mListCommunity);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }


            }

        } catch (JSONException e) {

        }
    }

}
