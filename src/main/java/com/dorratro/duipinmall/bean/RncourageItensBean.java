/*
 * Holds one red packet record decoded from JSON: a status flag and a single data object whose nine
 * fields mirror the answer's keys one to one. No field has a setter, so values arrive only through
 * a parser that writes fields by name, and a key it does not find leaves the field at its Java
 * default (null, 0.0 or false).
 */
package com.dorratro.duipinmall.bean;

/**
 * Answer of excitation/getcashdetail for the red packet types 5 to 11: one red packet record.
 */
public class RncourageItensBean {

    /**
     * status : true
     * data : {"amount":1.5,"payment_time":"2018-05-01 12:05","pay_sn":"510000000000000012","order_id":"12","order_amount":99.0,"type_name":"购物奖励","store_id":"3","store_name":"小店","from_user":"13800000000"}
     */

    private boolean status;
    /**
     * Null when the answer carries no data object, so check isStatus or null before reading
     * through getData().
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
         * amount : 1.5
         * payment_time : 2018-05-01 12:05
         * pay_sn : 510000000000000012
         * order_id : 12
         * order_amount : 99.0
         * type_name : 购物奖励
         * store_id : 3
         * store_name : 小店
         * from_user : 13800000000
         */

        private double amount;
        private String payment_time;
        /**
         * Kept as text, so a long serial such as 510000000000000012 keeps every digit; above 2^53
         * a double cannot hold every integer exactly.
         */
        private String pay_sn;
        private String order_id;
        private double order_amount;
        private String type_name;
        private String store_id;
        private String store_name;
        private String from_user;

        public double getAmount() {
            return amount;
        }

        public String getPayment_time() {
            return payment_time;
        }

        public String getPay_sn() {
            return pay_sn;
        }

        public String getOrder_id() {
            return order_id;
        }

        public double getOrder_amount() {
            return order_amount;
        }

        public String getType_name() {
            return type_name;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getFrom_user() {
            return from_user;
        }
    }
}
