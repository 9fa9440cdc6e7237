/*
 * Maps the shop list response. Each shop has an int id, a name, phone, city, logo URL and an int
 * opening status code.
 */
package com.brivevel.partner.bean;

import java.util.List;

/**
 * 商家列表（shop/items）
 */
public class PersonnelShopListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * opening_status : 1 营业中
     */
    public static class DataBean {
        private int id;
        private String shop_name;
        private String mobile;
        private String city_name;
        private String logo;
        /**
         * Only 1 has a stated meaning (open), so test for being open by comparing against 1.
         */
        private int opening_status;

        public int getId() {
            return id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getLogo() {
            return logo;
        }

        public int getOpening_status() {
            return opening_status;
        }
    }
}
