/*
 * Holds the type 1 answer as status, then data.list, each entry a store's name and its
 * payment_time text. The type 2 answer of the same endpoint has other list fields, so
 * StoreDetailed2Bean parses it instead.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * A service provider's store list of type 1 (manage/get-store-list, type=1).
 */
public class StoreDetailed1Bean {

    /**
     * status : true
     * data : {"list":[{"store_name":"店铺","payment_time":"2018-01-01 12:00"}]}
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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * store_name : 店铺
             * payment_time : 2018-01-01 12:00
             */

            private String store_name;
            /**
             * Kept as text, for example "2018-01-01 12:00"; nothing here parses it.
             */
            private String payment_time;

            public String getStore_name() {
                return store_name;
            }

            public String getPayment_time() {
                return payment_time;
            }
        }
    }
}
