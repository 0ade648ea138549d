/*
 * Holds the decoded answer for a store's business papers: a status flag, a message, and one data
 * object with a description and three document references. Fields have no setters, so a parser
 * fills them by JSON key name.
 */
package com.dorratro.duipinmall.bean;

/**
 * Business papers of a store (store/info-bussiness-store), shown in StoreDetailDesActivity.
 */
public class ShopDetailBean {

    /**
     * status : true
     * msg : success
     * data : {"store_description":"店铺简介","store_licence":"licence.jpg","store_tax":"tax.jpg","store_institutions":"institutions.jpg"}
     */

    private boolean status;
    private String msg;
    /**
     * Null when the answer carries no data object; check it before reading the four strings.
     */
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * store_description : 店铺简介
         * store_licence : licence.jpg
         * store_tax : tax.jpg
         * store_institutions : institutions.jpg
         */

        private String store_description;
        /**
         * The three papers stay as the answer's strings; nothing here turns a bare name into a
         * full address.
         */
        private String store_licence;
        private String store_tax;
        private String store_institutions;

        public String getStore_description() {
            return store_description;
        }

        public String getStore_licence() {
            return store_licence;
        }

        public String getStore_tax() {
            return store_tax;
        }

        public String getStore_institutions() {
            return store_institutions;
        }
    }
}
