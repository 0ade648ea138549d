package com.dorratro.duipinmall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of address/list: the member's shipping addresses.
 */
public class Address {
    /**
     * status : true
     * msg : success
     * data : [{"address_id":"12","consignee":"张三","is_default":1,...}]
     */

    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One address. Serializable because it travels in an Intent extra ("address").
     */
    public static class DataBean implements Serializable {
        /**
         * address_id : 12
         * consignee : 张三
         * mobile : 13800000000
         * province : 广东省
         * city : 广州市
         * area : 天河区
         * pca_info : 广东省 广州市 天河区
         * address : 体育西路1号
         * zipcode : 510000
         * is_default : 1
         */

        private String address_id;
        private String consignee;
        private String mobile;
        private String province;
        private String city;
        private String area;
        private String pca_info;
        private String address;
        private String zipcode;
        private int is_default;

        public String getAddress_id() {
            return address_id;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getPca_info() {
            return pca_info;
        }

        public String getAddress() {
            return address;
        }

        public String getZipcode() {
            return zipcode;
        }

        public int getIs_default() {
            return is_default;
        }
    }
}
