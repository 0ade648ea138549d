package com.dorratro.duipinmall.activity.chat.bean;

import java.util.List;

/**
 * Stores near a location, one page at a time (huanxin/nearby-store).
 */
public class NearShopBean {

    /**
     * status : true
     * data : [{"store_id":"12","store_name":"店铺","store_logo":"l.jpg","store_heard":"h.jpg","contacts_phone":"13800000000","distance":640}]
     */

    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * store_id : 12
         * store_name : 店铺
         * store_logo : l.jpg
         * store_heard : h.jpg
         * contacts_phone : 13800000000
         * distance : 640
         */

        private String store_id;
        private String store_name;
        private String store_logo;
        private String store_heard;
        /**
         * Used as the store's chat user name.
         */
        private String contacts_phone;
        /**
         * In metres; -1 when unknown.
         */
        private double distance;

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

        public String getContacts_phone() {
            return contacts_phone;
        }

        public double getDistance() {
            return distance;
        }
    }
}
