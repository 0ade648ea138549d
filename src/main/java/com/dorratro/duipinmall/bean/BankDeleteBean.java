package com.dorratro.duipinmall.bean;

/**
 * Answer of member-bank/del.
 */
public class BankDeleteBean {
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
