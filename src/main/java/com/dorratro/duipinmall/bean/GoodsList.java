package com.dorratro.duipinmall.bean;

/**
 * Goods part of an evaluate/add request. EvaluationActivity writes the outer object by hand
 * ({"content": ContentBean, "goodsid": "..."}) and serializes only ContentBean with Gson.
 */
public class GoodsList {

    /**
     * The review of one goods line. Gson writes the field names as they are.
     */
    public static class ContentBean {

        /**
         * comment_img : a.jpg
         * geval_content : text
         * geval_scores : 5
         */

        private String comment_img;
        private String geval_content;
        private int geval_scores;

        public String getComment_img() {
            return comment_img;
        }

        public void setComment_img(String comment_img) {
            this.comment_img = comment_img;
        }

        public String getGeval_content() {
            return geval_content;
        }

        public void setGeval_content(String geval_content) {
            this.geval_content = geval_content;
        }

        public int getGeval_scores() {
            return geval_scores;
        }

        public void setGeval_scores(int geval_scores) {
            this.geval_scores = geval_scores;
        }
    }
}
