package com.dorratro.duipinmall.bean;

/**
 * Answer of evaluate/store-add when a store review is sent.
 */
public class GoSuccess {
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
