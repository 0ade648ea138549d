package com.dorratro.duipinmall.mall.bean;

import java.util.List;

/**
 * The recommended goods of the mall page (shop-new/icon-info, first page of 10).
 */
public class SellingBean {

    /**
     * status : true
     * data : [{"model_id":"101","goods_title":"商品","goods_image":"g.jpg"}]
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
         * model_id : 101
         * goods_title : 商品
         * goods_image : g.jpg
         */

        private String model_id;
        private String goods_title;
        private String goods_image;

        public String getModel_id() {
            return model_id;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getGoods_image() {
            return goods_image;
        }
    }
}
