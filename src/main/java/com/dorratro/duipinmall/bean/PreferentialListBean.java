package com.dorratro.duipinmall.bean;

/**
 * Answer of member/coupon-list. The callers only read the status flag.
 */
public class PreferentialListBean {

    /**
     * status : true
     */

    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
