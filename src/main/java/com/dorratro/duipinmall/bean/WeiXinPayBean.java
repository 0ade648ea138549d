package com.dorratro.duipinmall.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat Pay order (wechat-pay/pay-to-all, wechat-pay/pay-to-one): the fields of the PayReq
 * that the app hands to the WeChat SDK. code "-10" marks a failure.
 */
public class WeiXinPayBean {

    /**
     * appid : wx0000000000000000
     * partnerid : 1000000000
     * prepayid : wx00000000000000000000000000000000
     * package : Sign=WXPay
     * noncestr : abcdef0123456789
     * timestamp : 1514736000
     * sign : 0123456789ABCDEF0123456789ABCDEF
     * code : 0
     */

    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String code;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getCode() {
        return code;
    }
}
