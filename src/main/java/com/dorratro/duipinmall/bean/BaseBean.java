package com.dorratro.duipinmall.bean;

/**
 * Plain status answer shared by many submit calls.
 */
public class BaseBean {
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
