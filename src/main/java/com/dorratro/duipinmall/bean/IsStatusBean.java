package com.dorratro.duipinmall.bean;

/**
 * Bare status answer, parsed with Gson.fromJson from a string body.
 */
public class IsStatusBean {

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
