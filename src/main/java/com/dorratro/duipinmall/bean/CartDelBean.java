package com.dorratro.duipinmall.bean;

/**
 * Answer of cart/del.
 */
public class CartDelBean {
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
