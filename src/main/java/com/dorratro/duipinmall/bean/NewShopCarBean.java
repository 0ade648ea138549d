/*
 * Maps the cart answer into status and a DataBean with two lists: canuse groups goods lines under
 * their store, and nouse lists goods no longer on sale with no store and no count. Only the canuse
 * lines are Serializable and carry a select flag, so only they hold selection state and can be
 * written out; nouse entries have neither. Prices, counts and points are text, so totals over
 * chosen lines need parsing first.
 */
package com.dorratro.duipinmall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of cart/list: the cart's goods by store (canuse) and the goods no longer on sale (nouse).
 */
public class NewShopCarBean {

    /**
     * status : true
     * data : {"canuse":[{"store_id":"1","store_name":"store","list":[{"goods_id":"11","goods_num":"2","goods_points":"0","goods_name":"name","goods_image":"a.png","goods_price":"10.00","spec1_name":"size","spec1_value":"L"}]}],"nouse":[{"goods_id":"12","goods_name":"name","goods_image":"a.png","goods_price":"10.00","spec1_name":"size","spec1_value":"L"}]}
     */

    private boolean status;
    /**
     * Null when the answer has no data object; check before reading either list.
     */
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Lines are grouped per store, so visiting every line takes two loops: stores first, then
         * each store's list.
         */
        private List<CanuseBean> canuse;
        /**
         * Null when the key is missing; its entries are not tied to any store.
         */
        private List<NouseBean> nouse;

        public List<CanuseBean> getCanuse() {
            return canuse;
        }

        public void setCanuse(List<CanuseBean> canuse) {
            this.canuse = canuse;
        }

        public List<NouseBean> getNouse() {
            return nouse;
        }

        public void setNouse(List<NouseBean> nouse) {
            this.nouse = nouse;
        }

        public static class CanuseBean {

            /**
             * Store id as text, e.g. "1".
             */
            private String store_id;
            private String store_name;
            /**
             * The store's goods lines; null when the key is missing.
             */
            private List<ListBean> list;

            public String getStore_id() {
                return store_id;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            /**
             * Has a getter only, so outside parsing this class offers no way to change the store
             * name.
             */
            public String getStore_name() {
                return store_name;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * select is not in the answer: it is the line's check box state in the cart. The carts
             * pass the chosen lines to the settlement screen as a Serializable list.
             */
            public static class ListBean implements Serializable {

                private String goods_id;
                /**
                 * Count as text, e.g. "2"; for a line total, Integer.parseInt("2") times
                 * Double.parseDouble("10.00") gives 20.0.
                 */
                private String goods_num;
                /**
                 * Points as text, "0" in the sample; parse before adding across lines.
                 */
                private String goods_points;
                private String goods_name;
                private String goods_image;
                /**
                 * Unit price as text, e.g. "10.00"; Double.parseDouble throws on null or empty
                 * text.
                 */
                private String goods_price;
                private String spec1_name;
                private String spec1_value;
                /**
                 * Starts false for each line made from the answer, because no select key exists to
                 * fill it; setSelect is the only way to change it.
                 */
                private boolean select;

                public String getGoods_id() {
                    return goods_id;
                }

                public void setGoods_id(String goods_id) {
                    this.goods_id = goods_id;
                }

                public String getGoods_num() {
                    return goods_num;
                }

                public void setGoods_num(String goods_num) {
                    this.goods_num = goods_num;
                }

                public String getGoods_points() {
                    return goods_points;
                }

                public void setGoods_points(String goods_points) {
                    this.goods_points = goods_points;
                }

                /**
                 * Name, image, price and the spec fields have getters only, so each keeps the
                 * value parsed from the answer.
                 */
                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_image() {
                    return goods_image;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public String getSpec1_name() {
                    return spec1_name;
                }

                public String getSpec1_value() {
                    return spec1_value;
                }

                public boolean isSelect() {
                    return select;
                }

                /**
                 * Flipping this on one line leaves every other line and the store group unchanged;
                 * any select-all state must be worked out over the lines.
                 */
                public void setSelect(boolean select) {
                    this.select = select;
                }
            }
        }

        /**
         * Holds the same goods fields as a canuse line minus count and points; it is not
         * Serializable and has no select flag.
         */
        public static class NouseBean {

            /**
             * Goods id as text, e.g. "12" in the sample.
             */
            private String goods_id;
            private String goods_name;
            private String goods_image;
            private String goods_price;
            private String spec1_name;
            private String spec1_value;

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public void setGoods_image(String goods_image) {
                this.goods_image = goods_image;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getSpec1_name() {
                return spec1_name;
            }

            public void setSpec1_name(String spec1_name) {
                this.spec1_name = spec1_name;
            }

            public String getSpec1_value() {
                return spec1_value;
            }

            public void setSpec1_value(String spec1_value) {
                this.spec1_value = spec1_value;
            }
        }
    }
}
