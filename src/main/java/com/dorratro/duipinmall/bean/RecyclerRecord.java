/*
 * Carries a response made of a boolean status, a message and a DataBean, which holds paging
 * numbers and a list of ListBean entries whose fields are mostly named withdraw_*. Every level is
 * a mutable holder with plain getters and setters and no logic of its own, so values come in only
 * through the setters. All three classes implement Serializable so the whole tree can be written
 * out together.
 */
package com.dorratro.duipinmall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes data and each ListBean in its list, which is why the nested
 * classes implement Serializable too; a non-serializable member would make writing throw
 * NotSerializableException. No serialVersionUID is declared, so the default one is derived from
 * the class shape, and adding or removing a field makes copies written earlier unreadable.
 */
public class RecyclerRecord implements Serializable{

    /**
     * Defaults to false, and msg and data to null, until their setters run, so a fresh instance
     * reads as status false with no message and no data.
     */
    private boolean status;
    private String msg;
    private DataBean data;

    /**
     * Uses the is prefix that the JavaBeans convention gives boolean getters, so tools following
     * that convention see a property named status.
     */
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

    /**
     * Returns null when setData was never called, so callers must check before reaching into the
     * paging fields or the list.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * totalPages and page are ints that default to 0, while count is a String, so count must
         * be parsed before any arithmetic; for example, page 2 can be compared with totalPages 5
         * directly, but a count of "37" cannot.
         */
        private int totalPages;
        private int page;
        private String count;
        /**
         * Holds the list reference as given: setList stores it without copying and getList returns
         * that same object, so changes a caller makes to the returned list change this bean. The
         * List implementation must itself be serializable, as ArrayList is, for the bean to
         * serialize.
         */
        private List<ListBean> list;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry of the list. Every field is a String except withdraw_amount, which is an int
         * and so holds only whole numbers. withdraw_fee, the time fields and is_check keep
         * whatever text they were given, unparsed.
         */
        public static class ListBean implements Serializable {

            private String withdraw_id;
            private String withdraw_member_id;
            private String withdraw_member_name;
            private int withdraw_amount;
            private String withdraw_bank_name;
            private String withdraw_bank_no;
            private String withdraw_bank_user;
            private String withdraw_add_time;
            private String withdraw_payment_time;
            private String withdraw_payment_state;
            private String withdraw_payment_admin;
            private String withdraw_type;
            private String withdraw_close_info;
            private String withdraw_fee;
            private String member_type;
            private String single_number;
            private String is_check;

            public String getWithdraw_id() {
                return withdraw_id;
            }

            public void setWithdraw_id(String withdraw_id) {
                this.withdraw_id = withdraw_id;
            }

            public String getWithdraw_member_id() {
                return withdraw_member_id;
            }

            public void setWithdraw_member_id(String withdraw_member_id) {
                this.withdraw_member_id = withdraw_member_id;
            }

            public String getWithdraw_member_name() {
                return withdraw_member_name;
            }

            public void setWithdraw_member_name(String withdraw_member_name) {
                this.withdraw_member_name = withdraw_member_name;
            }

            public int getWithdraw_amount() {
                return withdraw_amount;
            }

            public void setWithdraw_amount(int withdraw_amount) {
                this.withdraw_amount = withdraw_amount;
            }

            public String getWithdraw_bank_name() {
                return withdraw_bank_name;
            }

            public void setWithdraw_bank_name(String withdraw_bank_name) {
                this.withdraw_bank_name = withdraw_bank_name;
            }

            public String getWithdraw_bank_no() {
                return withdraw_bank_no;
            }

            public void setWithdraw_bank_no(String withdraw_bank_no) {
                this.withdraw_bank_no = withdraw_bank_no;
            }

            public String getWithdraw_bank_user() {
                return withdraw_bank_user;
            }

            public void setWithdraw_bank_user(String withdraw_bank_user) {
                this.withdraw_bank_user = withdraw_bank_user;
            }

            public String getWithdraw_add_time() {
                return withdraw_add_time;
            }

            public void setWithdraw_add_time(String withdraw_add_time) {
                this.withdraw_add_time = withdraw_add_time;
            }

            public String getWithdraw_payment_time() {
                return withdraw_payment_time;
            }

            public void setWithdraw_payment_time(String withdraw_payment_time) {
                this.withdraw_payment_time = withdraw_payment_time;
            }

            public String getWithdraw_payment_state() {
                return withdraw_payment_state;
            }

            public void setWithdraw_payment_state(String withdraw_payment_state) {
                this.withdraw_payment_state = withdraw_payment_state;
            }

            public String getWithdraw_payment_admin() {
                return withdraw_payment_admin;
            }

            public void setWithdraw_payment_admin(String withdraw_payment_admin) {
                this.withdraw_payment_admin = withdraw_payment_admin;
            }

            public String getWithdraw_type() {
                return withdraw_type;
            }

            public void setWithdraw_type(String withdraw_type) {
                this.withdraw_type = withdraw_type;
            }

            public String getWithdraw_close_info() {
                return withdraw_close_info;
            }

            public void setWithdraw_close_info(String withdraw_close_info) {
                this.withdraw_close_info = withdraw_close_info;
            }

            public String getWithdraw_fee() {
                return withdraw_fee;
            }

            public void setWithdraw_fee(String withdraw_fee) {
                this.withdraw_fee = withdraw_fee;
            }

            public String getMember_type() {
                return member_type;
            }

            public void setMember_type(String member_type) {
                this.member_type = member_type;
            }

            public String getSingle_number() {
                return single_number;
            }

            public void setSingle_number(String single_number) {
                this.single_number = single_number;
            }

            public String getIs_check() {
                return is_check;
            }

            public void setIs_check(String is_check) {
                this.is_check = is_check;
            }
        }
    }
}
