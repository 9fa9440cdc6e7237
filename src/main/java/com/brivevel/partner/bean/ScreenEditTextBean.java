/*
 * Holds filter input: an agnetId, a list of strings, min/max ranges for order count and order
 * amount kept as strings, and an int screenType, each with a getter and setter; nothing is
 * validated or converted.
 */
package com.brivevel.partner.bean;

import java.util.ArrayList;

public class ScreenEditTextBean {
    private int agnetId;
    /**
     * Null until setList is called; setList keeps the caller's list itself, so later changes to it
     * show through getList and the reverse.
     */
    private ArrayList<String> list;
    /**
     * 订单数量区间最大
     */
    private String max_order_num;
    /**
     * 订单数量区间最小
     */
    private String min_order_num;
    /**
     * 订单金额区间最大
     */
    private String max_order_money;
    /**
     * 订单金额区间最小
     */
    private String min_order_money;

    /**
     * Both int fields read 0 until set, so a stored 0 can't be told apart from a value never set.
     */
    private int screenType;

    public int getAgnetId() {
        return agnetId;
    }

    public void setAgnetId(int agnetId) {
        this.agnetId = agnetId;
    }

    public int getScreenType() {
        return screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public ArrayList<String> getList() {
        return list;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }

    public String getMax_order_num() {
        return max_order_num;
    }

    public void setMax_order_num(String max_order_num) {
        this.max_order_num = max_order_num;
    }

    public String getMin_order_num() {
        return min_order_num;
    }

    public void setMin_order_num(String min_order_num) {
        this.min_order_num = min_order_num;
    }

    public String getMax_order_money() {
        return max_order_money;
    }

    public void setMax_order_money(String max_order_money) {
        this.max_order_money = max_order_money;
    }

    public String getMin_order_money() {
        return min_order_money;
    }

    public void setMin_order_money(String min_order_money) {
        this.min_order_money = min_order_money;
    }
}
