/*
 * Maps the answer of a store goods search onto nested beans: status, then data, then
 * data.goodsList, whose entries carry each found item's title, image, price and store. Every
 * getter returns its field unchanged, so a caller reaches an item as
 * getData().getGoodsList().get(i).
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Goods found by a store goods search (store/search-goods), shown in CircleFtagment.
 */
public class StordGoodsBean {

    /**
     * status : true
     * data : {"goodsList":[{"goods_title":"商品","goods_image":"goods.jpg","goods_price":"19.9","store_id":"1","store_name":"店铺"}]}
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

        private List<GoodsListBean> goodsList;

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public static class GoodsListBean {
            /**
             * goods_title : 商品
             * goods_image : goods.jpg
             * goods_price : 19.9
             * store_id : 1
             * store_name : 店铺
             */

            private String goods_title;
            private String goods_image;
            /**
             * The price stays text as sent, such as "19.9"; unlike StoreGood's double price, any
             * sum or comparison here needs a parse first.
             */
            private String goods_price;
            /**
             * Store id and name are kept on each item, so every hit names its own store.
             */
            private String store_id;
            private String store_name;

            public String getGoods_title() {
                return goods_title;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getStore_id() {
                return store_id;
            }

            public String getStore_name() {
                return store_name;
            }
        }
    }
}
