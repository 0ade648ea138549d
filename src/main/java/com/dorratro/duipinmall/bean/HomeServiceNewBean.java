/*
 * Response wrapper for a manager summary, holding a status, a message and a DataBean with ids,
 * counts, avatar, names, level, ports and a cash amount. Unlike HomeServiceBean it is not
 * Serializable, so it cannot be put into an Intent as a Serializable extra.
 */
package com.dorratro.duipinmall.bean;

public class HomeServiceNewBean  {

    /**
     * status : true
     * msg : 操作成功!
     * data : {"manage_id":"10","mananum":2,"membernum":"0","store_num":"11,12","manage_avatar":"deault","manage_level":5,"manage_ports":1,"cash_amount":28392,"freeze_amount":3342,"reflect_amount":30000}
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

    public static class DataBean  {
        /**
         * manage_id : 10
         * mananum : 2
         * membernum : 0
         * store_num : 11,12
         * manage_avatar : deault
         * manage_level : 5
         * manage_ports : 1
         * cash_amount : 28392
         * freeze_amount : 3342
         * reflect_amount : 30000
         */

        private String manage_id;
        /**
         * mananum and membernum are strings even though the sample shows mananum as a number, so
         * any counting needs parsing first.
         */
        private String mananum;
        private String membernum;
        /**
         * store_num holds a comma-separated list such as the sample's "11,12" as a single string;
         * nothing here splits it.
         */
        private String store_num;
        private String manage_avatar;
        private String manage_name;
        private String manage_truename;
        /**
         * manage_level and manage_ports are ints, so an unset value reads as 0, never null.
         */
        private int manage_level;
        private int manage_ports;
        /**
         * cash_am and cash_amount are two sources for one value; cash_amount has no accessor of
         * its own and is read only through getCash_am.
         */
        private String cash_am;
        private String cash_amount;

        public void setManage_id(String manage_id) {
            this.manage_id = manage_id;
        }

        public String getManage_id() {
            return manage_id;
        }

        public String getMananum() {
            return mananum;
        }

        public void setMananum(String mananum) {
            this.mananum = mananum;
        }

        public String getMembernum() {
            return membernum;
        }

        public void setMembernum(String membernum) {
            this.membernum = membernum;
        }

        public String getStore_num() {
            return store_num;
        }

        public void setStore_num(String store_num) {
            this.store_num = store_num;
        }

        public String getManage_avatar() {
            return manage_avatar;
        }

        public void setManage_avatar(String manage_avatar) {
            this.manage_avatar = manage_avatar;
        }

        public String getManage_name() {
            return manage_name;
        }

        public void setManage_name(String manage_name) {
            this.manage_name = manage_name;
        }

        public String getManage_truename() {
            return manage_truename;
        }

        public void setManage_truename(String manage_truename) {
            this.manage_truename = manage_truename;
        }

        public int getManage_level() {
            return manage_level;
        }

        public void setManage_level(int manage_level) {
            this.manage_level = manage_level;
        }

        public int getManage_ports() {
            return manage_ports;
        }

        public void setManage_ports(int manage_ports) {
            this.manage_ports = manage_ports;
        }

        /**
         * Prefers cash_am and falls back to cash_amount. With cash_am null and cash_amount "28392"
         * it returns "28392"; with both null it returns null.
         */
        public String getCash_am() {
            return cash_am != null ? cash_am : cash_amount;
        }

        /**
         * Setting cash_am to null makes getCash_am fall back to cash_amount again.
         */
        public void setCash_am(String cash_am) {
            this.cash_am = cash_am;
        }
    }
}
