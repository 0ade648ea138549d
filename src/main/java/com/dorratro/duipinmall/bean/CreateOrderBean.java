package com.dorratro.duipinmall.bean;

/**
 * Answer of creating an order, parsed a second time for the payment number.
 */
public class CreateOrderBean {
    /**
     * status : true
     * msg : success
     * data : {"pay_sn":"520000000000001"}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * pay_sn : 520000000000001
         */

        private String pay_sn;

        public String getPay_sn() {
            return pay_sn;
        }
    }
}
