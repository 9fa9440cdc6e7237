/*
 * Picks resultStatus and result out of the map returned by the Alipay SDK; a null map leaves both
 * fields null.
 */
package com.brivevel.partner.util;

import java.util.Map;

/**
 * 支付宝支付/授权结果：resultStatus 为 "9000" 表示成功，result 为同步返回信息
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
