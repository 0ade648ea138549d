package com.dorratro.duipinmall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Goods categories of a store (store/category). Each DataBean goes to a StoreFragment in its
 * arguments Bundle, so it is Serializable.
 */
public class StoreCateGoryBean {

    /**
     * status : true
     * msg : success
     * data : [{"store_category_id":"1","store_category_name":"热销"}]
     */

    private boolean status;
    private String msg;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * store_category_id : 1
         * store_category_name : 热销
         */

        private String store_category_id;
        private String store_category_name;

        public String getStore_category_id() {
            return store_category_id;
        }

        public String getStore_category_name() {
            return store_category_name;
        }
    }
}
