/*
 * Reads the store/info answer into status and one DataBean of eight text fields: names, head
 * image, sales, address, position and phone. StoreInfo parses the same endpoint with many more
 * fields; this class keeps only these eight.
 */
package com.dorratro.duipinmall.bean;

/**
 * Store details (store/info) as ShopHomeActivity reads them.
 */
public class StoreDetails {

    /**
     * status : true
     * data : {"store_name":"店铺","store_company_name":"公司","store_heard":"head.jpg","store_sales":"12","store_address":"地址","store_lat":"22.54","store_lng":"114.05","contacts_phone":"13800000000"}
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
        /**
         * store_name : 店铺
         * store_company_name : 公司
         * store_heard : head.jpg
         * store_sales : 12
         * store_address : 地址
         * store_lat : 22.54
         * store_lng : 114.05
         * contacts_phone : 13800000000
         */

        private String store_name;
        private String store_company_name;
        private String store_heard;
        /**
         * Sales count kept as text, such as "12".
         */
        private String store_sales;
        private String store_address;
        /**
         * Latitude and longitude arrive as text, such as "22.54" and "114.05"; a map or distance
         * call needs Double.parseDouble on each, which throws NumberFormatException on an empty or
         * malformed value.
         */
        private String store_lat;
        private String store_lng;
        private String contacts_phone;

        public String getStore_name() {
            return store_name;
        }

        public String getStore_company_name() {
            return store_company_name;
        }

        public String getStore_heard() {
            return store_heard;
        }

        public String getStore_sales() {
            return store_sales;
        }

        public String getStore_address() {
            return store_address;
        }

        public String getStore_lat() {
            return store_lat;
        }

        public String getStore_lng() {
            return store_lng;
        }

        public String getContacts_phone() {
            return contacts_phone;
        }
    }
}
