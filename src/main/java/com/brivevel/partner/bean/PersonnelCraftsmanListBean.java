/*
 * Maps the craftsman list response. Each entry holds an id, real name, phone, city, avatar URL, a
 * comma-joined skills string and a sex code.
 */
package com.brivevel.partner.bean;

import java.util.List;

/**
 * 工匠列表（artisan/items）
 */
public class PersonnelCraftsmanListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * cname : 技能，逗号分隔 "a,b,c"
     * sex : 0 未知 1 男 2 女
     */
    public static class DataBean {
        private int id;
        private String realname;
        private String mobile;
        private String city_name;
        /**
         * A full avatar URL, named avatar_url here but avatar in the agent list.
         */
        private String avatar_url;
        /**
         * Splitting on commas gives one skill per part; "a,b,c" gives three.
         */
        private String cname;
        private int sex;

        public int getId() {
            return id;
        }

        public String getRealname() {
            return realname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getCname() {
            return cname;
        }

        public int getSex() {
            return sex;
        }
    }
}
