package com.dorratro.duipinmall.bean;

/**
 * Error body of the Alipay order call. A code of "-10" makes the caller pay order by order.
 */
public class AliErrorBean {
    /**
     * code : -10
     */

    private String code;

    public String getCode() {
        return code;
    }
}
