/*
 * Maps the payment list answer onto three levels: the outer status and msg, a DataBean with the
 * count and total, and one ListBean per payment. Every number arrives as text, so callers parse
 * nums, moneys and each line's amounts themselves. For the sample, Integer.parseInt("1") gives 1
 * and Double.parseDouble("90.00") gives 90.0. ListBean is the only Serializable level, so a single
 * payment line can be written out alone while the wrapper and DataBean cannot.
 */
package com.dorratro.duipinmall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of excitation/getpaylist: the account's payments with their count and sum.
 */
public class MyAcconutBean {

    /**
     * status : true
     * msg : success
     * data : {"nums":"1","moneys":"90.00","list":[{"store_name":"store","order_points":"10","order_amount":"90.00","payment_time":"1546315200"}]}
     */

    private boolean status;
    private String msg;
    /**
     * Stays null when the answer has no data object, so check status and null before reading the
     * count, total or list.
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

        /**
         * Payment count as text, e.g. "1"; Integer.parseInt throws on null or on non-digit text.
         */
        private String nums;
        /**
         * Sum of the payments as text with two decimals, e.g. "90.00"; this bean does not check it
         * against the lines.
         */
        private String moneys;
        /**
         * Null when the key is missing; each element is one payment line.
         */
        private List<ListBean> list;

        public String getNums() {
            return nums;
        }

        public void setNums(String nums) {
            this.nums = nums;
        }

        public String getMoneys() {
            return moneys;
        }

        public void setMoneys(String moneys) {
            this.moneys = moneys;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Serializable: it is put in an Intent as the "bean" extra.
         */
        public static class ListBean implements Serializable {

            private String store_name;
            private String order_points;
            private String order_amount;
            /**
             * Kept as the raw digit string of the sample, such as "1546315200"; no conversion
             * happens in this class.
             */
            private String payment_time;

            public String getStore_name() {
                return store_name;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            public String getOrder_points() {
                return order_points;
            }

            public void setOrder_points(String order_points) {
                this.order_points = order_points;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public void setOrder_amount(String order_amount) {
                this.order_amount = order_amount;
            }

            public String getPayment_time() {
                return payment_time;
            }

            public void setPayment_time(String payment_time) {
                this.payment_time = payment_time;
            }
        }
    }
}
