/*
 * Holds one page of goods reviews: status and msg around data, which carries count, the allzan
 * totals and goodsList, with one GoodsListBean per review. Every level has setters, so a parsed
 * review, such as its iszan and zannum, can be changed in place. A screen reads count and allzan
 * for the totals and goodsList for the rows.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Goods reviews from evaluate/elt-goods-list: one page of reviews with the count and the
 * good/bad/with-picture totals.
 */
public class GoodComment {

    /**
     * status : true
     * msg : success
     * data : {"count":"2","allzan":{"zan":1,"cai":1,"imgs":0},"goodsList":[{"geval_id":"1","geval_scores":"5","iszan":"0","zannum":"0",...}]}
     */

    private boolean status;
    private String msg;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    /**
     * The setters overwrite fields with no checks, so after setData(null) every later getData()
     * call returns null.
     */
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

    public static class DataBean {

        /**
         * count is text while the allzan totals are ints, so comparing or adding them needs count
         * parsed first. count is null if the answer has no count.
         */
        private String count;
        private AllZan allzan;
        /**
         * setGoodsList replaces the list reference, so anyone still holding the old list keeps
         * seeing the old rows.
         */
        private List<GoodsListBean> goodsList;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public AllZan getAllzan() {
            return allzan;
        }

        public void setAllzan(AllZan allzan) {
            this.allzan = allzan;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * Review totals. zan and cai are added up for the "all" count, so they are ints.
         */
        public static class AllZan {

            /**
             * zan : 1
             * cai : 1
             * imgs : 0
             */

            private int zan;
            private int cai;
            /**
             * imgs is the with-picture total. Like zan and cai it is an int, so the sample's zan +
             * cai gives 1 + 1 = 2, matching count "2".
             */
            private int imgs;

            public int getZan() {
                return zan;
            }

            public void setZan(int zan) {
                this.zan = zan;
            }

            public int getCai() {
                return cai;
            }

            public void setCai(int cai) {
                this.cai = cai;
            }

            public int getImgs() {
                return imgs;
            }

            public void setImgs(int imgs) {
                this.imgs = imgs;
            }
        }

        /**
         * One review. geval_scores is parsed with Integer.parseInt for the star bar; iszan is
         * "0" or "1" and zannum is the like count, both kept as text.
         */
        public static class GoodsListBean {

            /**
             * geval_id : 1
             * geval_content : text
             * geval_scores : 5
             * geval_addtime : 2018-01-01 12:00
             * geval_frommembername : name
             * geval_image : a.jpg,b.jpg
             * member_avatar : a.jpg
             * member_mobile : 13800000000
             * is_blacklist : 0
             * iszan : 0
             * zannum : 0
             */

            private String geval_id;
            private String geval_content;
            /**
             * Integer.parseInt throws NumberFormatException on null or empty text, so a missing
             * score fails there; the sample "5" parses to 5.
             */
            private String geval_scores;
            /**
             * The time is text to the minute, with no seconds, and is shown as given.
             */
            private String geval_addtime;
            private String geval_frommembername;
            /**
             * Several image names share one string, separated by commas, as "a.jpg,b.jpg" in the
             * sample. split(",") yields two names there, and an empty string yields one empty
             * element.
             */
            private String geval_image;
            private String member_avatar;
            private String member_mobile;
            /**
             * is_blacklist is the text "0" in the sample, so compare it as a string.
             */
            private String is_blacklist;
            private String iszan;
            private String zannum;

            public String getGeval_id() {
                return geval_id;
            }

            public void setGeval_id(String geval_id) {
                this.geval_id = geval_id;
            }

            public String getGeval_content() {
                return geval_content;
            }

            public void setGeval_content(String geval_content) {
                this.geval_content = geval_content;
            }

            public String getGeval_scores() {
                return geval_scores;
            }

            public void setGeval_scores(String geval_scores) {
                this.geval_scores = geval_scores;
            }

            public String getGeval_addtime() {
                return geval_addtime;
            }

            public void setGeval_addtime(String geval_addtime) {
                this.geval_addtime = geval_addtime;
            }

            public String getGeval_frommembername() {
                return geval_frommembername;
            }

            public void setGeval_frommembername(String geval_frommembername) {
                this.geval_frommembername = geval_frommembername;
            }

            public String getGeval_image() {
                return geval_image;
            }

            public void setGeval_image(String geval_image) {
                this.geval_image = geval_image;
            }

            public String getMember_avatar() {
                return member_avatar;
            }

            public void setMember_avatar(String member_avatar) {
                this.member_avatar = member_avatar;
            }

            public String getMember_mobile() {
                return member_mobile;
            }

            public void setMember_mobile(String member_mobile) {
                this.member_mobile = member_mobile;
            }

            public String getIs_blacklist() {
                return is_blacklist;
            }

            public void setIs_blacklist(String is_blacklist) {
                this.is_blacklist = is_blacklist;
            }

            public String getIszan() {
                return iszan;
            }

            /**
             * iszan and zannum are both text, so a like changed in place means setting iszan to
             * "1" and storing Integer.parseInt(zannum) + 1 back as text; for example, "0" becomes
             * "1".
             */
            public void setIszan(String iszan) {
                this.iszan = iszan;
            }

            public String getZannum() {
                return zannum;
            }

            public void setZannum(String zannum) {
                this.zannum = zannum;
            }
        }
    }
}
