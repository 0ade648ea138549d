/*
 * Holds the login reply: status and msg report the outcome, and data carries the session token,
 * the member's name, mobile and avatar, an int login type and two further strings, kefu and hxpw.
 * Each field name matches its JSON key, so renaming a field stops it from being filled.
 */
package com.dorratro.duipinmall.bean;

/**
 * Login answer (index/login, member/login). login_type goes to SPUtils.putInt.
 */
public class LoginUser {

    /**
     * status : true
     * msg : success
     * data : {"token":"t","member_name":"n","member_mobile":"13800000000","member_avatar":"a.jpg","login_type":1,"kefu":"k","hxpw":"p"}
     */

    private boolean status;
    private String msg;
    /**
     * Null when never set, so getData().getToken() throws NullPointerException on a reply without
     * data.
     */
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

        /**
         * The token stays plain text as received; nothing here checks or transforms it.
         */
        private String token;
        private String member_name;
        private String member_mobile;
        private String member_avatar;
        /**
         * An int, unlike the other fields, so an unset value reads 0 and cannot be told apart from
         * a real 0.
         */
        private int login_type;
        /**
         * kefu and hxpw are stored as given, with no processing here.
         */
        private String kefu;
        private String hxpw;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getMember_mobile() {
            return member_mobile;
        }

        public void setMember_mobile(String member_mobile) {
            this.member_mobile = member_mobile;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public void setMember_avatar(String member_avatar) {
            this.member_avatar = member_avatar;
        }

        public int getLogin_type() {
            return login_type;
        }

        public void setLogin_type(int login_type) {
            this.login_type = login_type;
        }

        public String getKefu() {
            return kefu;
        }

        public void setKefu(String kefu) {
            this.kefu = kefu;
        }

        public String getHxpw() {
            return hxpw;
        }

        public void setHxpw(String hxpw) {
            this.hxpw = hxpw;
        }
    }
}
