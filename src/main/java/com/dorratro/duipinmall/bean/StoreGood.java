package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Goods of a store, optionally of one category (goods/store-goods-list).
 */
public class StoreGood {

    /**
     * status : true
     * msg : success
     * data : {"goodsList":[{"model_id":"1","goods_title":"商品","goods_image":"goods.jpg","goods_price":19.9,"goods_points":10}]}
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

        private List<GoodsListBean> goodsList;

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public static class GoodsListBean {
            /**
             * model_id : 1
             * goods_title : 商品
             * goods_image : goods.jpg
             * goods_price : 19.9
             * goods_points : 10
             */

            private String model_id;
            private String goods_title;
            private String goods_image;
            /**
             * Price in yuan; the adapter adds goods_points to it for the direct-buy price.
             */
            private double goods_price;
            private int goods_points;

            public String getModel_id() {
                return model_id;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public double getGoods_price() {
                return goods_price;
            }

            public int getGoods_points() {
                return goods_points;
            }
        }
    }
}
