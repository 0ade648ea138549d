/*
 * Holds one page of the stores in a category: data wraps storeList, and each StoreListBean has a
 * store's id, name, address, business_name, head image and distance. There is no status field, so
 * an empty or failed reply shows up only as a null data or storeList.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * A page of the stores of one category (LifeFragment).
 */
public class OfflineSellerClassifyDataBean {

    /**
     * data : {"storeList":[{"store_id":"1","store_name":"store","store_address":"address","business_name":"13800000000","store_heard":"a.png","distance":1.5}]}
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
            private String store_address;
            /**
             * In the sample, business_name carries a digit string; the field is plain text either
             * way.
             */
            private String business_name;
            /**
             * store_heard follows the JSON key's spelling; renaming it would stop it matching the
             * key.
             */
            private String store_heard;
            /**
             * distance is a double here (1.5 in the sample), so it can be sorted or formatted
             * directly, whereas Offline1bean keeps the same key as a string. An unset distance
             * reads 0.0, the same as a store at zero distance.
             */
            private double distance;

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

            public String getStore_address() {
                return store_address;
            }

            public void setStore_address(String store_address) {
                this.store_address = store_address;
            }

            public String getBusiness_name() {
                return business_name;
            }

            public void setBusiness_name(String business_name) {
                this.business_name = business_name;
            }

            public String getStore_heard() {
                return store_heard;
            }

            public void setStore_heard(String store_heard) {
                this.store_heard = store_heard;
            }

            public double getDistance() {
                return distance;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }
        }
    }
}
