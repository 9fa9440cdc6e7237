/*
 * Maps the work order list. Each order has a serial, problem text, status and creation time in
 * seconds. It also has attached image keys and a thread of replies, each with its own role, text,
 * time and images. Every nested class is Serializable, so a whole order with its replies can
 * travel in an Intent.
 */
package com.brivevel.partner.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 工单列表（worker/list）
 */
public class WorkOrderBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * status : 0 待解决 1 已完成
     * created_at : 秒级时间戳
     * 经 Intent 传递，子类同样可序列化
     */
    public static class DataBean implements Serializable {
        private int id;
        private String sn;
        private String problem;
        private int status;
        /**
         * Seconds, not milliseconds: multiply by 1000L before building a Date, so 1000 becomes
         * 1000000.
         */
        private int created_at;
        /**
         * FilesBeanX and the reply's FilesBean have the same shape but are separate types, so
         * image lists of orders and replies are not interchangeable.
         */
        private List<FilesBeanX> files;
        private List<ChildBean> child;

        public int getId() {
            return id;
        }

        public String getSn() {
            return sn;
        }

        public String getProblem() {
            return problem;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The only setter, so status is the one field a held order can switch between 0 and 1
         * without a new parse.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public int getCreated_at() {
            return created_at;
        }

        public List<FilesBeanX> getFiles() {
            return files;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        /**
         * value : 图片 key
         */
        public static class FilesBeanX implements Serializable {
            private String value;

            public String getValue() {
                return value;
            }
        }

        /**
         * 回复：role 1 为客服
         */
        public static class ChildBean implements Serializable {
            /**
             * Compare with 1 to tell customer service replies apart from the others.
             */
            private int role;
            private String problem;
            private int created_at;
            private List<FilesBean> files;

            public int getRole() {
                return role;
            }

            public String getProblem() {
                return problem;
            }

            public int getCreated_at() {
                return created_at;
            }

            public List<FilesBean> getFiles() {
                return files;
            }

            /**
             * value : 图片 key
             */
            public static class FilesBean implements Serializable {
                private String value;

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
