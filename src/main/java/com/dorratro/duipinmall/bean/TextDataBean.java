/*
 * Holds one nested record in memory: an outer wrapper with a message string, a boolean flag and
 * one goods record, which in turn holds variant lists, a spec description and trait entries. Every
 * class here is a plain mutable holder whose getters return the stored field and whose setters
 * overwrite it, with no validation, copying or derived values. References flow only downward: the
 * wrapper owns a DataBean, which owns a SkusBean, a SpecDescBean and a trait list, and SkusBean
 * owns the two variant lists with their attribute pairs. A field that is never set keeps its Java
 * default: null for objects and lists, 0 for ints, false for the boolean. No call order is
 * imposed.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * No constructor is declared, so Java supplies a public no-argument one; an instance starts with
 * every field at its default and is filled only through the setters below.
 */
public class TextDataBean {

    /**
     * Stays null until setData is called, so a chain such as getData().getSkus().getPoint() must
     * check each level, because every nested reference can be null on its own.
     */
    private DataBean data;
    /**
     * Plain text with no format enforced; null when never set.
     */
    private String msg;
    /**
     * A primitive boolean, so an instance whose status was never set reads false, and that cannot
     * be told apart from an explicit false.
     */
    private boolean status;

    /**
     * Returns the same DataBean instance held here, not a copy, so changes made through the
     * returned object are visible through this wrapper as well.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the reference wholesale; passing null clears it, and the previous DataBean is no
     * longer reachable from this wrapper.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Uses the is prefix that Java bean conventions give boolean getters, so the property name is
     * status, not isStatus.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Static nested, so it can be built without an outer instance, as new TextDataBean.DataBean().
     * Most scalar fields are String; only a few are int, and the variant, spec and trait parts are
     * nested objects.
     */
    public static class DataBean {

        /**
         * Field names keep their underscores and exact spelling; if a mapper that binds by field
         * or accessor name fills this class, renaming a field or its getter and setter changes
         * which key lands in it.
         */
        private String brand_id;
        private String category_id;
        private String classify_id;
        /**
         * This and several later fields such as collect_num, count, share_num, total_sale and
         * month_sale are Strings, so a caller doing arithmetic must parse them first and must
         * handle null for a field never set.
         */
        private String click_num;
        private String collect_num;
        private String contacts_phone;
        private String count;
        /**
         * The time fields here, online_time and update_time are plain Strings with no parsing or
         * format check, so comparing or sorting them depends entirely on the text that was stored.
         */
        private String create_time;
        private String goods_desc;
        private String goods_id;
        private String goods_image;
        /**
         * This, goods_points and goods_price are int in this class, so only whole numbers fit;
         * PointBean below holds goods_points and goods_price as double instead.
         */
        private int goods_market_price;
        private String goods_name;
        /**
         * A String, while goods_numss just below is an int; the two are separate fields, and
         * setting one never updates the other.
         */
        private String goods_num;
        private int goods_numss;
        private int goods_points;
        private int goods_price;
        private String goods_spec_image;
        private String goods_storage_alarm;
        private String goods_subtitle;
        private String goods_title;
        private String goods_verify;
        /**
         * The is_ prefixed fields here are Strings, not booleans, so there is no fixed true or
         * false set; a check must compare against whatever text was stored and treat null as
         * unset.
         */
        private String is_authentic;
        private String is_buy_lottery;
        private String is_delete;
        /**
         * An int, as is isfav further down; they are independent fields, each defaulting to 0, and
         * nothing here keeps them in step.
         */
        private int is_fav;
        private String is_have_point;
        private String is_hot;
        private String is_maker_goods;
        private String is_new;
        private String is_newuser_buy;
        private String is_on_sale;
        private String is_online;
        private String is_promotion;
        private String is_real;
        private String is_recommend;
        private String is_serven;
        private String is_store_hot;
        private String is_store_recommend;
        /**
         * Reached only through getIsfav and setIsfav, which are distinct from getIs_fav and
         * setIs_fav; a caller using the wrong pair reads or writes is_fav instead of this field.
         */
        private int isfav;
        private String limit_num;
        private String lottery_base;
        private String lottery_times;
        private String model_id;
        private String month_sale;
        private String newuser_buy_num;
        private String online_time;
        private String prize;
        private String prize_rule;
        private String proportion_return;
        private String reason;
        /**
         * An int, while total_sale and month_sale are Strings, so comparing these three means
         * parsing the latter two first.
         */
        private int sale_num;
        private String share_num;
        /**
         * Null until set; when present, its two variant lists are separate references, and either
         * one may be null while the other is filled.
         */
        private SkusBean skus;
        private String sort;
        private String spec1_name;
        private String spec1_value;
        private String spec2_name;
        private String spec2_value;
        /**
         * Wraps a single list field; see SpecDescBean below for its shape.
         */
        private SpecDescBean spec_desc;
        private String store_category_id;
        private String store_id;
        private String store_logo;
        private String store_name;
        private String tg_code;
        private String total_sale;
        private String unit;
        private String update_time;
        /**
         * user_id and userid below are two separate String fields with separate accessors; nothing
         * copies one into the other.
         */
        private String user_id;
        private String user_name;
        private String userid;
        /**
         * Declared as List<?>, so elements come back typed as Object and must be inspected or cast
         * by the caller; setGoods_album accepts a list of any element type, and nothing except
         * null can be added through the list getGoods_album returns.
         */
        private List<?> goods_album;
        /**
         * A list, so entries keep the order they were stored in and a key may appear more than
         * once; looking one up means a linear scan.
         */
        private List<TraitBean> trait;

