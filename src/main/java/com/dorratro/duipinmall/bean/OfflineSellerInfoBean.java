/*
 * Holds one store's details: data carries the name, address, business_name and location as
 * latitude and longitude strings. Both the outer class and DataBean implement Serializable.
 * Putting the outer object in a Bundle serializes data too, and without Serializable on DataBean
 * that would throw NotSerializableException.
 */
package com.dorratro.duipinmall.bean;

import java.io.Serializable;

/**
 * Answer of store/info: one store. Serializable: it is put in a Bundle for the store's home page.
 */
public class OfflineSellerInfoBean implements Serializable {

    /**
     * data : {"store_name":"store","store_address":"address","business_name":"13800000000","store_lat":"23.1","store_lng":"113.3"}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String store_name;
        private String store_address;
        private String business_name;
        /**
         * store_lat and store_lng are strings such as "23.1" and "113.3", so any numeric use must
         * parse them first, and an empty or null value fails that parse.
         */
        private String store_lat;
        private String store_lng;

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

        public String getStore_lat() {
            return store_lat;
        }

        public void setStore_lat(String store_lat) {
            this.store_lat = store_lat;
        }

        public String getStore_lng() {
            return store_lng;
        }

        public void setStore_lng(String store_lng) {
            this.store_lng = store_lng;
        }
    }
}
