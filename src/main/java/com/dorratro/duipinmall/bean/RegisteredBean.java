package com.dorratro.duipinmall.bean;

/**
 * Answer of member/register (register, or set a new password): its status and message.
 */
public class RegisteredBean {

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
