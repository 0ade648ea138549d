package com.dorratro.duipinmall.bean;

/**
 * Answer of member/get-member-excitation on the settlement screens: the cash the member can spend.
 */
public class RedenvelopesBean {

    /**
     * status : true
     * data : {"cash_amount":12.5}
     */

    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * cash_amount : 12.5
         */

        private double cash_amount;

        public double getCash_amount() {
            return cash_amount;
        }
    }
}
