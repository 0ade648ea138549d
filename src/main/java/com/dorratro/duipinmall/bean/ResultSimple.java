package com.dorratro.duipinmall.bean;

/**
 * Answer of maker/apply-makere. The caller only reads the status flag.
 */
public class ResultSimple {

    /**
     * status : true
     */

    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
