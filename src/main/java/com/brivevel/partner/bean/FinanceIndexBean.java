/*
 * Models a response made of a numeric code, a message and a nested data object of account and
 * order figures, with a getter and setter per field. The outer class only wraps DataBean; callers
 * reach the figures through getData(), which is null until setData is called or a mapper fills it.
 */
package com.brivevel.partner.bean;

public class FinanceIndexBean {


    /**
     * code : 0
     * msg : 信息调用成功
     * data : {"balance":"0.01","day_order_num":0,"day_order_money":"0.00","bank_count":1,"is_wechat":0,"is_alipay":0,"withdraw_remind_line_money":"1","ready_money":"0.01"}
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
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
     * Static nested class, so it can be created without an outer FinanceIndexBean instance. Field
     * names equal the keys of the sample response, underscores included; a mapper that matches
     * JSON keys to field names needs them left as they are.
     */
    public static class DataBean {
        /**
         * balance : 0.01
         * day_order_num : 0
         * day_order_money : 0.00
         * bank_count : 1
         * is_wechat : 0
         * is_alipay : 0
         * withdraw_remind_line_money : 1
         * ready_money : 0.01
         */

        private String balance;
        private int day_order_num;
        /**
         * Amounts such as this one, balance, ready_money and withdraw_remind_line_money are
         * strings (the sample has "0.01" and "0.00"), keeping the decimal text exactly as
         * received, while counts and the is_ flags are ints whose sample values are 0 or 1.
         */
        private String day_order_money;
        private int bank_count;
        private int is_wechat;
        private int is_alipay;
        private String withdraw_remind_line_money;
        private String ready_money;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public int getDay_order_num() {
            return day_order_num;
        }

        public void setDay_order_num(int day_order_num) {
            this.day_order_num = day_order_num;
        }

        public String getDay_order_money() {
            return day_order_money;
        }

        public void setDay_order_money(String day_order_money) {
            this.day_order_money = day_order_money;
        }

        public int getBank_count() {
            return bank_count;
        }

        public void setBank_count(int bank_count) {
            this.bank_count = bank_count;
        }

        public int getIs_wechat() {
            return is_wechat;
        }

        public void setIs_wechat(int is_wechat) {
            this.is_wechat = is_wechat;
        }

        public int getIs_alipay() {
            return is_alipay;
        }

        public void setIs_alipay(int is_alipay) {
            this.is_alipay = is_alipay;
        }

        public String getWithdraw_remind_line_money() {
            return withdraw_remind_line_money;
        }

        public void setWithdraw_remind_line_money(String withdraw_remind_line_money) {
            this.withdraw_remind_line_money = withdraw_remind_line_money;
        }

        public String getReady_money() {
            return ready_money;
        }

        public void setReady_money(String ready_money) {
            this.ready_money = ready_money;
        }
    }


}
