/*
 * Maps the login response down to the one field read from it: the access token inside data.
 */
package com.brivevel.partner.bean;

/**
 * 登录（auth/login2）返回，data.access_token 存为 token
 */
public class LoginBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * access_token : 登录令牌
     */
    public static class DataBean {
        private String access_token;

        public String getAccess_token() {
            return access_token;
        }
    }
}
