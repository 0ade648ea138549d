package com.dorratro.duipinmall.bean;

/**
 * Answer of member-bank/get-card-info: the bank a card number belongs to.
 */
public class BankInfo {
    /**
     * status : true
     * msg : success
     * data : {"bank":"工商银行","logo":"http://img.example/icbc.png"}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * bank : 工商银行
         * logo : http://img.example/icbc.png
         */

        private String bank;
        private String logo;

        public String getBank() {
            return bank;
        }

        public String getLogo() {
            return logo;
        }
    }
}
