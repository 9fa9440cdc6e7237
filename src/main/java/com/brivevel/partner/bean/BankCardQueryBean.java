/*
 * Maps the card number lookup response, whose data object names the bank and the card type for the
 * number queried.
 */
package com.brivevel.partner.bean;

import java.io.Serializable;

/**
 * 卡号查询（bank/query）
 */
public class BankCardQueryBean {
    /**
     * A single object, not a list: one lookup answers for one card number.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * bankName : 银行名
     * cardTypeName : 卡类型；经 Intent 传递
     */
    public static class DataBean implements Serializable {
        private String bankName;
        private String cardTypeName;

        public String getBankName() {
            return bankName;
        }

        public String getCardTypeName() {
            return cardTypeName;
        }
    }
}
