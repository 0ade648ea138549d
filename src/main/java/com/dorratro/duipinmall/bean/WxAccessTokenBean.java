package com.dorratro.duipinmall.bean;

/**
 * WeChat user profile returned for a WeChat sign-in (yfpay/wxlogin). Its unionid is then used to
 * log in with member/login.
 */
public class WxAccessTokenBean {

    /**
     * status : true
     * data : {"unionid":"o0000000000000000000000000","nickname":"用户","headimgurl":"http://img.shop.example/head.jpg"}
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
         * unionid : o0000000000000000000000000
         * nickname : 用户
         * headimgurl : http://img.shop.example/head.jpg
         */

        private String unionid;
        private String nickname;
        private String headimgurl;

        public String getUnionid() {
            return unionid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }
    }
}
