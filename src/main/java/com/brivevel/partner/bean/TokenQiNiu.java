/*
 * Maps the Qiniu upload token response; the token inside data authorizes an upload to Qiniu
 * storage.
 */
package com.brivevel.partner.bean;

/**
 * 七牛上传凭证（com/qiniu/uptoken）
 */
public class TokenQiNiu {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * token : 上传 token
     */
    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
