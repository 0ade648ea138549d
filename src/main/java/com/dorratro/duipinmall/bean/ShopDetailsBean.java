/*
 * Holds the decoded store list of a service provider: a status flag and a data array whose entries
 * give a name, a head image, a creation time, two sales figures and an address. Fields have no
 * setters, so a parser fills them by JSON key name.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Stores of a service provider (manage/store-list), listed by ShopDetailsAdapter.
 */
public class ShopDetailsBean {

    /**
     * status : true
     * data : [{"store_name":"店铺","store_heard":"head.jpg","store_creat_time":"2018-01-01","store_total":"10","store_today":"1","address":"地址"}]
     */

    private boolean status;
    /**
     * Null when the answer has no data array, and empty when the answer sends []; callers must
     * handle both.
     */
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * store_name : 店铺
         * store_heard : head.jpg
         * store_creat_time : 2018-01-01
         * store_total : 10
         * store_today : 1
         * address : 地址
         */

        private String store_name;
        private String store_heard;
        private String store_creat_time;
        /**
         * The totals stay text such as "10"; parse them before comparing or summing.
         */
        private String store_total;
        private String store_today;
        private String address;

        public String getStore_name() {
            return store_name;
        }

        public String getStore_heard() {
            return store_heard;
        }

        public String getStore_creat_time() {
            return store_creat_time;
        }

        public String getStore_total() {
            return store_total;
        }

        public String getStore_today() {
            return store_today;
        }

        public String getAddress() {
            return address;
        }
    }
}
