/*
 * Maps the withdrawal response: a code and a message at the top, plus a data object with remaining
 * password tries, the bill number and today's remaining withdrawals.
 */
package com.brivevel.partner.bean;

import java.io.Serializable;

/**
 * 提现（balance/withdraw），fastjson 解析：需公有 getter/setter
 */
public class CashBean {
    /**
     * The code is a string, so compare it as text, not as a number.
     */
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * num : 支付密码剩余次数
     * bill_no : 账单号
     * withdraw_num : 今日剩余提现次数；经 Intent 传递
     */
    public static class DataBean implements Serializable {
        /**
         * All three counts are held as strings, so a numeric check needs parsing first; "3" must
         * become 3 before comparing with 0.
         */
        private String num;
        private String bill_no;
        private String withdraw_num;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getBill_no() {
            return bill_no;
        }

        public void setBill_no(String bill_no) {
            this.bill_no = bill_no;
        }

        public String getWithdraw_num() {
            return withdraw_num;
        }

        public void setWithdraw_num(String withdraw_num) {
            this.withdraw_num = withdraw_num;
        }
    }
}
