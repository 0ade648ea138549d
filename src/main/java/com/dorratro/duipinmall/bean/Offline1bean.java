/*
 * Holds one page of nearby stores: data wraps storeList, and each StoreListBean has a store's id,
 * name, head image, sales and distance. The reply has no status or msg here, so success can be
 * judged only by data and storeList being non-null.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * A page of nearby stores shown by ShopHomeFragmentAdapter.
 */
public class Offline1bean {

    /**
     * data : {"storeList":[{"store_id":"1","store_name":"store","store_heard":"a.png","store_sales":"10","distance":"1.5"}]}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<StoreListBean> storeList;

        public List<StoreListBean> getStoreList() {
            return storeList;
        }

        public void setStoreList(List<StoreListBean> storeList) {
            this.storeList = storeList;
        }

        public static class StoreListBean {

            private String store_id;
            private String store_name;
            /**
             * store_heard keeps the JSON key's spelling; a corrected name would no longer match
             * the key.
             */
            private String store_heard;
            /**
             * store_sales and distance are strings ("10" and "1.5" in the sample), unlike the
             * double distance in OfflineSellerClassifyDataBean. Any sorting or math needs a parse
             * first, which fails on an empty or non-numeric value.
             */
            private String store_sales;
            private String distance;

            public String getStore_id() {
                return store_id;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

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

            public String getStore_sales() {
                return store_sales;
            }

            public void setStore_sales(String store_sales) {
                this.store_sales = store_sales;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }
        }
    }
}
