package com.dorratro.duipinmall.bean;

/**
 * Answer of submitting an evaluation or a refund request.
 */
public class EvaluationBean {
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
