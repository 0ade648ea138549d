/*
 * Holds the store tag list: data is a top-level array of tags, each with a name and a count num.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Answer of store/gettag-list: the store tags.
 */
public class OfflineCatetoreBean {

    /**
     * data : [{"name":"tag","num":3}]
     */

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        /**
         * num is an int, so an unset value reads 0 and can't be told apart from an explicit 0.
         */
        private int num;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
