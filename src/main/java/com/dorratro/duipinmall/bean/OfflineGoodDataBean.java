/*
 * Holds a store's goods for display. data.cat is a list of categories, each with an id, name, desc
 * and its own goods, and data.nocat holds goods in no category. Both lists use the same item type,
 * GoodItemListBean, so a goods row can be handled the same way whichever list it came from. Status
 * and msg sit beside data.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Answer of store-new/cat-goods: a store's goods by category (cat) and those without one (nocat).
 */
public class OfflineGoodDataBean {

    /**
     * status : true
     * msg : success
     * data : {"cat":[{"store_category_id":"1","store_category_name":"drinks","desc":"","goods":[{...}]}],"nocat":[{...}]}
     */

    private boolean status;
    private String msg;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Either list stays null when unset, so code that merges category goods with nocat goods
         * needs to check both.
         */
        private List<CatBean> cat;
        private List<GoodItemListBean> nocat;

        public List<CatBean> getCat() {
            return cat;
        }

        public void setCat(List<CatBean> cat) {
            this.cat = cat;
        }

        public List<GoodItemListBean> getNocat() {
            return nocat;
        }

        public void setNocat(List<GoodItemListBean> nocat) {
            this.nocat = nocat;
        }

        public static class CatBean {

            private String store_category_id;
            private String store_category_name;
            private String desc;
            /**
             * Goods are grouped per category. A count over the whole store adds every category's
             * goods to nocat, for example categories of 3 and 2 goods plus 1 uncategorised give 6.
             */
            private List<GoodItemListBean> goods;

            public String getStore_category_id() {
                return store_category_id;
            }

            public void setStore_category_id(String store_category_id) {
                this.store_category_id = store_category_id;
            }

            public String getStore_category_name() {
                return store_category_name;
            }

            public void setStore_category_name(String store_category_name) {
                this.store_category_name = store_category_name;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public List<GoodItemListBean> getGoods() {
                return goods;
            }

            public void setGoods(List<GoodItemListBean> goods) {
                this.goods = goods;
            }
        }
    }
}
