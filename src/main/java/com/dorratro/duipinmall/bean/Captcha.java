package com.dorratro.duipinmall.bean;

/**
 * Answer of index/get-captcha: where the captcha image is.
 */
public class Captcha {
    /**
     * status : true
     * msg : success
     * data : {"url":"http://img.example/captcha.png"}
     */

    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * url : http://img.example/captcha.png
         */

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
