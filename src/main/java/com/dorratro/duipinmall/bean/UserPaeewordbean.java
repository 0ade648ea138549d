package com.dorratro.duipinmall.bean;

/**
 * Answer of setting or changing the password (member/reset-password).
 */
public class UserPaeewordbean {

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
