/*
 * Local display row with no constructor or setters, so its fields stay at their defaults unless
 * filled by reflection-based parsing.
 */
package com.brivevel.partner.bean;

/**
 * 人员列表项（本地展示用），img 为图片资源 id
 */
public class PersonnelListBean {
    private int img;
    private String city;
    private String name;
    private String business_status;
    private String tel_phone;

    public int getImg() {
        return img;
    }

    public String getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    public String getBusiness_status() {
        return business_status;
    }

    public String getTel_phone() {
        return tel_phone;
    }
}
