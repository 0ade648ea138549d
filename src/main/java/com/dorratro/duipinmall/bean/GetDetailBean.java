/*
 * Holds one notice answer: status plus a DataBean with the notice's text, images, place, prices
 * and contact details. Every field is text or a text array, so numbers such as area, rent and
 * sale_price arrive as sent and must be parsed before any sum. Callers read getData() and then the
 * getters; nothing here sets a value.
 */
package com.dorratro.duipinmall.bean;

/**
 * Answer of v1/publish/getinfo: one shop lease, transfer or sale notice. type is "1" rent,
 * "2" transfer, "3" sale.
 */
public class GetDetailBean {
    /**
     * status : true
     * msg : success
     * data : {"id":"9","type":"1","title":"临街旺铺","imgs":["http://img.example/1.png"],...}
     */

    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * create_time is a unix timestamp in seconds, as text.
     */
    public static class DataBean {
        /**
         * id : 9
         * type : 1
         * title : 临街旺铺
         * imgs : ["http://img.example/1.png"]
         * create_time : 1558339200
         * area : 80
         * rent : 5000
         * sale_price : 20000
         * pay_info : 押一付三
         * surplus_time : 12个月
         * city_name : 广州市
         * area_name : 天河区
         * address_info : 体育西路1号
         * store_state : 1
         * store_contain : 餐饮
         * desc : 人流量大
         * sex : 1
         * contact_name : 张
         * contact_mobile : 13800000000
         * member_mobile : 13800000000
         * member_name : 张三
         * member_avatar : a.png
         * qrcode : http://img.example/q.png
         */

        private String id;
        /**
         * type is compared as text, for example "1".equals(type) for a rent notice. A numeric
         * switch would need parsing first.
         */
        private String type;
        private String title;
        /**
         * imgs is an array, so its length is fixed once filled. It is null when the answer has no
         * imgs key, so check for null and for length 0 before showing the first image.
         */
        private String[] imgs;
        /**
         * Because the value is in seconds, the text must be parsed to a long and multiplied by
         * 1000 before use as Java milliseconds; the sample 1558339200 becomes 1558339200000.
         */
        private String create_time;
        private String area;
        private String rent;
        private String sale_price;
        private String pay_info;
        private String surplus_time;
        private String city_name;
        private String area_name;
        private String address_info;
        private String store_state;
        private String store_contain;
        private String desc;
        private String sex;
        /**
         * contact_mobile and member_mobile are separate fields. They match in the sample, but
         * nothing here keeps them equal, so use the one the screen means.
         */
        private String contact_name;
        private String contact_mobile;
        private String member_mobile;
        private String member_name;
        private String member_avatar;
        private String qrcode;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns the stored array itself, so writing into it changes this object's images.
         */
        public String[] getImgs() {
            return imgs;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getArea() {
            return area;
        }

        public String getRent() {
            return rent;
        }

        public String getSale_price() {
            return sale_price;
        }

        public String getPay_info() {
            return pay_info;
        }

        public String getSurplus_time() {
            return surplus_time;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getAddress_info() {
            return address_info;
        }

        public String getStore_state() {
            return store_state;
        }

        public String getStore_contain() {
            return store_contain;
        }

        public String getDesc() {
            return desc;
        }

        public String getSex() {
            return sex;
        }

        public String getContact_name() {
            return contact_name;
        }

        public String getContact_mobile() {
            return contact_mobile;
        }

        public String getMember_mobile() {
            return member_mobile;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public String getQrcode() {
            return qrcode;
        }
    }
}
