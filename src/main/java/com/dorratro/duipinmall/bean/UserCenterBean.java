package com.dorratro.duipinmall.bean;

/**
 * Totals of a service provider's user centre (manage/total-member): members brought in and their
 * orders.
 */
public class UserCenterBean {

    /**
     * status : true
     * msg : success
     * data : {"members":"12","orders":"30"}
     */

    private boolean status;
    private String msg;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * members : 12
         * orders : 30
         */

        private String members;
        private String orders;

        public String getMembers() {
            return members;
        }

        public String getOrders() {
            return orders;
        }
    }
}
