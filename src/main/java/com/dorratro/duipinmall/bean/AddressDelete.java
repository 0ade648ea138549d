package com.dorratro.duipinmall.bean;

/**
 * Plain status answer, used by address/del and by several other delete and submit calls.
 */
public class AddressDelete {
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
