/*
 * Here data is a plain string, not an object as in the other responses.
 */
package com.brivevel.partner.bean;

/**
 * 支付宝授权信息（com/oauth/alipay），data 为授权串
 */
public class OauthAlipayBean {
    private String data;

    public String getData() {
        return data;
    }
}
