/*
 * Holds the hot-word answer: a status flag and a list of entries, each of which wraps one keyword
 * string.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Hot search words from index/hot-word.
 */
public class HotWord {

    /**
     * status : true
     * data : [{"keyword":"k"}]
     */

    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each entry carries only keyword, so a caller gathers getKeyword() from every entry to get a
     * list of plain strings.
     */
    public static class DataBean {

        private String keyword;

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
