/*
 * Holds one decoded page of purchase rows: a status flag, a message, and a data object that wraps
 * the rows under the key list. Each row pairs a member with the store bought in, the amount spent
 * and the time. Fields have no setters, so a parser fills them by JSON key name.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Answer of manage/get-store-member: one page of the members who bought in the provider's stores.
 */
public class ServiceUnderBean {

    /**
     * status : true
     * msg : success
     * data : {"list":[{"member_name":"王五","member_avatar":"http://img.shop.example/m1.jpg","store_name":"小店","consumption_amount":"99.00","add_time":"2018-05-01 12:05"}]}
     */

    private boolean status;
    private String msg;
    /**
     * Null when the answer has no data object, and a missing list key leaves getList() null too,
     * so both levels need a check.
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
             * member_avatar : http://img.shop.example/m1.jpg
             * store_name : 小店
             * consumption_amount : 99.00
             * add_time : 2018-05-01 12:05
             */

            private String member_name;
            private String member_avatar;
            private String store_name;
            /**
             * The amount stays text such as "99.00"; parse it before summing.
             */
            private String consumption_amount;
            private String add_time;

            public String getMember_name() {
                return member_name;
            }

            public String getMember_avatar() {
                return member_avatar;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getConsumption_amount() {
                return consumption_amount;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}
