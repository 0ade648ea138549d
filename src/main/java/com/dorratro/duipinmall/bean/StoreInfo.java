/*
 * Parses the full store/info answer into status and one DataBean holding the store's names,
 * images, tag, offers, counts, flags, address, position, phones, hours and document images. The
 * position comes twice: as store_lat and store_lng text and as the nested baidu_09 object with
 * double values. Flags such as is_fav and pay_online arrive as strings like "0" and "1", so
 * callers compare text, not booleans.
 */
package com.dorratro.duipinmall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Store information (store/info). The DataBean goes to the offline settlement screens as the
 * "storeInfo" Intent extra, so it and its Baidu09Bean are Serializable.
 */
public class StoreInfo {

    /**
     * status : true
     * data : {"store_id":"1","store_name":"店铺","store_logo":"logo.jpg","store_heard":"head.jpg","store_tag":"美食","store_actives":["满100减10","首单立减5"],"goods_count":"20","is_fav":"0","pay_online":"1","address_info":"广东省深圳市","store_address":"某路1号","store_lat":"22.54","store_lng":"114.05","baidu_09":{"bd_lat":22.54,"bd_lng":114.05},"contacts_phone":"13800000000","contacts_phones":"0755-00000000","store_description":"店铺简介","store_workingtime":"09:00-21:00","store_environment":"env.jpg","store_licence":"licence.jpg","store_tax":"tax.jpg"}
     */

    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Java serialization writes every non-transient field, so a field added here must have a
     * Serializable type, or writing the storeInfo extra throws NotSerializableException.
     */
    public static class DataBean implements Serializable {
        /**
         * store_id : 1
         * store_name : 店铺
         * store_logo : logo.jpg
         * store_heard : head.jpg
         * store_tag : 美食
         * store_actives : ["满100减10","首单立减5"]
         * goods_count : 20
         * is_fav : 0
         * pay_online : 1
         * address_info : 广东省深圳市
         * store_address : 某路1号
         * store_lat : 22.54
         * store_lng : 114.05
         * baidu_09 : {"bd_lat":22.54,"bd_lng":114.05}
         * contacts_phone : 13800000000
         * contacts_phones : 0755-00000000
         * store_description : 店铺简介
         * store_workingtime : 09:00-21:00
         * store_environment : env.jpg
         * store_licence : licence.jpg
         * store_tax : tax.jpg
         */

        private String store_id;
        private String store_name;
        private String store_logo;
        private String store_heard;
        private String store_tag;
        /**
         * A list of offer lines, two in the sample answer; the getter hands back the parsed list
         * itself, so a caller that edits it changes this bean.
         */
        private List<String> store_actives;
        /**
         * Count kept as text, such as "20".
         */
        private String goods_count;
        /**
         * "1" when the user has the store in the favourites.
         */
        private String is_fav;
        /**
         * "1" when the store takes payment in the app.
         */
        private String pay_online;
        private String address_info;
        private String store_address;
        /**
         * Text coordinates, such as "22.54" and "114.05"; Baidu09Bean holds the BD-09 position as
         * doubles that need no parsing.
         */
        private String store_lat;
        private String store_lng;
        /**
         * A reference field, so when the answer has no baidu_09 object the getter returns null.
         */
        private Baidu09Bean baidu_09;
        /**
         * Two separate phone fields arrive; the sample gives each a different value, so neither
         * can stand in for the other.
         */
        private String contacts_phone;
        private String contacts_phones;
        private String store_description;
        /**
         * Opening hours as one text range, such as "09:00-21:00", not split into start and end.
         */
        private String store_workingtime;
        /**
         * These three hold image paths, such as "env.jpg", "licence.jpg" and "tax.jpg", each kept
         * as its own field.
         */
        private String store_environment;
        private String store_licence;
        private String store_tax;

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_logo() {
            return store_logo;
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

        public String getGoods_count() {
            return goods_count;
        }

        public String getIs_fav() {
            return is_fav;
        }

        public String getPay_online() {
            return pay_online;
        }

        public String getAddress_info() {
            return address_info;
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

        public Baidu09Bean getBaidu_09() {
            return baidu_09;
        }

        public String getContacts_phone() {
            return contacts_phone;
        }

        public String getContacts_phones() {
            return contacts_phones;
        }

        public String getStore_description() {
            return store_description;
        }

        public String getStore_workingtime() {
            return store_workingtime;
        }

        public String getStore_environment() {
            return store_environment;
        }

        public String getStore_licence() {
            return store_licence;
        }

        public String getStore_tax() {
            return store_tax;
        }

        /**
         * The store's position in BD-09 coordinates.
         */
        public static class Baidu09Bean implements Serializable {
            /**
             * bd_lat : 22.54
             * bd_lng : 114.05
             */

            private double bd_lat;
            /**
             * Primitive doubles start at 0.0, so a key the answer leaves out reads as 0.0, not
             * null.
             */
            private double bd_lng;

            public double getBd_lat() {
                return bd_lat;
            }

            public double getBd_lng() {
                return bd_lng;
            }
        }
    }
}
