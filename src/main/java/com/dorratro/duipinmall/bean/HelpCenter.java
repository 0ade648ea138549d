/*
 * Wraps the help list two levels deep, first data and then list. Each entry is a title with its
 * HTML content.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Help entries from help-center/list. content is HTML.
 */
public class HelpCenter {

    /**
     * data : {"list":[{"title":"t","content":"<p></p>"}]}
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
         * Entries are reached through getData().getList(). Both steps return null until set, so
         * each one needs a check before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String title;
            private String content;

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
        }
    }
}
