/*
 * Holds the list of members the user invited: status reports the outcome, and data wraps
 * membersList, whose rows give a name and a registration time. The key membersList is camel case
 * while the row keys use underscores, and each field name must match its key exactly.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Members invited by the user, from member/new-inviter.
 */
public class InviteRecord {

    /**
     * status : true
     * data : {"membersList":[{"member_name":"n","member_register_time":"1514764800"}]}
     */

    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null when never set. Check for null as well as emptiness before building rows.
         */
        private List<MembersListBean> membersList;

        public List<MembersListBean> getMembersList() {
            return membersList;
        }

        public void setMembersList(List<MembersListBean> membersList) {
            this.membersList = membersList;
        }

        /**
         * member_register_time is a timestamp given to DateUtils.timeStamp2Date.
         */
        public static class MembersListBean {

            private String member_name;
            /**
             * Kept as text (a digit string in the sample), so it must be converted to a number or
             * a date before display.
             */
            private String member_register_time;

            public String getMember_name() {
                return member_name;
            }

            public void setMember_name(String member_name) {
                this.member_name = member_name;
            }

            public String getMember_register_time() {
                return member_register_time;
            }

            public void setMember_register_time(String member_register_time) {
                this.member_register_time = member_register_time;
            }
        }
    }
}
