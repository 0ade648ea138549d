/*
 * Holds the decoded list of service providers: a status flag and a data array whose entries each
 * carry a name, an avatar address, a register time and two cash figures. Fields have no setters,
 * so a parser fills them by matching JSON keys by name, and renaming a field breaks that mapping.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Answer of manage/manage-list: the service providers under the signed-in one, with their cash.
 */
public class ServiceBean {

    /**
     * status : true
     * data : [{"manage_name":"李四","manage_avatar":"http://img.shop.example/a1.jpg","manage_register_time":"2018-05-01","cash_today":"12.00","cash_amount":"340.00"}]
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
         * manage_name : 李四
         * manage_avatar : http://img.shop.example/a1.jpg
         * manage_register_time : 2018-05-01
         * cash_today : 12.00
         * cash_amount : 340.00
         */

        private String manage_name;
        private String manage_avatar;
        private String manage_register_time;
        /**
         * Both cash figures stay text such as "12.00"; a caller that adds them must parse them
         * first.
         */
        private String cash_today;
        private String cash_amount;

        public String getManage_name() {
            return manage_name;
        }

        public String getManage_avatar() {
            return manage_avatar;
        }

        public String getManage_register_time() {
            return manage_register_time;
        }

        public String getCash_today() {
            return cash_today;
        }

        public String getCash_amount() {
            return cash_amount;
        }
    }
}
