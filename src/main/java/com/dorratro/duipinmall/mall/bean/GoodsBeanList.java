package com.dorratro.duipinmall.mall.bean;

import java.util.List;

/**
 * A page of goods (goods/list, goods/search, index/activity-info).
 */
public class GoodsBeanList {

    /**
     * status : true
     * data : {"img":"activity.jpg","goodsList":[{"model_id":"101","goods_title":"商品","goods_image":"g.jpg","goods_price":20,"goods_points":5}]}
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
         * img : activity.jpg
         * goodsList : [{"model_id":"101","goods_title":"商品","goods_image":"g.jpg","goods_price":20,"goods_points":5}]
         */

        /**
         * The activity banner, sent by index/activity-info.
         */
        private String img;
        private List<GoodsListBean> goodsList;

        public String getImg() {
            return img;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public static class GoodsListBean {
            /**
             * model_id : 101
             * goods_title : 商品
             * goods_image : g.jpg
             * goods_price : 20
             * goods_points : 5
             */

            private String model_id;
            private String goods_title;
            private String goods_image;
            /**
             * The cash part of the price; the direct price is goods_price + goods_points.
             */
            private int goods_price;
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

            public int getGoods_price() {
                return goods_price;
            }

            public int getGoods_points() {
                return goods_points;
            }
        }
    }
}
