/*
 * Paged response of withdrawal records. A status flag and a message wrap a DataBean holding the
 * total count, the page numbers and a list of ListBean entries, one per withdrawal. The classes
 * only store and return values; none of them parse, check or convert the data.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

public class RecordBean {

    /**
     * status : true
     * msg : success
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
     * Paging state for one response: page is the current page and totalPages the number of pages.
     * For example, page 1 with totalPages 1 means there is no further page to load.
     */
    public static class DataBean {
        /**
         * count : 4
         * totalPages : 1
         * page : 1
         */

        private String count;
        private int totalPages;
        private int page;
        private List<ListBean> list;

        /**
         * count is a String while page and totalPages are ints, so comparing the record count with
         * page numbers needs parsing first.
         */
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

        /**
         * Returns the stored list itself, which is null until set, so callers must check it before
         * reading its size or items.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the caller's list by reference, so later changes to that list show through
         * getList.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One withdrawal entry. Every field is a string exactly as set, except withdraw_amount,
         * which is an int, and withdraw_payment_time, which is an Object.
         */
        public static class ListBean {
            /**
             * withdraw_id : 1
             * withdraw_member_id : 23
             * withdraw_amount : 10
             * withdraw_add_time : 1509938775
             * withdraw_payment_time : null
             * withdraw_payment_state : 0
             * withdraw_payment_admin : null
             * withdraw_type : aixin
             * withdraw_close_info : null
             * withdraw_fee : 0.00
             * member_type : 7
             * is_check : 0
             */

            private String withdraw_id;
            /**
             * Member ids such as the sample's 23 are strings, so they compare as text, not as
             * numbers.
             */
            private String withdraw_member_id;
            private String withdraw_member_name;
            /**
             * As an int this holds whole amounts only and reads 0 when unset, while withdraw_fee
             * is a string such as "0.00".
             */
            private int withdraw_amount;
            private String withdraw_bank_name;
            /**
             * The card number is a String, so leading zeros and long digit runs keep their exact
             * form.
             */
            private String withdraw_bank_no;
            private String withdraw_bank_user;
            /**
             * The add time stays the raw string it was set to; this class never converts it to a
             * date.
             */
            private String withdraw_add_time;
            /**
             * Declared Object because the sample value is null. The getter returns it as is, so a
             * caller must check for null and cast or call toString before showing it as text.
             */
            private Object withdraw_payment_time;
            /**
             * Payment state, member_type and is_check are strings even where the sample shows
             * digits, so comparisons must use String.equals rather than ==.
             */
            private String withdraw_payment_state;
            private String withdraw_payment_admin;
            private String withdraw_type;
            private String withdraw_close_info;
            /**
             * Because the fee is a string such as "0.00", it keeps its two decimals but needs
             * parsing before any arithmetic with the int amount.
             */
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

            public Object getWithdraw_payment_time() {
                return withdraw_payment_time;
            }

            /**
             * Accepts any Object, so a String, a number or null can be stored; nothing here checks
             * the type.
             */
            public void setWithdraw_payment_time(Object withdraw_payment_time) {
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

            /**
             * Returns the check flag as set; an unset flag gives null, not "0".
             */
            public String getIs_check() {
                return is_check;
            }

            public void setIs_check(String is_check) {
                this.is_check = is_check;
            }
        }
    }
}
