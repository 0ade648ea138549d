/*
 * Parses the spending list into status, msg and data.list, each entry a member's name, mobile and
 * avatar with one record's time, two amounts and a show flag. It shares the endpoint and the
 * member fields with UserCenterPersonBean but carries create_time, total_amount, amount and show
 * in place of register_time and store_name.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Spending records of the members brought in by a service provider (manage/total-list).
 */
public class UserCenterRecordBean {

    /**
     * status : true
     * msg : success
     * data : {"list":[{"member_name":"用户","member_mobile":"13800000000","member_avatar":"avatar.jpg","create_time":"2018-01-01","total_amount":"100.00","amount":"5.00","show":"1"}]}
     */

    private boolean status;
    private String msg;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * member_name : 用户
             * member_mobile : 13800000000
             * member_avatar : avatar.jpg
             * create_time : 2018-01-01
             * total_amount : 100.00
             * amount : 5.00
             * show : 1
             */

            private String member_name;
            private String member_mobile;
            private String member_avatar;
            /**
             * Date text such as "2018-01-01", stored unparsed.
             */
            private String create_time;
            /**
             * Both amounts are two-decimal text, such as "100.00" and "5.00"; summing them needs
             * Double.parseDouble, which throws NumberFormatException on empty text.
             */
            private String total_amount;
            private String amount;
            /**
             * "1" for an offline payment, "0" for a scanned one.
             */
            private String show;

            public String getMember_name() {
                return member_name;
            }

            public String getMember_mobile() {
                return member_mobile;
            }

            public String getMember_avatar() {
                return member_avatar;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public String getAmount() {
                return amount;
            }

            /**
             * Returns the raw flag text, "1" or "0" per the field note; a value that is neither
             * fits neither case.
             */
            public String getShow() {
                return show;
            }
        }
    }
}
