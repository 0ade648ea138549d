/*
 * Holds the cart answer in three levels: the status and msg envelope, one DataBean per store in
 * data, and one ListBean per cart line inside each store's list. A reader walks getData(), then
 * each store's getList(), to reach the lines. Every class here has only getters, so the objects
 * keep the values they were filled with.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Answer of cart/list (and cart/update): the cart, grouped by store.
 */
public class CartOrder {
    /**
     * status : true
     * msg : success
     * data : [{"store_id":"8","store_name":"小店","user_id":"3","list":[...]}]
     */

    private boolean status;
    private String msg;
    /**
     * One entry per store. The field stays null when nothing has set it, so iterate only after a
     * null check.
     */
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored list itself, not a copy, so a change a caller makes to it shows in this
     * object too.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * store_id : 8
         * store_name : 小店
         * user_id : 3
         * list : [...]
         */

        private String store_id;
        private String store_name;
        private String user_id;
        /**
         * The store's cart lines. The store fields above are shared by every line in this list.
         */
        private List<ListBean> list;

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One cart line. goods_num stays text: the callers parse it.
         */
        public static class ListBean {
            /**
             * cart_id : 21
             * member_id : 3
             * goods_id : 40
             * model_id : 7
             * goods_name : 保温杯
             * goods_image : http://img.example/cup.png
             * goods_price : 59.9
             * goods_num : 2
             * goods_points : 10
             * is_have_point : 1
             * spec_desc : 颜色:红
             * spec1_name : 颜色
             * spec1_value : 红
             * spec2_name : 
             * spec2_value : 
             */

            private String cart_id;
            private String member_id;
            private String goods_id;
            private String model_id;
            private String goods_name;
            private String goods_image;
            /**
             * Price is a double while the count is text, so a line total needs goods_num parsed
             * first. A double cannot hold every decimal exactly (0.1 + 0.2 gives
             * 0.30000000000000004), so the total needs rounding before it is shown.
             */
            private double goods_price;
            private String goods_num;
            /**
             * goods_points is an int but is_have_point stays text, so a test of that flag compares
             * strings such as "1" rather than numbers.
             */
            private int goods_points;
            private String is_have_point;
            /**
             * In the sample, spec_desc is spec1_name and spec1_value joined by a colon, and the
             * spec2 pair is empty text when no second spec is set.
             */
            private String spec_desc;
            private String spec1_name;
            private String spec1_value;
            private String spec2_name;
            private String spec2_value;

            public String getCart_id() {
                return cart_id;
            }

            public String getMember_id() {
                return member_id;
            }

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

            public String getGoods_num() {
                return goods_num;
            }

            public int getGoods_points() {
                return goods_points;
            }

            public String getIs_have_point() {
                return is_have_point;
            }

            public String getSpec_desc() {
                return spec_desc;
            }

            public String getSpec1_name() {
                return spec1_name;
            }

            public String getSpec1_value() {
                return spec1_value;
            }

            public String getSpec2_name() {
                return spec2_name;
            }

            public String getSpec2_value() {
                return spec2_value;
            }
        }
    }
}
