/*
 * Maps one page of the message answer into a DataBean with the page count and a list of entries,
 * each holding a title, a body and a time as text. No status or msg is read, so a caller can judge
 * the answer only by data and its list being non-null.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Answer of member/get-message: one page of the user's messages.
 */
public class MyMessage {

    /**
     * data : {"totalPages":1,"goodsList":[{"message_title":"title","message_body":"body","message_time":"1546315200"}]}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Page count as an int; a missing key leaves 0, which a caller comparing page numbers
         * against it must treat as no pages.
         */
        private int totalPages;
        /**
         * Named after the answer's key although its entries hold message fields; the name must
         * stay equal to that key.
         */
        private List<GoodsListBean> goodsList;

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        public static class GoodsListBean {

            private String message_title;
            private String message_body;
            /**
             * Raw time text as in the sample, "1546315200"; not converted here.
             */
            private String message_time;

            public String getMessage_title() {
                return message_title;
            }

            public void setMessage_title(String message_title) {
                this.message_title = message_title;
            }

            public String getMessage_body() {
                return message_body;
            }

            public void setMessage_body(String message_body) {
                this.message_body = message_body;
            }

            public String getMessage_time() {
                return message_time;
            }

            public void setMessage_time(String message_time) {
                this.message_time = message_time;
            }
        }
    }
}
