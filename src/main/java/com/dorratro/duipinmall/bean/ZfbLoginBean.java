package com.dorratro.duipinmall.bean;

/**
 * Signed Alipay authorisation string (alipay2/pay-torsa) that LoginActivity passes to the Alipay
 * SDK.
 */
public class ZfbLoginBean {

    /**
     * status : true
     * data : apiname=com.alipay.account.auth&app_id=...&sign=...
     */

    private boolean status;
    private String data;

    public boolean isStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
