package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Answer of store/search: one page of stores.
 */
public class SearchShopListBean {

    /**
     * status : true
     * msg : success
     * data : {"list":[{"store_id":"3","store_name":"小店","store_heard":"http://img.shop.example/store3.jpg","store_tag":"美食","store_actives":["满100减10","首单立减5"],"store_sales":"120","haoping":"98%","rejun":"35","point_discount":"0.9","pay_online":"1","distance":0.45,"store_address":"某路1号","store_lat":"23.13","store_lng":"113.26","store_free_price":"35","contacts_phone":"13900000000"}]}
     */

    private boolean status;
    private String msg;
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
         * list : [{...}]
         */

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * MyStore and SearchGoodsAdapter turn a ListBean into a ShopListBean.DataBean.StoreListBean
         * by a Gson round trip (toJson, then fromJson), and the store screens they open read that
         * bean. So the fields those screens read (store_id, store_address, store_lat, store_lng,
         * store_free_price, contacts_phone) are kept here under the same JSON names, though no
         * code reads them from ListBean itself.
         */
        public static class ListBean {
            /**
             * store_id : 3
             * store_name : 小店
             * store_heard : http://img.shop.example/store3.jpg
             * store_tag : 美食
             * store_actives : ["满100减10","首单立减5"]
             * store_sales : 120
             * haoping : 98%
             * rejun : 35
             * point_discount : 0.9
             * pay_online : 1
             * distance : 0.45
             * store_address : 某路1号
             * store_lat : 23.13
             * store_lng : 113.26
             * store_free_price : 35
             * contacts_phone : 13900000000
             */

            private String store_id;
            private String store_name;
            private String store_heard;
            private String store_tag;
            private List<String> store_actives;
            private String store_sales;
            private String haoping;
            private String rejun;
            private String point_discount;
            private String pay_online;
            /**
             * In kilometres; the adapters multiply it by 1000 to show metres.
             */
            private double distance;
            private String store_address;
            private String store_lat;
            private String store_lng;
            private String store_free_price;
            private String contacts_phone;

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

            public String getHaoping() {
                return haoping;
            }

            public String getRejun() {
                return rejun;
            }

            public String getPoint_discount() {
                return point_discount;
            }

            public String getPay_online() {
                return pay_online;
            }

            public double getDistance() {
                return distance;
            }
        }
    }
}
