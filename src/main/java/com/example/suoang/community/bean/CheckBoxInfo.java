/*
 * Carries one selected service item as a single string, read and written through its accessors.
 */
package com.example.suoang.community.bean;

/**
 * 志愿者注册时选中的服务项目
 */
public class CheckBoxInfo {
    private String like;

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }
}
