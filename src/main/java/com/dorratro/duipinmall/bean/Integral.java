/*
 * Wraps one page of points records under data, together with the total page count. Each record
 * gives the points before the change, the points used, the event type and the time added, all as
 * text.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * One page of points records, with the page count.
 */
public class Integral {

    /**
     * data : {"totalPages":1,"list":[{"old_points":"0","use_points":"10","event_type":"t","addtime":"2018-01-01"}]}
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
         * totalPages is an int, 1 in the sample. Comparing a page number with it tells whether
         * more pages remain.
         */
        private int totalPages;
        private List<ListBean> list;

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * old_points and use_points are text ("0" and "10" in the sample), so they must be
             * parsed before any sum.
             */
            private String old_points;
            private String use_points;
            private String event_type;
            /**
             * addtime stays the formatted string the answer sends, and nothing in this class
             * parses it.
             */
            private String addtime;

            public String getOld_points() {
                return old_points;
            }

            public void setOld_points(String old_points) {
                this.old_points = old_points;
            }

            public String getUse_points() {
                return use_points;
            }

            public void setUse_points(String use_points) {
                this.use_points = use_points;
            }

            public String getEvent_type() {
                return event_type;
            }

            public void setEvent_type(String event_type) {
                this.event_type = event_type;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }
        }
    }
}
