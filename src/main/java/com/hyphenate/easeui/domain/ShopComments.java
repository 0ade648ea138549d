/*
 * Models a paged set of store reviews as three levels of nested beans. The outer ShopComments
 * carries a status flag, a message and one DataBean. DataBean holds totals, an average score, a
 * CommentScoreBean and the current page as a list of PageDataBean entries. Every level implements
 * Serializable, so the whole tree can pass through Java serialization as long as the List stored
 * in page_data is itself serializable. All accessors store and return values as given, with no
 * checks, defaults or copies.
 */
package com.hyphenate.easeui.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 线下店铺评价数据bean
 */

public class ShopComments implements Serializable{

    /**
     * status is a primitive boolean, so an instance whose setter was never called reports
     * isStatus() as false rather than null.
     */
    private boolean status;
    private String msg;
    /**
     * data may be null, and neither getter supplies a default, so a chain like
     * getData().getPage_data() needs a null check at each level.
     */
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
     * Summary and page contents of one result; its numeric values mix types, with total kept as
     * text while total_pages and avg_score are numbers.
     */
    public static class DataBean implements Serializable{

        private String total;
        /**
         * avg_score and total_pages default to 0 when unset, so through these getters a result
         * that was never filled looks the same as one that really holds zero.
         */
        private double avg_score;
        private int total_pages;
        private CommentScoreBean comment_score;
        /**
         * getPage_data returns the stored list reference itself, so adding or removing entries
         * through it changes this bean; the setter keeps whatever list is passed, null included.
         */
        private List<PageDataBean> page_data;

        public CommentScoreBean getComment_score() {
            return comment_score;
        }

        public void setComment_score(CommentScoreBean comment_score) {
            this.comment_score = comment_score;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public double getAvg_score() {
            return avg_score;
        }

        public void setAvg_score(double avg_score) {
            this.avg_score = avg_score;
        }

        public int getTotal_pages() {
            return total_pages;
        }

        public void setTotal_pages(int total_pages) {
            this.total_pages = total_pages;
        }

        public List<PageDataBean> getPage_data() {
            return page_data;
        }

        public void setPage_data(List<PageDataBean> page_data) {
            this.page_data = page_data;
        }

        /**
         * Three values named low, mid and high, where low and mid are ints but high is a String;
         * adding them as 3 + 5 + "12" in Java gives the string "812", so high has to be parsed
         * before any sum.
         */
        public static class CommentScoreBean implements Serializable{
            private int low;
            private int mid;
            private String high;

            public int getLow() {
                return low;
            }

            public void setLow(int low) {
                this.low = low;
            }

            public int getMid() {
                return mid;
            }

            public void setMid(int mid) {
                this.mid = mid;
            }

            public String getHigh() {
                return high;
            }

            public void setHigh(String high) {
                this.high = high;
            }
        }

        /**
         * One entry of page_data; all twenty-two fields are Strings held exactly as set, so any
         * numeric or yes/no reading of them, such as of is_blacklist, happens outside this class,
         * and "0", "" and null stay three distinct values.
         */
        public static class PageDataBean implements Serializable{

            private String seval_id;
            private String seval_orderid;
            private String seval_orderno;
            private String seval_addtime;
            private String seval_storeid;
            private String seval_memberid;
            private String seval_membername;
            private String seval_content;
            private String seval_img;
            private String seval_comment;
            /**
             * The three credit values are text too, so a value like "4.5" is neither parsed nor
             * range-checked here.
             */
            private String seval_desccredit;
            private String seval_servicecredit;
            private String seval_deliverycredit;
            /**
             * addtime is a separate field from seval_addtime; setting one leaves the other
             * untouched, so the two can hold different values.
             */
            private String addtime;
            private String member_avatar;
            private String member_sex;
            private String storeId;
            private String storeName;

            /**
             * zannum and iszan are independent strings; updating one through its setter does not
             * change the other, so keeping them consistent is left to callers.
             */
            private String zannum;

            private String iszan;

            private String member_mobile;
            private String is_blacklist;

            public String getIs_blacklist() {
                return is_blacklist;
            }

            public void setIs_blacklist(String is_blacklist) {
                this.is_blacklist = is_blacklist;
            }

            public String getMember_mobile() {
                return member_mobile;
            }

            public void setMember_mobile(String member_mobile) {
                this.member_mobile = member_mobile;
            }

            public String getSeval_id() {
                return seval_id;
            }

            public void setSeval_id(String seval_id) {
                this.seval_id = seval_id;
            }

            public String getSeval_orderid() {
                return seval_orderid;
            }

            public void setSeval_orderid(String seval_orderid) {
                this.seval_orderid = seval_orderid;
            }

            public String getSeval_orderno() {
                return seval_orderno;
            }

            public void setSeval_orderno(String seval_orderno) {
                this.seval_orderno = seval_orderno;
            }

            public String getSeval_addtime() {
                return seval_addtime;
            }

            public void setSeval_addtime(String seval_addtime) {
                this.seval_addtime = seval_addtime;
            }

            public String getSeval_storeid() {
                return seval_storeid;
            }

            public void setSeval_storeid(String seval_storeid) {
                this.seval_storeid = seval_storeid;
            }

            public String getSeval_memberid() {
                return seval_memberid;
            }

            public void setSeval_memberid(String seval_memberid) {
                this.seval_memberid = seval_memberid;
            }

            public String getSeval_membername() {
                return seval_membername;
            }

            public void setSeval_membername(String seval_membername) {
                this.seval_membername = seval_membername;
            }

            public String getSeval_content() {
                return seval_content;
            }

            public void setSeval_content(String seval_content) {
                this.seval_content = seval_content;
            }

            public String getSeval_img() {
                return seval_img;
            }

            public void setSeval_img(String seval_img) {
                this.seval_img = seval_img;
            }

            public String getSeval_comment() {
                return seval_comment;
            }

            public void setSeval_comment(String seval_comment) {
                this.seval_comment = seval_comment;
            }

            public String getSeval_desccredit() {
                return seval_desccredit;
            }

            public void setSeval_desccredit(String seval_desccredit) {
                this.seval_desccredit = seval_desccredit;
            }

            public String getSeval_servicecredit() {
                return seval_servicecredit;
            }

            public void setSeval_servicecredit(String seval_servicecredit) {
                this.seval_servicecredit = seval_servicecredit;
            }

            public String getSeval_deliverycredit() {
                return seval_deliverycredit;
            }

            public void setSeval_deliverycredit(String seval_deliverycredit) {
                this.seval_deliverycredit = seval_deliverycredit;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public String getMember_avatar() {
                return member_avatar;
            }

            public void setMember_avatar(String member_avatar) {
                this.member_avatar = member_avatar;
            }

            public String getMember_sex() {
                return member_sex;
            }

            public void setMember_sex(String member_sex) {
                this.member_sex = member_sex;
            }

            public String getZannum() {
                return zannum;
            }

            public void setZannum(String zannum) {
                this.zannum = zannum;
            }

            public String getIszan() {
                return iszan;
            }

            public void setIszan(String iszan) {
                this.iszan = iszan;
            }
        }
    }
}
