package com.dorratro.duipinmall.activity.chat;

import java.util.List;

/**
 * The friends of the signed-in user (member/friends). Each inner list holds one friend's entries;
 * only the first entry is read.
 */
public class ConstactBean {

    /**
     * msg : success
     * data : [[{"member_mobile":"13800000000","member_name":"张三","member_avatar":"a.jpg"}]]
     */

    private String msg;
    private List<List<DataBean>> data;

    public String getMsg() {
        return msg;
    }

    public List<List<DataBean>> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * member_mobile : 13800000000
         * member_name : 张三
         * member_avatar : a.jpg
         */

        /**
         * Used as the chat user name.
         */
        private String member_mobile;
        private String member_name;
        private String member_avatar;

        public String getMember_mobile() {
            return member_mobile;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getMember_avatar() {
            return member_avatar;
        }
    }
}
