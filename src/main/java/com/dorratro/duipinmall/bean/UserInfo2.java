package com.dorratro.duipinmall.bean;

/**
 * The signed-in member (member/info) as the profile settings screen reads it: only the id, the
 * name and the avatar.
 */
public class UserInfo2 {

    /**
     * status : true
     * data : {"member_id":"1","member_name":"用户","member_avatar":"avatar.jpg"}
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
         * member_id : 1
         * member_name : 用户
         * member_avatar : avatar.jpg
         */

        private String member_id;
        private String member_name;
        private String member_avatar;

        public String getMember_id() {
            return member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getMember_avatar() {
            return member_avatar;
        }
    }
}
