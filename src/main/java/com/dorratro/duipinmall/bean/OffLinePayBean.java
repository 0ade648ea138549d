/*
 * Holds a payment-info reply: status and msg, and in data either the WeChat app-pay parameters
 * (appid through sign) or an Alipay order string in alipay. Gson fills the fields by name, and one
 * key, package, needs an explicit mapping because it is a Java keyword. In the sample the WeChat
 * fields are set and alipay is empty.
 */
package com.dorratro.duipinmall.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of sqpayapp/getpayinfo: WeChat pay parameters, or the Alipay order string in alipay.
 */
public class OffLinePayBean {

    /**
     * status : true
     * msg : success
     * data : {"appid":"wx1","partnerid":"1","prepayid":"p1","package":"Sign=WXPay","noncestr":"n1","timestamp":"1546315200","sign":"s1","alipay":""}
     */

    private boolean status;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * timestamp is kept as a string, as in the sample, so it is passed on as text and nothing
         * here parses it.
         */
        private String timestamp;
        private String sign;
        /**
         * alipay is an empty string in the sample, while an absent key leaves it null, so a check
         * for "no Alipay string" has to cover both.
         */
        private String alipay;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getAlipay() {
            return alipay;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }
    }
}