        public String getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getClassify_id() {
            return classify_id;
        }

        public void setClassify_id(String classify_id) {
            this.classify_id = classify_id;
        }

        public String getClick_num() {
            return click_num;
        }

        public void setClick_num(String click_num) {
            this.click_num = click_num;
        }

        public String getCollect_num() {
            return collect_num;
        }

        public void setCollect_num(String collect_num) {
            this.collect_num = collect_num;
        }

        public String getContacts_phone() {
            return contacts_phone;
        }

        public void setContacts_phone(String contacts_phone) {
            this.contacts_phone = contacts_phone;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public void setGoods_desc(String goods_desc) {
            this.goods_desc = goods_desc;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public int getGoods_market_price() {
            return goods_market_price;
        }

        public void setGoods_market_price(int goods_market_price) {
            this.goods_market_price = goods_market_price;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public int getGoods_numss() {
            return goods_numss;
        }

        public void setGoods_numss(int goods_numss) {
            this.goods_numss = goods_numss;
        }

        public int getGoods_points() {
            return goods_points;
        }

        public void setGoods_points(int goods_points) {
            this.goods_points = goods_points;
        }

        public int getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(int goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_spec_image() {
            return goods_spec_image;
        }

        public void setGoods_spec_image(String goods_spec_image) {
            this.goods_spec_image = goods_spec_image;
        }

        public String getGoods_storage_alarm() {
            return goods_storage_alarm;
        }

        public void setGoods_storage_alarm(String goods_storage_alarm) {
            this.goods_storage_alarm = goods_storage_alarm;
        }

        public String getGoods_subtitle() {
            return goods_subtitle;
        }

        public void setGoods_subtitle(String goods_subtitle) {
            this.goods_subtitle = goods_subtitle;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public String getGoods_verify() {
            return goods_verify;
        }

        public void setGoods_verify(String goods_verify) {
            this.goods_verify = goods_verify;
        }

        public String getIs_authentic() {
            return is_authentic;
        }

        public void setIs_authentic(String is_authentic) {
            this.is_authentic = is_authentic;
        }

        public String getIs_buy_lottery() {
            return is_buy_lottery;
        }

        public void setIs_buy_lottery(String is_buy_lottery) {
            this.is_buy_lottery = is_buy_lottery;
        }

        public String getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(String is_delete) {
            this.is_delete = is_delete;
        }

        public int getIs_fav() {
            return is_fav;
        }

        public void setIs_fav(int is_fav) {
            this.is_fav = is_fav;
        }

        public String getIs_have_point() {
            return is_have_point;
        }

        public void setIs_have_point(String is_have_point) {
            this.is_have_point = is_have_point;
        }

        public String getIs_hot() {
            return is_hot;
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }

        public String getIs_maker_goods() {
            return is_maker_goods;
        }

        public void setIs_maker_goods(String is_maker_goods) {
            this.is_maker_goods = is_maker_goods;
        }

        public String getIs_new() {
            return is_new;
        }

        public void setIs_new(String is_new) {
            this.is_new = is_new;
        }

        public String getIs_newuser_buy() {
            return is_newuser_buy;
        }

        public void setIs_newuser_buy(String is_newuser_buy) {
            this.is_newuser_buy = is_newuser_buy;
        }

        public String getIs_on_sale() {
            return is_on_sale;
        }

        public void setIs_on_sale(String is_on_sale) {
            this.is_on_sale = is_on_sale;
        }

        public String getIs_online() {
            return is_online;
        }

        public void setIs_online(String is_online) {
            this.is_online = is_online;
        }

        public String getIs_promotion() {
            return is_promotion;
        }

        public void setIs_promotion(String is_promotion) {
            this.is_promotion = is_promotion;
        }

        public String getIs_real() {
            return is_real;
        }

        public void setIs_real(String is_real) {
            this.is_real = is_real;
        }

        public String getIs_recommend() {
            return is_recommend;
        }

        public void setIs_recommend(String is_recommend) {
            this.is_recommend = is_recommend;
        }

        public String getIs_serven() {
            return is_serven;
        }

        public void setIs_serven(String is_serven) {
            this.is_serven = is_serven;
        }

        public String getIs_store_hot() {
            return is_store_hot;
        }

        public void setIs_store_hot(String is_store_hot) {
            this.is_store_hot = is_store_hot;
        }

        public String getIs_store_recommend() {
            return is_store_recommend;
        }

        public void setIs_store_recommend(String is_store_recommend) {
            this.is_store_recommend = is_store_recommend;
        }

        public int getIsfav() {
            return isfav;
        }

        public void setIsfav(int isfav) {
            this.isfav = isfav;
        }

        public String getLimit_num() {
            return limit_num;
        }

        public void setLimit_num(String limit_num) {
            this.limit_num = limit_num;
        }

        public String getLottery_base() {
            return lottery_base;
        }

        public void setLottery_base(String lottery_base) {
            this.lottery_base = lottery_base;
        }

        public String getLottery_times() {
            return lottery_times;
        }

        public void setLottery_times(String lottery_times) {
            this.lottery_times = lottery_times;
        }

        public String getModel_id() {
            return model_id;
        }

        public void setModel_id(String model_id) {
            this.model_id = model_id;
        }

        public String getMonth_sale() {
            return month_sale;
        }

        public void setMonth_sale(String month_sale) {
            this.month_sale = month_sale;
        }

        public String getNewuser_buy_num() {
            return newuser_buy_num;
        }

        public void setNewuser_buy_num(String newuser_buy_num) {
            this.newuser_buy_num = newuser_buy_num;
        }

        public String getOnline_time() {
            return online_time;
        }

        public void setOnline_time(String online_time) {
            this.online_time = online_time;
        }

        public String getPrize() {
            return prize;
        }

        public void setPrize(String prize) {
            this.prize = prize;
        }

        public String getPrize_rule() {
            return prize_rule;
        }

        public void setPrize_rule(String prize_rule) {
            this.prize_rule = prize_rule;
        }

        public String getProportion_return() {
            return proportion_return;
        }

        public void setProportion_return(String proportion_return) {
            this.proportion_return = proportion_return;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public int getSale_num() {
            return sale_num;
        }

        public void setSale_num(int sale_num) {
            this.sale_num = sale_num;
        }

        public String getShare_num() {
            return share_num;
        }

        public void setShare_num(String share_num) {
            this.share_num = share_num;
        }

        /**
         * Returns the live SkusBean, so editing its lists through this reference changes this
         * DataBean directly.
         */
        public SkusBean getSkus() {
            return skus;
        }

        /**
         * Stores the given object as is; a later change the caller makes to it also shows up here.
         */
        public void setSkus(SkusBean skus) {
            this.skus = skus;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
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

        public String getSpec2_name() {
            return spec2_name;
        }

        public void setSpec2_name(String spec2_name) {
            this.spec2_name = spec2_name;
        }

        public String getSpec2_value() {
            return spec2_value;
        }

        public void setSpec2_value(String spec2_value) {
            this.spec2_value = spec2_value;
        }

        public SpecDescBean getSpec_desc() {
            return spec_desc;
        }

        public void setSpec_desc(SpecDescBean spec_desc) {
            this.spec_desc = spec_desc;
        }

        public String getStore_category_id() {
            return store_category_id;
        }

        public void setStore_category_id(String store_category_id) {
            this.store_category_id = store_category_id;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public void setStore_logo(String store_logo) {
            this.store_logo = store_logo;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getTg_code() {
            return tg_code;
        }

        public void setTg_code(String tg_code) {
            this.tg_code = tg_code;
        }

        public String getTotal_sale() {
            return total_sale;
        }

        public void setTotal_sale(String total_sale) {
            this.total_sale = total_sale;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        /**
         * Returns the stored list itself, typed with a wildcard, so the compiler only allows
         * reading elements as Object from it.
         */
        public List<?> getGoods_album() {
            return goods_album;
        }

        public void setGoods_album(List<?> goods_album) {
            this.goods_album = goods_album;
        }

        /**
         * Returns the stored list, not a copy; adding or removing entries through it changes this
         * bean.
         */
        public List<TraitBean> getTrait() {
            return trait;
        }

        /**
         * Keeps the caller's list by reference, so later edits the caller makes to that list
         * appear here too.
         */
        public void setTrait(List<TraitBean> trait) {
            this.trait = trait;
        }

        /**
         * Splits variants into two lists, nopoint and point, whose element classes differ in the
         * numeric types of goods_points and goods_price; the lists are never cross-checked, so the
         * same goods_id may appear in both.
         */
        public static class SkusBean {
            private List<NopointBean> nopoint;
            private List<PointBean> point;

            /**
             * Returns the live list or null; callers iterating it must check for null first.
             */
            public List<NopointBean> getNopoint() {
                return nopoint;
            }

            public void setNopoint(List<NopointBean> nopoint) {
                this.nopoint = nopoint;
            }

            public List<PointBean> getPoint() {
                return point;
            }

            /**
             * Overwrites the point list only; the nopoint list is untouched.
             */
            public void setPoint(List<PointBean> point) {
                this.point = point;
            }

            /**
             * One variant with int goods_points and goods_price, so only whole numbers fit; a
             * value such as 19.9 can only be stored in PointBean.
             */
            public static class NopointBean {

                private String goods_id;
                private int goods_market_price;
                private String goods_num;
                private int goods_points;
                private int goods_price;
                private String goods_spec_image;
                private String goods_storage_alarm;
                private String limit_num;
                private String model_id;
                private String spec1_value;
                /**
                 * Key and value pairs in stored order; since this is a list and not a map, the
                 * same key can repeat, and finding one key means a linear scan.
                 */
                private List<AttributesBean> attributes;

                public String getGoods_id() {
                    return goods_id;
                }

                public void setGoods_id(String goods_id) {
                    this.goods_id = goods_id;
                }

                public int getGoods_market_price() {
                    return goods_market_price;
                }

                public void setGoods_market_price(int goods_market_price) {
                    this.goods_market_price = goods_market_price;
                }

                public String getGoods_num() {
                    return goods_num;
                }

                public void setGoods_num(String goods_num) {
                    this.goods_num = goods_num;
                }

                public int getGoods_points() {
                    return goods_points;
                }

                public void setGoods_points(int goods_points) {
                    this.goods_points = goods_points;
                }

                public int getGoods_price() {
                    return goods_price;
                }

                public void setGoods_price(int goods_price) {
                    this.goods_price = goods_price;
                }

                public String getGoods_spec_image() {
                    return goods_spec_image;
                }

                public void setGoods_spec_image(String goods_spec_image) {
                    this.goods_spec_image = goods_spec_image;
                }

                public String getGoods_storage_alarm() {
                    return goods_storage_alarm;
                }

                public void setGoods_storage_alarm(String goods_storage_alarm) {
                    this.goods_storage_alarm = goods_storage_alarm;
                }

                public String getLimit_num() {
                    return limit_num;
                }

                public void setLimit_num(String limit_num) {
                    this.limit_num = limit_num;
                }

                public String getModel_id() {
                    return model_id;
                }

                public void setModel_id(String model_id) {
                    this.model_id = model_id;
                }

                public String getSpec1_value() {
                    return spec1_value;
                }

                public void setSpec1_value(String spec1_value) {
                    this.spec1_value = spec1_value;
                }

                /**
                 * Returns the live attribute list or null when never set.
                 */
                public List<AttributesBean> getAttributes() {
                    return attributes;
                }

                public void setAttributes(List<AttributesBean> attributes) {
                    this.attributes = attributes;
                }

                /**
                 * A single String key paired with a single String value; both stay null until set.
                 */
                public static class AttributesBean {

                    private String key;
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
             * Mirrors NopointBean field for field, except that goods_points and goods_price are
             * double; moving a price into an int field needs a cast that truncates, so (int) 19.9
             * gives 19 and the fraction is lost.
             */
            public static class PointBean {

                private String goods_id;
                private int goods_market_price;
                private String goods_num;
                private double goods_points;
                /**
                 * A double cannot hold every decimal exactly, so 0.1 + 0.2 evaluates to
                 * 0.30000000000000004; totals built from these prices may need rounding before
                 * they are shown.
                 */
                private double goods_price;
                private String goods_spec_image;
                private String goods_storage_alarm;
                private String limit_num;
                private String model_id;
                private String spec1_value;
                /**
                 * Uses AttributesBeanX, not AttributesBean; List<AttributesBean> and
                 * List<AttributesBeanX> are unrelated types, so an attribute list cannot be passed
                 * between the two variant classes without building new elements.
                 */
                private List<AttributesBeanX> attributes;

                public String getGoods_id() {
                    return goods_id;
                }

                public void setGoods_id(String goods_id) {
                    this.goods_id = goods_id;
                }

                public int getGoods_market_price() {
                    return goods_market_price;
                }

                public void setGoods_market_price(int goods_market_price) {
                    this.goods_market_price = goods_market_price;
                }

                public String getGoods_num() {
                    return goods_num;
                }

                public void setGoods_num(String goods_num) {
                    this.goods_num = goods_num;
                }

                /**
                 * Returns a double, so code written against NopointBean.getGoods_points, which
                 * returns int, will not compile against this getter unchanged.
                 */
                public double getGoods_points() {
                    return goods_points;
                }

                public void setGoods_points(double goods_points) {
                    this.goods_points = goods_points;
                }

                public double getGoods_price() {
                    return goods_price;
                }

                public void setGoods_price(double goods_price) {
                    this.goods_price = goods_price;
                }

                public String getGoods_spec_image() {
                    return goods_spec_image;
                }

                public void setGoods_spec_image(String goods_spec_image) {
                    this.goods_spec_image = goods_spec_image;
                }

                public String getGoods_storage_alarm() {
                    return goods_storage_alarm;
                }

                public void setGoods_storage_alarm(String goods_storage_alarm) {
                    this.goods_storage_alarm = goods_storage_alarm;
                }

                public String getLimit_num() {
                    return limit_num;
                }

                public void setLimit_num(String limit_num) {
                    this.limit_num = limit_num;
                }

                public String getModel_id() {
                    return model_id;
                }

                public void setModel_id(String model_id) {
                    this.model_id = model_id;
                }

                public String getSpec1_value() {
                    return spec1_value;
                }

                public void setSpec1_value(String spec1_value) {
                    this.spec1_value = spec1_value;
                }

                public List<AttributesBeanX> getAttributes() {
                    return attributes;
                }

                public void setAttributes(List<AttributesBeanX> attributes) {
                    this.attributes = attributes;
                }

                /**
                 * Has the same two String fields as AttributesBean but is a separate class, so an
                 * instance of one cannot be cast to the other.
                 */
                public static class AttributesBeanX {

                    private String key;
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
        }

        /**
         * Holds one list of Strings in a field whose identifier is non-ASCII; Java allows this,
         * and the accessor names are built from the same identifier, so renaming the field means
         * renaming get规格 and set规格 with it.
         */
        public static class SpecDescBean {
            private List<String> 规格;

            /**
             * Returns the stored list or null; the reference is shared, not copied.
             */
            public List<String> get规格() {
                return 规格;
            }

            public void set规格(List<String> 规格) {
                this.规格 = 规格;
            }
        }

        /**
         * Unlike the attribute pairs, each key here carries a list of Strings, so one key can hold
         * several values, such as a key with the values a and b; that list may be null or empty
         * whatever the key holds.
         */
        public static class TraitBean {

            private String key;
            private List<String> value;
            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            /**
             * Returns the live value list, so adding to it changes this TraitBean.
             */
            public List<String> getValue() {
                return value;
            }

            /**
             * Stores the caller's list by reference; passing null leaves this trait with a key and
             * no values.
             */
            public void setValue(List<String> value) {
                this.value = value;
            }
        }
    }
}
