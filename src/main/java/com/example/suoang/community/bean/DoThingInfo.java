/*
 * Describes one form item of the service hall and also holds a parsed list of such items;
 * parseFriendListData fills that list from a server reply through ResponseString.parseList.
 */
package com.example.suoang.community.bean;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 办事大厅的表单项（通过Intent传递，所以实现Serializable）
 */
public class DoThingInfo implements Serializable {
    /**
     * Kept at a fixed value so the serialized form read back from an Intent matches this class.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String img;
    private String url; //表单页面名称，如 form1.html，没有时为null
    /**
     * The list is serialized along with the object because the field is not transient; it starts
     * empty so the getter is non-null before parsing.
     */
    private List<DoThingInfo> mListDothingInfo = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<DoThingInfo> getmListDothingInfo() {
        return mListDothingInfo;
    }

    public void setmListDothingInfo(List<DoThingInfo> mListDothingInfo) {
        this.mListDothingInfo = mListDothingInfo;
    }

    /**
     * 解析表单列表；每次解析都换成新的列表，不在旧列表上追加
     */
    public void parseFriendListData(JSONObject json) {
        mListDothingInfo = ResponseString.parseList(json, DoThingInfo.class);
    }
}
