/*
 * Holds one decoded page of members: a status flag, a message, and a data object that wraps the
 * member rows under the key list, so callers reach the rows through getData().getList(). No field
 * has a setter, so a parser fills them by matching JSON keys by name.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Answer of manage/get-members: one page of the members a service provider brought in.
 */
public class ServiceTodayBean {

    /**
     * status : true
     * msg : success
     * data : {"list":[{"member_name":"王五","member_mobile":"13700000000","member_avatar":"http://img.shop.example/m1.jpg","member_register_time":"2018-05-01 09:30"}]}
     */

    private boolean status;
    private String msg;
    /**
     * Null if the answer has no data object, and getData().getList() then throws, so check status
     * or null first.
     */
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * list : [{...}]
         */

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * member_name : 王五
             * member_mobile : 13700000000
             * member_avatar : http://img.shop.example/m1.jpg
             * member_register_time : 2018-05-01 09:30
             */

            private String member_name;
            private String member_mobile;
            private String member_avatar;
            /**
             * The register time stays the answer's text; nothing here parses or reformats it.
             */
            private String member_register_time;

            public String getMember_name() {
                return member_name;
            }

            public String getMember_mobile() {
                return member_mobile;
            }

            public String getMember_avatar() {
                return member_avatar;
            }

            public String getMember_register_time() {
                return member_register_time;
            }
        }
    }
}
