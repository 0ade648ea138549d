package com.dorratro.duipinmall.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in member (member/info). MeFragment keeps the last answer in
 * DuiPinApplication.userInfo, and the settings screen updates its name and avatar there.
 */
public class UserInfo {

    /**
     * status : true
     * msg : success
     * data : {"member_id":"1","member_name":"用户","member_avatar":"avatar.jpg","points":100.5,"points2":"20","points_freeze":"0","freeze_predeposit":"0","order_nums":{"10":1,"20":0,"30":2,"40":0,"100":0}}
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
        /**
         * member_id : 1
         * member_name : 用户
         * member_avatar : avatar.jpg
         * points : 100.5
         * points2 : 20
         * points_freeze : 0
         * freeze_predeposit : 0
         * order_nums : {"10":1,"20":0,"30":2,"40":0,"100":0}
         */

        private String member_id;
        private String member_name;
        private String member_avatar;
        /**
         * Online points.
         */
        private double points;
        /**
         * Offline points.
         */
        private String points2;
        /**
         * Frozen offline points.
         */
        private String points_freeze;
        /**
         * Frozen online points.
         */
        private String freeze_predeposit;
        private OrderNumsBean order_nums;

        public String getMember_id() {
            return member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public void setMember_avatar(String member_avatar) {
            this.member_avatar = member_avatar;
        }

        public double getPoints() {
            return points;
        }

        public String getPoints2() {
            return points2;
        }

        public String getPoints_freeze() {
            return points_freeze;
        }

        public String getFreeze_predeposit() {
            return freeze_predeposit;
        }

        public OrderNumsBean getOrder_nums() {
            return order_nums;
        }

        /**
         * Number of orders in each state, keyed by the order state: 10 to pay, 20 to ship, 30 to
         * receive, 40 to evaluate, 100 after-sale. MeFragment shows them as badges.
         */
        public static class OrderNumsBean {
            /**
             * 10 : 1
             * 20 : 0
             * 30 : 2
             * 40 : 0
             * 100 : 0
             */

            @SerializedName("10")
            private int _$10;
            @SerializedName("20")
            private int _$20;
            @SerializedName("30")
            private int _$30;
            @SerializedName("40")
            private int _$40;
            @SerializedName("100")
            private int _$100;

            public int get_$10() {
                return _$10;
            }

            public int get_$20() {
                return _$20;
            }

            public int get_$30() {
                return _$30;
            }

            public int get_$40() {
                return _$40;
            }

            public int get_$100() {
                return _$100;
            }
        }
    }
}
