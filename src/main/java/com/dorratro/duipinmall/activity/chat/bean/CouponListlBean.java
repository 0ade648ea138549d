package com.dorratro.duipinmall.activity.chat.bean;

import java.util.List;

/**
 * The coupons of the signed-in user, by state (member/coupon-list).
 */
public class CouponListlBean {

    /**
     * status : true
     * msg : success
     * data : {"keyong":[...],"yishiyong":[...],"guoqi":[...]}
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
         * keyong : usable coupons
         * yishiyong : used coupons
         * guoqi : expired coupons
         */

        private List<CouponDetailBean.DataBean> keyong;
        private List<CouponDetailBean.DataBean> yishiyong;
        private List<CouponDetailBean.DataBean> guoqi;

        public List<CouponDetailBean.DataBean> getKeyong() {
            return keyong;
        }

        public List<CouponDetailBean.DataBean> getYishiyong() {
            return yishiyong;
        }

        public List<CouponDetailBean.DataBean> getGuoqi() {
            return guoqi;
        }
    }
}
