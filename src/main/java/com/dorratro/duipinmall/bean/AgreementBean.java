package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Answer of waps/wapinfo: articles, of which the rules screen shows one by article_id.
 */
public class AgreementBean {
    /**
     * status : true
     * msg : success
     * data : {"activity":[{"article_id":"15589201693745790000","content":"<p>...</p>"}]}
     */

    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ActivityBean> activity;

        public List<ActivityBean> getActivity() {
            return activity;
        }

        public static class ActivityBean {
            /**
             * article_id : 15589201693745790000
             * content : <p>...</p>
             */

            private String article_id;
            private String content;

            public String getArticle_id() {
                return article_id;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
