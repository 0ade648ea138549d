/*
 * Holds the decoded offline store list: a status flag and a data object whose storeList carries
 * one StoreListBean per store. A parser fills every answer field by matching JSON keys by name.
 * Latitude and longitude are the only fields with setters. Because StoreListBean is Serializable
 * and none of its fields is transient, a bean put into an Intent carries both the answer fields
 * and any position already set on it.
 */
package com.dorratro.duipinmall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Offline store list (store/offline-list, store/offline-list2). A StoreListBean travels in Intent
 * extras ("dataBean", "beanan", "bean"), so it is Serializable.
 */
public class ShopListBean {

    /**
     * status : true
     * data : {"storeList":[{"store_id":"1","store_name":"店铺","store_heard":"head.jpg","store_tag":"美食","store_actives":["满100减10","首单立减5"],"store_sales":"12","store_lat":"22.54","store_lng":"114.05","distance":0.8,"point_discount":"0.9","pay_online":"1","haoping":"98%","rejun":"30","store_free_price":"30","store_address":"地址","store_company_name":"公司","contacts_phone":"13800000000"}]}
     */

    private boolean status;
    /**
     * Null when the answer has no data object, and storeList stays null when its key is missing,
     * so getData().getStoreList() needs a check at each level.
     */
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<StoreListBean> storeList;

        public List<StoreListBean> getStoreList() {
            return storeList;
        }

        /**
         * When this bean is built by a Gson round trip from a search ListBean, every field that
         * shares a JSON name is copied. store_company_name stays null, and latitude and longitude
         * stay 0.0, because that bean has no such keys.
         */
        public static class StoreListBean implements Serializable {
            /**
             * store_id : 1
             * store_name : 店铺
             * store_heard : head.jpg
             * store_tag : 美食
             * store_actives : ["满100减10","首单立减5"]
             * store_sales : 12
             * store_lat : 22.54
             * store_lng : 114.05
             * distance : 0.8
             * point_discount : 0.9
             * pay_online : 1
             * haoping : 98%
             * rejun : 30
             * store_free_price : 30
             * store_address : 地址
             * store_company_name : 公司
             * contacts_phone : 13800000000
             */

            private String store_id;
            private String store_name;
            private String store_heard;
            private String store_tag;
            /**
             * Serializing the bean also serializes this list, so the list object the parser
             * supplies must itself be Serializable; an ArrayList is.
             */
            private List<String> store_actives;
            private String store_sales;
            /**
             * Coordinates arrive as text such as "22.54" and must be parsed before any distance
             * math, unlike the double distance field.
             */
            private String store_lat;
            private String store_lng;
            /**
             * Distance from the user in km.
             */
            private double distance;
            private String point_discount;
            private String pay_online;
            private String haoping;
            private String rejun;
            private String store_free_price;
            private String store_address;
            private String store_company_name;
            private String contacts_phone;
            /**
             * The user's own position, set by the app (not in the answer).
             */
            private double latitude;
            /**
             * Both stay 0.0 until setLatitude and setLongitude run, so a reader cannot tell an
             * unset position from one at 0,0.
             */
            private double longitude;

            public String getStore_id() {
                return store_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getStore_heard() {
                return store_heard;
            }

            public String getStore_tag() {
                return store_tag;
            }

            public List<String> getStore_actives() {
                return store_actives;
            }

            public String getStore_sales() {
                return store_sales;
            }

            public String getStore_lat() {
                return store_lat;
            }

            public String getStore_lng() {
                return store_lng;
            }

            public double getDistance() {
                return distance;
            }

            public String getPoint_discount() {
                return point_discount;
            }

            public String getPay_online() {
                return pay_online;
            }

            public String getHaoping() {
                return haoping;
            }

            public String getRejun() {
                return rejun;
            }

            public String getStore_free_price() {
                return store_free_price;
            }

            public String getStore_address() {
                return store_address;
            }

            public String getStore_company_name() {
                return store_company_name;
            }

            public String getContacts_phone() {
                return contacts_phone;
            }

            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }
        }
    }
}
