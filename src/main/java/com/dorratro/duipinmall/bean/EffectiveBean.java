/*
 * Carries the active-member answer: the status and msg envelope around data. data's list holds one
 * ListBean per member with avatar, mobile, store, join time and two money amounts. Readers go
 * through getData().getList() and read each row's getters; there are no setters.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Answer of manage/get-active-member: the service provider's active members.
 */
public class EffectiveBean {
    /**
     * status : true
     * msg : success
     * data : {"list":[...]}
     */

    private boolean status;
    private String msg;
    /**
     * If the answer lacks data or its list, the field stays null, so both levels need a check
     * before use.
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * member_avatar : http://img.example/a.png
             * member_mobile : 13800000000
             * store_name : 小店
             * add_time : 2019-05-20
             * consumption_amount : 100.00
             * amount : 5.00
             */

            private String member_avatar;
            private String member_mobile;
            private String store_name;
            private String add_time;
            /**
             * Both money fields stay text with two decimals, as "100.00" and "5.00" in the sample,
             * so they can be shown as given. Any arithmetic on them needs parsing first.
             */
            private String consumption_amount;
            private String amount;

            public String getMember_avatar() {
                return member_avatar;
            }

            public String getMember_mobile() {
                return member_mobile;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getConsumption_amount() {
                return consumption_amount;
            }

            public String getAmount() {
                return amount;
            }
        }
    }
}
