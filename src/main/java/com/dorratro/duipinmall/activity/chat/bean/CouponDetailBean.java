package com.dorratro.duipinmall.activity.chat.bean;

import java.io.Serializable;

/**
 * One coupon of the signed-in user (member/coupon-id). DataBean is also the element of the
 * coupon lists in CouponListlBean, and travels in an Intent, so it and its parts are Serializable.
 */
public class CouponDetailBean {

    /**
     * status : true
     * msg : success
     * data : {"add_time":"1500000000","end_time":"1502592000","info":{"money":"10","discount":"100"},"store":{"store_name":"店铺","store_heard":"s.jpg"}}
     */

    private boolean status;
    private String msg;
    /**
     * Public: CouponDetailActiviy reads the field directly.
     */
    public DataBean data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean implements Serializable {
        /**
         * add_time : 1500000000
         * end_time : 1502592000
         * info : {"money":"10","discount":"100"}
         * store : {"store_name":"店铺","store_heard":"s.jpg"}
         */

        /**
         * Unix seconds as text; an empty end_time means the coupon does not expire.
         */
        private String add_time;
        private String end_time;
        private InfoBean info;
        private StoreBean store;

        public String getAdd_time() {
            return add_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public InfoBean getInfo() {
            return info;
        }

        public StoreBean getStore() {
            return store;
        }

        public static class InfoBean implements Serializable {
            /**
             * money : 10
             * discount : 100
             */

            /**
             * The coupon's value.
             */
            private String money;
            /**
             * The minimum spend.
             */
            private String discount;

            public String getMoney() {
                return money;
            }

            public String getDiscount() {
                return discount;
            }
        }

        public static class StoreBean implements Serializable {
            /**
             * store_name : 店铺
             * store_heard : s.jpg
             */

            private String store_name;
            private String store_heard;

            public String getStore_name() {
                return store_name;
            }

            public String getStore_heard() {
                return store_heard;
            }
        }
    }
}
