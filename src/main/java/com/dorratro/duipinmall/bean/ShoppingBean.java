package com.dorratro.duipinmall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Cart grouped by store (cart/list). The checked goods go to the settlement screen as a
 * Serializable list, so ListBean is Serializable.
 */
public class ShoppingBean {

    /**
     * status : true
     * data : [{"store_name":"店铺","list":[{"goods_id":"1","model_id":"1","goods_name":"商品","goods_image":"goods.jpg","goods_price":99.9,"goods_points":"10","goods_num":1}]}]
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
         * store_name : 店铺
         * list : [{"goods_id":"1","model_id":"1","goods_name":"商品","goods_image":"goods.jpg","goods_price":99.9,"goods_points":"10","goods_num":1}]
         */

        private String store_name;
        private List<ListBean> list;
        /**
         * Whether the whole store is ticked in the cart; set by the app, not in the answer.
         */
        private boolean data_tag;

        public String getStore_name() {
            return store_name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public boolean getData_tag() {
            return data_tag;
        }

        public void setData_tag(boolean data_tag) {
            this.data_tag = data_tag;
        }

        public static class ListBean implements Serializable {
            /**
             * goods_id : 1
             * model_id : 1
             * goods_name : 商品
             * goods_image : goods.jpg
             * goods_price : 99.9
             * goods_points : 10
             * goods_num : 1
             */

            private String goods_id;
            private String model_id;
            private String goods_name;
            private String goods_image;
            private double goods_price;
            private String goods_points;
            private int goods_num;
            /**
             * Whether this line is ticked in the cart; set by the app, not in the answer.
             */
            private boolean goods_tag;

            public String getGoods_id() {
                return goods_id;
            }

            public String getModel_id() {
                return model_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public double getGoods_price() {
                return goods_price;
            }

            public String getGoods_points() {
                return goods_points;
            }

            public int getGoods_num() {
                return goods_num;
            }

            public void setGoods_num(int goods_num) {
                this.goods_num = goods_num;
            }

            public boolean getGoods_tag() {
                return goods_tag;
            }

            public void setGoods_tag(boolean goods_tag) {
                this.goods_tag = goods_tag;
            }
        }
    }
}
