/*
 * Maps the goods answer into status, msg and a DataBean carrying the model's texts, images and
 * album, its prices, points and stock, its store, a list of TraitBean groups and one SkusBean.
 * SkusBean is used at two levels: the object under skus fills only its nopoint and point lists,
 * and each element of those lists fills only the per-SKU fields goods_id, prices, points, stock,
 * image and attributes. Choosing a SKU therefore means picking a list first and then an element in
 * it.
 */
package com.dorratro.duipinmall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of goods/infox: one goods model with its store and its SKUs.
 */
public class NewGoodDeatail {

    /**
     * status : true
     * msg : success
     * data : {"model_id":"1","goods_title":"title","goods_image":"a.png","goods_spec_image":"a.png","goods_album":["a.png"],"goods_desc":"<p>desc</p>","goods_price":10.5,"goods_market_price":"12.00","goods_points":5,"goods_num":"100","goods_numss":"100","sale_num":"3","unit":"件","is_real":"1","is_serven":"1","is_on_sale":"1","is_delete":"0","is_fav":"0","isfav":"0","store_id":"1","store_name":"store","store_logo":"logo.png","contacts_phone":"13800000000","trait":[{"key":"taste","value":["sweet"]}],"skus":{"nopoint":[{...}],"point":[{...}]}}
     */

    private boolean status;
    private String msg;
    /**
     * Null when the answer carries no data; check it before reading any goods field.
     */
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

        private String model_id;
        private String goods_title;
        private String goods_image;
        private String goods_spec_image;
        /**
         * Image names in the answer's order; null when the key is missing.
         */
        private List<String> goods_album;
        /**
         * Holds markup, as the sample "<p>desc</p>" shows, not plain text.
         */
        private String goods_desc;
        /**
         * Model price as a double, 10.5 in the sample, while goods_market_price below is text,
         * "12.00"; comparing them needs Double.parseDouble on the second, giving 12.0.
         */
        private double goods_price;
        private String goods_market_price;
        /**
         * An int at model level, 5 in the sample, while each SKU's goods_points is text, so the
         * two levels cannot be compared without parsing.
         */
        private int goods_points;
        /**
         * Model stock as text, e.g. "100", while a SKU's goods_num is an int.
         */
        private String goods_num;
        /**
         * A separate key from goods_num; both arrive as text and both read "100" in the sample.
         */
        private String goods_numss;
        private String sale_num;
        private String unit;
        /**
         * The is_ flags are text such as "1" or "0"; "1".equals(value) tests them and also returns
         * false when the value is null.
         */
        private String is_real;
        private String is_serven;
        private String is_on_sale;
        private String is_delete;
        /**
         * is_fav and isfav are filled from two separate keys, both "0" in the sample; setting one
         * does not change the other.
         */
        private String is_fav;
        private String isfav;
        private String store_id;
        private String store_name;
        private String store_logo;
        private String contacts_phone;
        /**
         * Each TraitBean pairs one key with several values, e.g. taste with ["sweet"]; null when
         * the key is missing.
         */
        private List<TraitBean> trait;
        /**
         * Its own goods fields stay null or 0; only its nopoint and point lists hold SKUs.
         */
        private SkusBean skus;

        public String getModel_id() {
            return model_id;
        }

