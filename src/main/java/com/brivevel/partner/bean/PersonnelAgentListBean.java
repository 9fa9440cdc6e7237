/*
 * Maps the agent list response. Each agent carries an id, avatar, nickname, city and phone. It
 * also has shop and order counts as ints, a performance amount as a string and a sex code.
 */
package com.brivevel.partner.bean;

import java.util.List;

/**
 * 代理商列表（agent/items）
 */
public class PersonnelAgentListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * shop_num : 商家数
     * num : 订单数
     * money : 业绩金额
     * sex : 0 未知 1 男 2 女
     */
    public static class DataBean {
        private int id;
        private String avatar;
        private String nickname;
        private String city_name;
        private String mobile;
        private int shop_num;
        private int num;
        /**
         * Money is kept as a string, so the server's decimal text is shown as sent, with no float
         * rounding.
         */
        private String money;
        /**
         * An int code; only 0, 1 and 2 carry a meaning.
         */
        private int sex;

        public int getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getMobile() {
            return mobile;
        }

        public int getShop_num() {
            return shop_num;
        }

        public int getNum() {
            return num;
        }

        public String getMoney() {
            return money;
        }

        public int getSex() {
            return sex;
        }
    }
}
