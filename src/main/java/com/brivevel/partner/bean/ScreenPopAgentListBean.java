/*
 * Maps the agent list used for filtering, cut down to an id and a nickname per agent.
 */
package com.brivevel.partner.bean;

import java.util.List;

/**
 * 筛选用代理商列表（user/agent）
 */
public class ScreenPopAgentListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 代理商 id 与昵称
     */
    public static class DataBean {
        private int id;
        private String nickname;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
