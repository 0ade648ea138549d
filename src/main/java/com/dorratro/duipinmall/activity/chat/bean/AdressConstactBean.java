package com.dorratro.duipinmall.activity.chat.bean;

import java.util.List;

/**
 * Which of the phone book's mobile numbers belong to registered users (huanxin/member-frends).
 */
public class AdressConstactBean {

    /**
     * status : true
     * data : {"yes":[{"member_mobile":"13800000000","member_name":"张三","member_avatar":"a.jpg"}]}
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
         * yes : [{"member_mobile":"13800000000","member_name":"张三","member_avatar":"a.jpg"}]
         */

        private List<YesBean> yes;

        public List<YesBean> getYes() {
            return yes;
        }

        public static class YesBean {
            /**
             * member_mobile : 13800000000
             * member_name : 张三
             * member_avatar : a.jpg
             */

            private String member_mobile;
            private String member_name;
            private String member_avatar;
            /**
             * Not in the answer: set on the client when the number is already a chat contact.
             */
            private boolean added;

            public String getMember_mobile() {
                return member_mobile;
            }

            public String getMember_name() {
                return member_name;
            }

            public void setMember_name(String member_name) {
                this.member_name = member_name;
            }

            public void setMember_avatar(String member_avatar) {
                this.member_avatar = member_avatar;
            }

            public void setAdded(boolean added) {
                this.added = added;
            }
        }
    }
}
