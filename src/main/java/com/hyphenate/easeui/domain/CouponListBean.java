package com.hyphenate.easeui.domain;

/**
 * Holds the coupon carried by a coupon chat message. Only the nested DataBean is parsed, from the
 * message's "attri_data" attribute.
 */
public class CouponListBean {

    public static class DataBean {
        /**
         * type : 1
         * discount : 10
         * money : 100
         * start_time : 2018.01.01
         * end_time : 2018.01.31
         */

        /**
         * "1" has a start and end time; "2" is valid for 30 days.
         */
        private String type;
        private String discount;
        private String money;
        private String start_time;
        private String end_time;

        public String getType() {
            return type;
        }

        public String getDiscount() {
            return discount;
        }

        public String getMoney() {
            return money;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
