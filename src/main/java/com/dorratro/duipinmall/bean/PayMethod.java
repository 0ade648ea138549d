/*
 * Wraps the list of payment tools: a status flag and one DataBean per tool. Each DataBean pairs
 * server fields with a local selected flag, so the same object drives both the display and the
 * user's choice.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Answer of order/get-pay-tools. The offline screens also build DataBean items by hand.
 */
public class PayMethod {

    /**
     * status : true
     * data : [{"pay_type":"wxpay","pay_method":"1","pay_name":"微信支付","pay_icon":"http://shop.example/icon/wpay.png","pay_url":"http://shop.example/?r=wxpay/pay"}]
     */

    private boolean status;
    /**
     * No list is created here; check for null when status is false or data is absent.
     */
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Most fields have both getter and setter, so screens can fill an item by hand as well as
     * parse one.
     */
    public static class DataBean {
        /**
         * pay_type : wxpay
         * pay_method : 1
         * pay_name : 微信支付
         * pay_icon : http://shop.example/icon/wpay.png
         * pay_url : http://shop.example/?r=wxpay/pay
         */

        private String pay_type;
        private String pay_method;
        private String pay_name;
        private String pay_icon;
        /**
         * pay_url has a getter but no setter, so an item built by hand keeps it null; only parsed
         * items carry a URL.
         */
        private String pay_url;
        /**
         * Not sent by the server: PayMethodAdapter keeps the chosen item here.
         */
        private boolean selected;

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getPay_method() {
            return pay_method;
        }

        public void setPay_method(String pay_method) {
            this.pay_method = pay_method;
        }

        public String getPay_name() {
            return pay_name;
        }

        public void setPay_name(String pay_name) {
            this.pay_name = pay_name;
        }

        public String getPay_icon() {
            return pay_icon;
        }

        public void setPay_icon(String pay_icon) {
            this.pay_icon = pay_icon;
        }

        public String getPay_url() {
            return pay_url;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Defaults to false. Nothing here clears the other items, so keeping a single choice is up
         * to the caller.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
