/*
 * Maps a result with a string code and a data object that carries the remaining payment password
 * tries as a string.
 */
package com.brivevel.partner.bean;

/**
 * 绑定/解绑、删卡结果，fastjson 解析：需公有 getter/setter
 */
public class OauthBindBean {
    /**
     * No msg field is mapped, unlike CashBean, so any message text in the response is dropped.
     */
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * num : 支付密码剩余次数
     */
    public static class DataBean {
        private String num;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
