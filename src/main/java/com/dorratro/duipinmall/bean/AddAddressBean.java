package com.dorratro.duipinmall.bean;

/**
 * Answer of address/add2 and address/edit. data goes back to the caller as the "result" extra.
 */
public class AddAddressBean {
    /**
     * status : true
     * msg : success
     * data : 12
     */

    private boolean status;
    private String msg;
    private String data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
