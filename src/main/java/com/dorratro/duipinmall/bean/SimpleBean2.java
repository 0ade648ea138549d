package com.dorratro.duipinmall.bean;

/**
 * Answer of adding a bank card (member-bank/add, manage-bank/add).
 */
public class SimpleBean2 {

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
