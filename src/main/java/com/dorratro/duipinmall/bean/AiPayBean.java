package com.dorratro.duipinmall.bean;

/**
 * Answer of alipay2/pay-tologin: the Alipay account the login goes on with.
 */
public class AiPayBean {
    /**
     * status : true
     * msg : success
     * data : {"alpay_id":"2088000000000000","nick_name":"张三","avatar":"http://img.example/a.png"}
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
         * alpay_id : 2088000000000000
         * nick_name : 张三
         * avatar : http://img.example/a.png
         */

        private String alpay_id;
        private String nick_name;
        private String avatar;

        public String getAlpay_id() {
            return alpay_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
