/*
 * Holds one listing's values: houseSize, houseBelong and houseMoney as strings and imgId as an
 * int, each read and written through a plain getter and setter with no parsing or checks.
 */
package com.example.suoang.community.bean;

public class TenemInfo {


    String houseSize;

    String houseBelong;
    public String getHouseMoney() {
        return houseMoney;
    }

    public void setHouseMoney(String houseMoney) {
        this.houseMoney = houseMoney;
    }

    String houseMoney;
    int imgId;

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getHouseSize() {
        return houseSize;
    }

    public void setHouseSize(String houseSize) {
        this.houseSize = houseSize;
    }

    public String getHouseBelong() {
        return houseBelong;
    }

    public void setHouseBelong(String houseBelong) {
        this.houseBelong = houseBelong;
    }


}
