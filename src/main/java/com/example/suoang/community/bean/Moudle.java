/*
 * Pairs an icon, held as an int resource id, with a display name for one feature tile.
 */
package com.example.suoang.community.bean;

/**
 * 功能模块：图标资源id和名称
 */
public class Moudle {
    private int pic;
    private String name;

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
