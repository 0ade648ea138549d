package com.dorratro.duipinmall.bean;

/**
 * Answer of submitting an evaluation (evaluate/add, evaluate/store-add).
 */
public class UserEvaluationBean {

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
