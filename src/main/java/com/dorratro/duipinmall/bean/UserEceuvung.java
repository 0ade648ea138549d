package com.dorratro.duipinmall.bean;

/**
 * Answer of confirming receipt of an order (order/receive): the cash reward and the points that
 * the order earned.
 */
public class UserEceuvung {

    /**
     * status : true
     * msg : 收货成功
     * data : {"cash":1.5,"point":10}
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
         * cash : 1.5
         * point : 10
         */

        private double cash;
        private double point;

        public double getCash() {
            return cash;
        }

        public double getPoint() {
            return point;
        }
    }
}
