package com.dorratro.duipinmall.bean;

/**
 * Answer of order/del-order and order/refunddel: its status and message.
 */
public class RevokeGoods {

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
