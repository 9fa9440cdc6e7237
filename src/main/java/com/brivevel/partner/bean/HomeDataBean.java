/*
 * Maps the home screen response: one data object with banner image URLs, a list of shops and a
 * list of work orders that reuses WorkOrderBean's item type.
 */
package com.brivevel.partner.bean;

import java.util.List;

/**
 * 首页数据（home）
 */
public class HomeDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * banner : 轮播图地址
     * shop : 结算中的商家
     * worker : 处理中的工单
     */
    public static class DataBean {
        /**
         * Plain URL strings, one per banner slide.
         */
        private List<String> banner;
        private List<ShopBean> shop;
        /**
         * Same type as a work order list item, so these items are Serializable and can go through
         * the same Intent extras and code.
         */
        private List<WorkOrderBean.DataBean> worker;

        public List<String> getBanner() {
            return banner;
        }

        public List<ShopBean> getShop() {
            return shop;
        }

        public List<WorkOrderBean.DataBean> getWorker() {
            return worker;
        }

        /**
         * agent_name 可能为 null，按 Object 保存
         */
        public static class ShopBean {
            /**
             * The int id and the string no sit side by side; read each by its own getter.
             */
            private int id;
            private String no;
            private String shop_name;
            private Object agent_name;

            public int getId() {
                return id;
            }

            public String getNo() {
                return no;
            }

            public String getShop_name() {
                return shop_name;
            }

            public Object getAgent_name() {
                return agent_name;
            }
        }
    }
}
