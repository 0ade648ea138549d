package com.dorratro.duipinmall.bean;

/**
 * Answer of posting a question to a store.
 */
public class AskquestionsBean {
    /**
     * status : true
     * msg : success
     */

    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
