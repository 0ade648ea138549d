package com.dorratro.duipinmall.bean;

/**
 * Answer of registering a member (member/register) after a WeChat sign-in.
 */
public class WXbeanl {

    /**
     * status : true
     * msg : success
     */

    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
