/*
 * Holds a store-search response: a status flag and a data object whose list carries the stores
 * found. The nesting follows the JSON shape {"data":{"list":[...]}}, and all fields are read
 * through getters only.
 */
package com.dorratro.duipinmall.mall.bean;

import java.util.List;

/**
 * A page of stores found by keyword (store/search).
 */
public class StoreBean {

    /**
     * status : true
     * data : {"list":[{"store_id":"12","store_name":"店铺","store_logo":"l.jpg","store_description":"介绍"}]}
     */

    private boolean status;
    /**
     * An object rather than a list: the stores sit one level further down, in data.list.
     */
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * list : [{"store_id":"12","store_name":"店铺","store_logo":"l.jpg","store_description":"介绍"}]
         */

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One store found: its id, name, logo and description, all kept as strings.
         */
        public static class ListBean {
            /**
             * store_id : 12
             * store_name : 店铺
             * store_logo : l.jpg
             * store_description : 介绍
             */

            private String store_id;
            private String store_name;
            private String store_logo;
            private String store_description;

            public String getStore_id() {
                return store_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getStore_logo() {
                return store_logo;
            }

            public String getStore_description() {
                return store_description;
            }
        }
    }
}
