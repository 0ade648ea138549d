package com.dorratro.duipinmall.bean;

/**
 * Answer of sending the SMS code for adding a bank card (sms/user-bank-card).
 */
public class SmsCodeResult {

    /**
     * isSuccess : true
     * msg : success
     */

    private boolean isSuccess;
    private String msg;

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public String getMsg() {
        return msg;
    }
}
