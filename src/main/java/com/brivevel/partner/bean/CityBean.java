/*
 * Maps the city list response into a data array of code and name string pairs.
 */
package com.brivevel.partner.bean;

import java.util.List;

/**
 * 城市列表（user/city）
 */
public class CityBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * city_code : 城市编码
     * city_name : 城市名
     */
    public static class DataBean {
        /**
         * The code is kept as a string, so any leading zeros survive.
         */
        private String city_code;
        private String city_name;

        public String getCity_code() {
            return city_code;
        }

        public String getCity_name() {
            return city_name;
        }
    }
}
