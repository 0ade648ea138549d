package com.dorratro.duipinmall.bean;

/**
 * Answer of giving points or cash to another member (give-point/do-give, give-cash/do-give). The
 * pages show only the message.
 */
public class TransEncourageMoneyDonationBean {

    /**
     * status : true
     * msg : 赠送成功
     */

    private String msg;

    public String getMsg() {
        return msg;
    }
}
