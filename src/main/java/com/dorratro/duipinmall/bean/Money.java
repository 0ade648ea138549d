/*
 * Wraps the reward cash reply: data with a single cash_amount, and no status or msg.
 */
package com.dorratro.duipinmall.bean;

/**
 * Answer of member/get-money: the user's reward cash.
 */
public class Money {

    /**
     * data : {"cash_amount":"0.00"}
     */

    private DataBean data;

    /**
     * Null when never set, so getData().getCash_amount() needs a null check first.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * cash_amount : 0.00
         */

        private String cash_amount;

        public String getCash_amount() {
            return cash_amount;
        }

        public void setCash_amount(String cash_amount) {
            this.cash_amount = cash_amount;
        }
    }
}
