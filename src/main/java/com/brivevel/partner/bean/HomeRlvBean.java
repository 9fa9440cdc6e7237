/*
 * Holds one home-screen entry, a number and a title, both set only in the constructor and read
 * through getters.
 */
package com.brivevel.partner.bean;

/**
 * 首页功能入口：图标资源 id 与标题
 */
public class HomeRlvBean {
    private int img;
    private String title;

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public HomeRlvBean(int img, String title) {
        this.img = img;
        this.title = title;
    }
}
