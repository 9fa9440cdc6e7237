/*
 * Has no getters; renaming a field renames its JSON key, so no, nick_name, token and mobile keep
 * the names the page reads.
 */
package com.brivevel.partner.bean;

/**
 * 提供给 H5（getUserProfile）的用户信息，经 Gson 按字段名转成 JSON
 */
public class CreateUserInfo {
    private String no;
    private String nick_name;
    private String token;
    private String mobile;

    public CreateUserInfo(String no, String nick_name, String token, String mobile) {
        this.no = no;
        this.nick_name = nick_name;
        this.token = token;
        this.mobile = mobile;
    }
}
