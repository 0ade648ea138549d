/*
 * Holds the detail of one withdrawal record. status and msg report the outcome, and data gives the
 * time the withdrawal was added, the time it was paid, the amount and member_cash. Its shape
 * differs from MoneyDetailsBean, which covers consumption records from the same endpoint, so a
 * reply has to be parsed with the class that matches its record type.
 */
package com.dorratro.duipinmall.bean;

/**
 * Answer of excitation/getcashdetail for a withdrawal record (type 1000).
 */
public class MoneyType1000 {

    /**
     * status : true
     * msg : success
     * data : {"withdraw_add_time":"2019-01-01 12:00:00","withdraw_payment_time":"2019-01-02 12:00:00","withdraw_amount":"100.00","member_cash":"50.00"}
     */

    private boolean status;
    private String msg;
    /**
     * Null when never set, so check it before reading any field.
     */
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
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

    public static class DataBean {

        private String withdraw_add_time;
        /**
         * Both times are text and are left unparsed here.
         */
        private String withdraw_payment_time;
        /**
         * Both money values are text ("100.00" and "50.00" in the sample) and need parsing before
         * any arithmetic.
         */
        private String withdraw_amount;
        private String member_cash;

        public String getWithdraw_add_time() {
            return withdraw_add_time;
        }

        public void setWithdraw_add_time(String withdraw_add_time) {
            this.withdraw_add_time = withdraw_add_time;
        }

        public String getWithdraw_payment_time() {
            return withdraw_payment_time;
        }

        public void setWithdraw_payment_time(String withdraw_payment_time) {
            this.withdraw_payment_time = withdraw_payment_time;
        }

        public String getWithdraw_amount() {
            return withdraw_amount;
        }

        public void setWithdraw_amount(String withdraw_amount) {
            this.withdraw_amount = withdraw_amount;
        }

        public String getMember_cash() {
            return member_cash;
        }

        public void setMember_cash(String member_cash) {
            this.member_cash = member_cash;
        }
    }
}
