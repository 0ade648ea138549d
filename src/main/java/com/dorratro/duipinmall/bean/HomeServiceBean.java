/*
 * Response wrapper for a home service summary, holding a status flag, a message and a DataBean.
 * The DataBean carries counts, role, nickname, cash figures, two prices and a manager avatar and
 * level. Every level, including the nested CashBean, implements Serializable, so the object can be
 * serialized whole.
 */
package com.dorratro.duipinmall.bean;

import java.io.Serializable;

public class HomeServiceBean implements Serializable {

    /**
     * status : true
     * msg : 信息获取成功
     * data : {"countall":"0","storecount":"0","role":"user","nickname":"测试用户","counttoday":0}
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

    /**
     * The counts here are declared String even where the sample shows numbers, so arithmetic on
     * them needs parsing first, and unset fields stay null.
     */
    public static class DataBean implements Serializable {
        /**
         * countall : 0
         * storecount : 0
         * role : user
         * nickname : 测试用户
         * counttoday : 0
         */

        private String countall;
        private String storecount;
        private String role;
        private String nickname;
        private String counttoday;
        /**
         * {
         "cash_amount": 13788,
         "reflect_amount": 13788
         }
         */

        private CashBean cash;
        /**
         * Both prices are strings, kept exactly as set, with no numeric conversion in this class.
         */
        private String offline_aixin_price;
        private String static_regulation_price;

        /**
         * Returns null until a CashBean is set, so callers must check it before reading any
         * amount.
         */
        public CashBean getCash() {
            return cash;
        }

        public void setCash(CashBean cash) {
            this.cash = cash;
        }

        public String getCountall() {
            return countall;
        }

        public void setCountall(String countall) {
            this.countall = countall;
        }

        public String getCounttoday() {
            return counttoday;
        }

        public void setCounttoday(String counttoday) {
            this.counttoday = counttoday;
        }

        public String getOffline_aixin_price() {
            return offline_aixin_price;
        }

        public void setOffline_aixin_price(String offline_aixin_price) {
            this.offline_aixin_price = offline_aixin_price;
        }

        public String getStatic_regulation_price() {
            return static_regulation_price;
        }

        public void setStatic_regulation_price(String static_regulation_price) {
            this.static_regulation_price = static_regulation_price;
        }

        public String getStorecount() {
            return storecount;
        }

        public void setStorecount(String storecount) {
            this.storecount = storecount;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
        /**
         * manage_avatar and manage_level are declared after the accessors but belong to DataBean
         * like the other fields; where a field is declared has no effect on access in Java.
         */
        private String manage_avatar;
        private String manage_level;
        public String getManage_avatar() {
            return manage_avatar;
        }

        public void setManage_avatar(String manage_avatar) {
            this.manage_avatar = manage_avatar;
        }

        public String getManage_level() {
            return manage_level;
        }

        public void setManage_level(String manage_level) {
            this.manage_level = manage_level;
        }

        /**
         * Keeps all three amounts as strings, so values such as 13788 are not parsed here. It must
         * be Serializable because the outer cash field is serialized along with DataBean.
         */
        public static class CashBean implements Serializable {
            private String cash_amount;
            /**
             * freeze_meney is read and written through getFreeze_meney and setFreeze_meney under
             * the same spelling, so a rename has to change the field and both accessors together.
             */
            private String freeze_meney;

            private String reflect_amount;


            public String getCash_amount() {
                return cash_amount;
            }

            public void setCash_amount(String cash_amount) {
                this.cash_amount = cash_amount;
            }

            public String getFreeze_meney() {
                return freeze_meney;
            }

            public void setFreeze_meney(String freeze_meney) {
                this.freeze_meney = freeze_meney;
            }

            public String getReflect_amount() {
                return reflect_amount;
            }

            public void setReflect_amount(String reflect_amount) {
                this.reflect_amount = reflect_amount;
            }
        }
    }
}
