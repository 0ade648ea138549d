/*
 * Holds the answer of one withdrawal query: a status flag plus a nested DataBean whose amounts and
 * times stay exactly as the server sent them, as strings, so any parsing or formatting is left to
 * the caller.
 */
package com.dorratro.duipinmall.bean;

/**
 * One withdrawal in the cash detail (excitation/getcashdetail, type 1000).
 */
public class WithdrawalBean {

    /**
     * status : true
     * data : {"withdraw_amount":"100.00","withdraw_add_time":"2018-01-01 12:00","withdraw_payment_time":"2018-01-02 12:00","member_cash":"50.00"}
     */

    private boolean status;
    /**
     * Stays null unless the answer carried a data object, so check it before reading the nested
     * fields.
     */
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * withdraw_amount : 100.00
         * withdraw_add_time : 2018-01-01 12:00
         * withdraw_payment_time : 2018-01-02 12:00
         * member_cash : 50.00
         */

        private String withdraw_amount;
        /**
         * Kept as text in the server's form, for example "2018-01-01 12:00"; nothing here parses
         * it into a date.
         */
        private String withdraw_add_time;
        private String withdraw_payment_time;
        /**
         * Cash balance left after the withdrawal.
         */
        private String member_cash;

        public String getWithdraw_amount() {
            return withdraw_amount;
        }

        public String getWithdraw_add_time() {
            return withdraw_add_time;
        }

        public String getWithdraw_payment_time() {
            return withdraw_payment_time;
        }

        public String getMember_cash() {
            return member_cash;
        }
    }
}
