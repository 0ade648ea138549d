package com.dorratro.duipinmall.mall.bean;

import java.util.List;

/**
 * The stores behind one icon of the mall page (shop-new/icon-info, without paging).
 */
public class StoreListBean {

    /**
     * status : true
     * data : [{"store_id":"12","store_name":"店铺","store_logo":"l.jpg"}]
     */

    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One store, a card of the mall page's store carousel (mall.adapter.MyAdapter).
     */
    public static class DataBean {
        /**
         * store_id : 12
         * store_name : 店铺
         * store_logo : l.jpg
         */

        private String store_id;
        private String store_name;
        private String store_logo;

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_logo() {
            return store_logo;
        }
    }
}
