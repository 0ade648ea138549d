/*
 * Holds the detail of one consumption record. status and msg report the outcome. data gives the
 * signed amount, the payment time, a payment serial, the member, the goods and order amounts, a
 * type name, the store and the order id. The amounts use two types: amount is text carrying its
 * own sign, while goods_amount and order_amount are doubles. Every id is text.
 */
package com.dorratro.duipinmall.bean;

/**
 * Answer of excitation/getcashdetail for a consumption record (ServiceMoneyDetails).
 */
public class MoneyDetailsBean {

    /**
     * status : true
     * msg : success
     * data : {"amount":"+5.00","payment_time":"2019-01-01 12:00:00","pay_sn":"P1","member_id":"1","member_name":"user","goods_amount":100,"order_amount":90,"type_name":"consumption","store_name":"store","store_id":"1","order_id":"1"}
     */

    private boolean status;
    private String msg;
    /**
     * Null when never set, so each getData() call needs a null check before reaching a field.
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
         * Signed text such as "+5.00". The sign is part of the string, so
         * Double.parseDouble("+5.00") gives 5.0 and a leading minus gives a negative.
         */
        private String amount;
        /**
         * The payment time is text as sent, and nothing here parses it.
         */
        private String payment_time;
        private String pay_sn;
        /**
         * The ids are strings, not numbers, so compare them with equals rather than ==.
         */
        private String member_id;
        private String member_name;
        /**
         * Doubles: a JSON number 100 becomes 100.0, and an unset field reads 0.0, the same as a
         * real zero.
         */
        private double goods_amount;
        private double order_amount;
        private String type_name;
        private String store_name;
        private String store_id;
        private String order_id;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getPayment_time() {
            return payment_time;
        }

        public void setPayment_time(String payment_time) {
            this.payment_time = payment_time;
        }

        public String getPay_sn() {
            return pay_sn;
        }

        public void setPay_sn(String pay_sn) {
            this.pay_sn = pay_sn;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public double getGoods_amount() {
            return goods_amount;
        }

        public void setGoods_amount(double goods_amount) {
            this.goods_amount = goods_amount;
        }

        public double getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(double order_amount) {
            this.order_amount = order_amount;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }
    }
}
