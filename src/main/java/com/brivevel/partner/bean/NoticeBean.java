/*
 * Maps the notice list response. Each entry has an int id, a title, a short description, the full
 * content, an int view count and a creation time string.
 */
package com.brivevel.partner.bean;

import java.util.List;

/**
 * 公告列表（com/notice）
 */
public class NoticeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * create_time : 如 "2020-01-01 10:00:00"
     */
    public static class DataBean {
        private int id;
        private String title;
        private String description;
        private String content;
        private int browse;
        /**
         * A formatted string, unlike the second-based int timestamps in WorkOrderBean, so it can
         * be shown without conversion.
         */
        private String create_time;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getContent() {
            return content;
        }

        public int getBrowse() {
            return browse;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
