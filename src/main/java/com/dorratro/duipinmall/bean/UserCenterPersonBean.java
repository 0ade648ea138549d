/*
 * Parses the member list into status, msg and data.list, each entry a member's name, mobile,
 * avatar, register time and store name. UserCenterRecordBean reads the same endpoint with spending
 * fields in place of register_time and store_name, so the caller must pick the bean that matches
 * the list it asked for.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Members brought in by a service provider (manage/total-list).
 */
public class UserCenterPersonBean {

    /**
     * status : true
     * msg : success
     * data : {"list":[{"member_name":"用户","member_mobile":"13800000000","member_avatar":"avatar.jpg","register_time":"2018-01-01","store_name":"店铺"}]}
     */

    private boolean status;
    private String msg;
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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * member_name : 用户
             * member_mobile : 13800000000
             * member_avatar : avatar.jpg
             * register_time : 2018-01-01
             * store_name : 店铺
             */

            private String member_name;
            private String member_mobile;
            private String member_avatar;
            /**
             * Date text such as "2018-01-01", stored unparsed.
             */
            private String register_time;
            /**
             * Kept per member, as the answer gives a store name on each entry.
             */
            private String store_name;

            public String getMember_name() {
                return member_name;
            }

            public String getMember_mobile() {
                return member_mobile;
            }

            public String getMember_avatar() {
                return member_avatar;
            }

            public String getRegister_time() {
                return register_time;
            }

            public String getStore_name() {
                return store_name;
            }
        }
    }
}
