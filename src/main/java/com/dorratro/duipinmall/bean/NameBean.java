/*
 * Carries only whether the member name change succeeded and the message text of that answer.
 */
package com.dorratro.duipinmall.bean;

/**
 * Status answer of appinfo/set-membername.
 */
public class NameBean {

    /**
     * status : true
     * msg : success
     */

    private boolean status;
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
