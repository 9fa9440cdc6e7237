/*
 * Holds one selection across three category levels, an id and a title for each level, as plain
 * strings reachable through getters and setters. It is Serializable, so an instance can be written
 * with Java serialization, for example into a Bundle or Intent extra.
 */
package com.brivevel.partner.bean;

import java.io.Serializable;

public class CategorySelectBean implements Serializable{

    /**
     * Every field starts as an empty string, so an instance made with the no-argument constructor
     * returns "" rather than null from each getter.
     */
    private String oneid = "";
    private String twoid = "";
    private String threeid = "";
    private String one_title = "";
    private String two_title = "";
    private String three_title = "";

    public CategorySelectBean() {
    }

    /**
     * Arguments pair each level's id with its title (oneid, one_title, twoid, ...), unlike
     * toString, which prints all ids before all titles; values are stored as given, null included.
     */
    public CategorySelectBean(String oneid, String one_title, String twoid, String two_title, String threeid, String three_title) {
        this.oneid = oneid;
        this.one_title = one_title;
        this.twoid = twoid;
        this.two_title = two_title;
        this.threeid = threeid;
        this.three_title = three_title;
    }

    public String getOneid() {
        return oneid;
    }

    public void setOneid(String oneid) {
        this.oneid = oneid;
    }

    public String getTwoid() {
        return twoid;
    }

    public void setTwoid(String twoid) {
        this.twoid = twoid;
    }

    public String getThreeid() {
        return threeid;
    }

    public void setThreeid(String threeid) {
        this.threeid = threeid;
    }

    public String getOne_title() {
        return one_title;
    }

    public void setOne_title(String one_title) {
        this.one_title = one_title;
    }

    public String getTwo_title() {
        return two_title;
    }

    public void setTwo_title(String two_title) {
        this.two_title = two_title;
    }

    public String getThree_title() {
        return three_title;
    }

    public void setThree_title(String three_title) {
        this.three_title = three_title;
    }

    @Override
    public String toString() {
        return "CategorySelectBean{" +
                "oneid='" + oneid + '\'' +
                ", twoid='" + twoid + '\'' +
                ", threeid='" + threeid + '\'' +
                ", one_title='" + one_title + '\'' +
                ", two_title='" + two_title + '\'' +
                ", three_title='" + three_title + '\'' +
                '}';
    }
}
