/*
 * Wraps the provider's store list: status and msg report the outcome, and data wraps list, whose
 * rows give a store's name, an image and a creation time. The field names, spelling included,
 * match the keys of the sample, so store_heard and store_creat_time must stay as they are for
 * those values to be filled.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Stores of the provider, from manage/get-stores.
 */
public class MerchantstBean {

    /**
     * status : true
     * msg : success
     * data : {"list":[{"store_name":"s","store_heard":"a.jpg","store_creat_time":"2018-01-01"}]}
     */

    private boolean status;
    private String msg;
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
         * Null when never set. An empty list and a null one need separate checks.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String store_name;
            private String store_heard;
            /**
             * The time is text as sent, with no parsing here, so its format is whatever the reply
             * holds.
             */
            private String store_creat_time;

            public String getStore_name() {
                return store_name;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            public String getStore_heard() {
                return store_heard;
            }

            public void setStore_heard(String store_heard) {
                this.store_heard = store_heard;
            }

            public String getStore_creat_time() {
                return store_creat_time;
            }

            public void setStore_creat_time(String store_creat_time) {
                this.store_creat_time = store_creat_time;
            }
        }
    }
}
