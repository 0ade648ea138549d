package com.dorratro.duipinmall.bean;

/**
 * Answer of member/open-red-pack (and its offline twin): what opening the packets gave.
 */
public class RedPackResult {

    /**
     * status : true
     * msg : success
     * data : {"now_redpack":2,"price":"1.50","total_price":"3.00"}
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
         * now_redpack : 2
         * price : 1.50
         * total_price : 3.00
         */

        private int now_redpack;
        private String price;
        private String total_price;

        public int getNow_redpack() {
            return now_redpack;
        }

        public String getPrice() {
            return price;
        }

        public String getTotal_price() {
            return total_price;
        }
    }
}
