package com.dorratro.duipinmall.bean;

/**
 * Points discount for an offline payment (fypayapp/getzhekou). data is the amount.
 */
public class IntergerPriceBean {

    /**
     * status : true
     * msg : success
     * data : 0.0
     */

    private boolean status;
    private String msg;
    private double data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public double getData() {
        return data;
    }

    public void setData(double data) {
        this.data = data;
    }
}
