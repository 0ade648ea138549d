/*
 * Holds one notice answer: a status flag and a single data object, not a list, with the notice's
 * title, HTML content and cover image.
 */
package com.dorratro.duipinmall.bean;

/**
 * One notice from index/pub-notice.
 */
public class HeadlinesWebBean {

    /**
     * status : true
     * data : {"title":"t","content":"<p></p>","cover_img":"a.jpg"}
     */

    private boolean status;
    private DataBean data;

    /**
     * status is a primitive boolean, so it reads false when the answer does not set it.
     */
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

        private String title;
        /**
         * content is an HTML fragment, as the sample's "<p></p>" shows. To display it as formatted
         * text it has to go through an HTML renderer.
         */
        private String content;
        private String cover_img;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }
    }
}
