package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Answer of member-bank/list (and member-bank/del in EncouragActicity): the member's bank cards.
 */
public class BankCard {
    /**
     * status : true
     * msg : success
     * data : [{"bank_id":"5","bank_name":"工商银行","bank_no":"6222 **** 0001","bank_logo":"http://img.example/icbc.png"}]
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

    /**
     * tag is not in the answer: it marks the card chosen in the picker.
     */
    public static class DataBean {
        /**
         * bank_id : 5
         * bank_name : 工商银行
         * bank_no : 6222 **** 0001
         * bank_logo : http://img.example/icbc.png
         */

        private String bank_id;
        private String bank_name;
        private String bank_no;
        private String bank_logo;
        private boolean tag;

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

        public boolean getTag() {
            return tag;
        }

        public void setTag(boolean tag) {
            this.tag = tag;
        }
    }
}
