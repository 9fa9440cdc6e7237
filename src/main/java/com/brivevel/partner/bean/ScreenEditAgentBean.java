/*
 * Holds three min/max ranges, for achievement, deal and entry counts, as strings, plus an int
 * screenType, each exposed by a getter and setter.
 */
package com.brivevel.partner.bean;

public class ScreenEditAgentBean {
    /**
     * These six fields have no access modifier, so classes in the same package can read and write
     * them directly without the setters.
     */
    String max_achievement_num;
    String min_achievement_num;
    String max_deal_num;
    String min_deal_num;
    String max_entry_num;
    String min_entry_num;
    /**
     * Defaults to 0 until set; the class stores whatever int it is given.
     */
    private int screenType;


    public int getScreenType() {
        return screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    /**
     * 业绩数量
     * @return
     */
    public String getMax_achievement_num() {
        return max_achievement_num;
    }

    /**
     * Setters do no parsing or checks: an empty or null bound, or a minimum above its maximum, is
     * kept as given.
     */
    public void setMax_achievement_num(String max_achievement_num) {
        this.max_achievement_num = max_achievement_num;
    }

    public String getMin_achievement_num() {
        return min_achievement_num;
    }

    public void setMin_achievement_num(String min_achievement_num) {
        this.min_achievement_num = min_achievement_num;
    }

    /**
     *成交次数区间-最大
     * @return
     */
    public String getMax_deal_num() {
        return max_deal_num;
    }

    public void setMax_deal_num(String max_deal_num) {
        this.max_deal_num = max_deal_num;
    }

    public String getMin_deal_num() {
        return min_deal_num;
    }

    public void setMin_deal_num(String min_deal_num) {
        this.min_deal_num = min_deal_num;
    }

    public String getMax_entry_num() {
        return max_entry_num;
    }

    public void setMax_entry_num(String max_entry_num) {
        this.max_entry_num = max_entry_num;
    }

    public String getMin_entry_num() {
        return min_entry_num;
    }

    public void setMin_entry_num(String min_entry_num) {
        this.min_entry_num = min_entry_num;
    }


}
