/*
 * Maps the balance top-up response: data holds the Alipay order string that starts payment and the
 * bill number for it.
 */
package com.brivevel.partner.bean;

/**
 * 余额充值（balance/recharge）返回
 */
public class ChargeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * result : 支付宝下单串
     * bill : 账单号
     */
    public static class DataBean {
        private String result;
        private String bill;

        public String getResult() {
            return result;
        }

        public String getBill() {
            return bill;
        }
    }
}
