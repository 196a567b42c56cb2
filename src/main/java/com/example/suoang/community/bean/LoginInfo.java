/*
 * Carries one string id with a plain getter and setter.
 */
package com.example.suoang.community.bean;

public class LoginInfo {
    String id;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
