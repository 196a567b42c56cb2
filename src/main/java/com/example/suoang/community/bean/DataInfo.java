/*
 * Carries a single string, data, with a plain getter and setter.
 */
package com.example.suoang.community.bean;

public class DataInfo {
    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
