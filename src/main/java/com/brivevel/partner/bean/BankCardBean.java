/*
 * Maps the bank card list response: a data array of cards, each with a numeric id, logo, bank
 * name, card type and card number as strings.
 */
package com.brivevel.partner.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 银行卡列表（bank/list）
 */
public class BankCardBean {
    /**
     * Stays null if the response carries no data array, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 银行卡，经 Intent 传给详情页
     */
    public static class DataBean implements Serializable {
        private int bank_id;
        private String bank_logo;
        private String bank_name;
        private String card_type;
        private String bank_no;

        public int getBank_id() {
            return bank_id;
        }

        public String getBank_logo() {
            return bank_logo;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getCard_type() {
            return card_type;
        }

        public String getBank_no() {
            return bank_no;
        }
    }
}
