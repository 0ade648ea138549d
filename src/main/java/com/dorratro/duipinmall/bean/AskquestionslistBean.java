/*
 * Holds one page of store questions: a status, then data with the total and the page's questions,
 * each carrying its own answer list. The nested classes follow the nesting of the sample answers.
 * Fields are named exactly like the sample keys, and no class has setters.
 */
package com.dorratro.duipinmall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of evaluate/answer-list: one page of member questions with their answers.
 */
public class AskquestionslistBean {
    /**
     * status : true
     * msg : success
     * data : {"total":"1","page_data":[{"question_id":"3","question_storeid":"8","question_title":"好用吗","tag_name":"问","answer":[...]}]}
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
        /**
         * total : 1
         * page_data : [...]
         */

        private String total;
        /**
         * total is text in the sample ("1"), so it must be parsed before it is compared with a
         * count of loaded questions.
         */
        private List<PageDataBean> page_data;

        public String getTotal() {
            return total;
        }

        public List<PageDataBean> getPage_data() {
            return page_data;
        }

        /**
         * One question. Serializable because it travels in Intent extras, and so does its answer
         * list.
         */
        public static class PageDataBean implements Serializable {
            /**
             * question_id : 3
             * question_storeid : 8
             * question_title : 好用吗
             * tag_name : 问
             * answer : [{"answer_membername":"李四","member_avatar":"a.png","answer_content":"好用","addtime":"2019-05-20 10:00:00"}]
             */

            private String question_id;
            /**
             * Id of the store the question was asked of, as text like the other ids.
             */
            private String question_storeid;
            private String question_title;
            private String tag_name;
            private List<AnswerBean> answer;

            public String getQuestion_id() {
                return question_id;
            }

            public String getQuestion_storeid() {
                return question_storeid;
            }

            public String getQuestion_title() {
                return question_title;
            }

            public String getTag_name() {
                return tag_name;
            }

            public List<AnswerBean> getAnswer() {
                return answer;
            }

            /**
             * Must be Serializable, because a PageDataBean put into an Intent serializes its
             * answer list too. A non-serializable element would make that fail with
             * NotSerializableException.
             */
            public static class AnswerBean implements Serializable {
                /**
                 * answer_membername : 李四
                 * member_avatar : a.png
                 * answer_content : 好用
                 * addtime : 2019-05-20 10:00:00
                 */

                private String answer_membername;
                private String member_avatar;
                private String answer_content;
                /**
                 * Kept as the server's text; nothing here parses it into a time value.
                 */
                private String addtime;

                public String getAnswer_membername() {
                    return answer_membername;
                }

                public String getMember_avatar() {
                    return member_avatar;
                }

                public String getAnswer_content() {
                    return answer_content;
                }

                public String getAddtime() {
                    return addtime;
                }
            }
        }
    }
}
