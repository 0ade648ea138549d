package com.dorratro.duipinmall.bean;

/**
 * Answer of order/cancel-order: its status and message.
 */
public class ReturnGoods {

    /**
     * status : true
     * msg : success
     */

    private boolean status;
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
