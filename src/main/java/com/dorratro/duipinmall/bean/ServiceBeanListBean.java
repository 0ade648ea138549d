package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Answer of manage-bank/list: the bank cards of the signed-in service provider.
 */
public class ServiceBeanListBean {

    /**
     * status : true
     * msg : success
     * data : [{"bank_id":"2","bank_name":"工商银行","bank_no":"6222 **** **** 1234","bank_logo":"http://img.shop.example/icbc.png"}]
     */

    private boolean status;
    private String msg;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * bank_id : 2
         * bank_name : 工商银行
         * bank_no : 6222 **** **** 1234
         * bank_logo : http://img.shop.example/icbc.png
         */

        private String bank_id;
        private String bank_name;
        private String bank_no;
        private String bank_logo;

        public String getBank_id() {
            return bank_id;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_no() {
            return bank_no;
        }

        public String getBank_logo() {
            return bank_logo;
        }
    }
}
