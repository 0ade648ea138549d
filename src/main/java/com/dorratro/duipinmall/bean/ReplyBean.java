package com.dorratro.duipinmall.bean;

/**
 * Answer of evaluate/answer (a reply to a question): its status and message.
 */
public class ReplyBean {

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
