package com.dorratro.duipinmall.bean;

/**
 * Plain answer of an action (favourites, feedback, cancel favourites).
 */
public class SimpleBean {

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
