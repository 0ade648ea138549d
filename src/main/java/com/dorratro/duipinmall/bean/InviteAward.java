/*
 * Holds the invitation ranking as a top-level data list, each row with a rank, a member's name and
 * avatar, a count and an amount. This reply has no status field, so an empty or null list is the
 * only sign that there is nothing to show.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Invitation ranking from appinfo/get-commend-sort.
 */
public class InviteAward {

    /**
     * data : [{"sort":"1","member_name":"n","member_avatar":"a.jpg","nums":"3","money":"5"}]
     */

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * sort, nums and money all arrive as text ("1", "3" and "5" in the sample) and must be
         * parsed before sorting or summing.
         */
        private String sort;
        private String member_name;
        private String member_avatar;
        private String nums;
        private String money;

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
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

        public String getNums() {
            return nums;
        }

        public void setNums(String nums) {
            this.nums = nums;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