        public void setModel_id(String model_id) {
            this.model_id = model_id;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public String getGoods_spec_image() {
            return goods_spec_image;
        }

        public void setGoods_spec_image(String goods_spec_image) {
            this.goods_spec_image = goods_spec_image;
        }

        public List<String> getGoods_album() {
            return goods_album;
        }

        public void setGoods_album(List<String> goods_album) {
            this.goods_album = goods_album;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public void setGoods_desc(String goods_desc) {
            this.goods_desc = goods_desc;
        }

        public double getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(double goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_market_price() {
            return goods_market_price;
        }

        public void setGoods_market_price(String goods_market_price) {
            this.goods_market_price = goods_market_price;
        }

        public int getGoods_points() {
            return goods_points;
        }

        public void setGoods_points(int goods_points) {
            this.goods_points = goods_points;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public String getGoods_numss() {
            return goods_numss;
        }

        public void setGoods_numss(String goods_numss) {
            this.goods_numss = goods_numss;
        }

        public String getSale_num() {
            return sale_num;
        }

        public void setSale_num(String sale_num) {
            this.sale_num = sale_num;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getIs_real() {
            return is_real;
        }

        public void setIs_real(String is_real) {
            this.is_real = is_real;
        }

        public String getIs_serven() {
            return is_serven;
        }

        public void setIs_serven(String is_serven) {
            this.is_serven = is_serven;
        }

        public String getIs_on_sale() {
            return is_on_sale;
        }

        public void setIs_on_sale(String is_on_sale) {
            this.is_on_sale = is_on_sale;
        }

        public String getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(String is_delete) {
            this.is_delete = is_delete;
        }

        public String getIs_fav() {
            return is_fav;
        }

        public void setIs_fav(String is_fav) {
            this.is_fav = is_fav;
        }

        public String getIsfav() {
            return isfav;
        }

        public void setIsfav(String isfav) {
            this.isfav = isfav;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public void setStore_logo(String store_logo) {
            this.store_logo = store_logo;
        }

        public String getContacts_phone() {
            return contacts_phone;
        }

        public void setContacts_phone(String contacts_phone) {
            this.contacts_phone = contacts_phone;
        }

        public List<TraitBean> getTrait() {
            return trait;
        }

        public void setTrait(List<TraitBean> trait) {
            this.trait = trait;
        }

        public SkusBean getSkus() {
            return skus;
        }

        public void setSkus(SkusBean skus) {
            this.skus = skus;
        }

        /**
         * skus holds the two SKU lists, nopoint and point; each element of them is a SkusBean
         * too, with its own goods_id, prices, stock and attributes. Serializable because
         * OfflineShopCarItemBean keeps one.
         */
        public static class SkusBean implements Serializable {

            /**
             * nopoint : [{"goods_id":"11","goods_price":10.5,"goods_market_price":"12.00","goods_points":"0","goods_num":100,"goods_spec_image":"a.png","attributes":[{"key":"size","value":"L"}]}]
             * point : [{...}]
             */

            private List<SkusBean> nopoint;
            /**
             * Same element shape as nopoint; the elements' own nopoint and point lists stay null,
             * so the nesting is one level deep.
             */
            private List<SkusBean> point;
            /**
             * Identifies one SKU as text, e.g. "11"; the model id lives in DataBean's model_id
             * instead.
             */
            private String goods_id;
            /**
             * Per-SKU price as a double, e.g. 10.5; it can differ from the model-level
             * goods_price.
             */
            private double goods_price;
            private String goods_market_price;
            /**
             * Text here, "0" in the nopoint sample, though the model-level goods_points is an int.
             */
            private String goods_points;
            /**
             * Per-SKU stock as an int, e.g. 100; 0 when the key is missing, which reads the same
             * as out of stock.
             */
            private int goods_num;
            private String goods_spec_image;
            /**
             * Each entry is one key and value pair, such as size with L; null when the SKU has no
             * attributes key.
             */
            private List<AttributesBean> attributes;

            public List<SkusBean> getNopoint() {
                return nopoint;
            }

            public void setNopoint(List<SkusBean> nopoint) {
                this.nopoint = nopoint;
            }

            public List<SkusBean> getPoint() {
                return point;
            }

            public void setPoint(List<SkusBean> point) {
                this.point = point;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public double getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(double goods_price) {
                this.goods_price = goods_price;
            }

            public String getGoods_market_price() {
                return goods_market_price;
            }

            public void setGoods_market_price(String goods_market_price) {
                this.goods_market_price = goods_market_price;
            }

            public String getGoods_points() {
                return goods_points;
            }

            public void setGoods_points(String goods_points) {
                this.goods_points = goods_points;
            }

            public int getGoods_num() {
                return goods_num;
            }

            public void setGoods_num(int goods_num) {
                this.goods_num = goods_num;
            }

            public String getGoods_spec_image() {
                return goods_spec_image;
            }

            public void setGoods_spec_image(String goods_spec_image) {
                this.goods_spec_image = goods_spec_image;
            }

            public List<AttributesBean> getAttributes() {
                return attributes;
            }

            public void setAttributes(List<AttributesBean> attributes) {
                this.attributes = attributes;
            }

            /**
             * Must stay Serializable: SkusBean holds a list of these, and serializing a SkusBean
             * fails with NotSerializableException if any object reachable from its fields is not
             * Serializable.
             */
            public static class AttributesBean implements Serializable {

                /**
                 * key : size
                 * value : L
                 */

                private String key;
                /**
                 * One text value per key, unlike TraitBean, whose value is a list.
                 */
                private String value;

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }

        /**
         * Not Serializable, unlike SkusBean and AttributesBean, so it must not be placed in a
         * SkusBean that is serialized.
         */
        public static class TraitBean {

            /**
             * key : taste
             * value : ["sweet"]
             */

            private String key;
            /**
             * All choices for the key, e.g. ["sweet"] for taste; null when missing.
             */
            private List<String> value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public List<String> getValue() {
                return value;
            }

            public void setValue(List<String> value) {
                this.value = value;
            }
        }
    }
}
