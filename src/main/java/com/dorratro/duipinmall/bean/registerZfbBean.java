package com.dorratro.duipinmall.bean;

/**
 * Answer of registering a member (member/register) after an Alipay sign-in.
 */
public class registerZfbBean {

    /**
     * status : true
     * msg : success
     */

    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
