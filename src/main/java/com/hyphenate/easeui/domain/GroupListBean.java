/*
 * Each group carries an id, a name and a list of members known here only by avatar. Nothing in
 * this class sets the fields, so they stay null until filled from JSON shaped like the sample.
 */
package com.hyphenate.easeui.domain;

import java.util.List;

/**
 * The chat groups of the signed-in user (member/groupis).
 */
public class GroupListBean {

    /**
     * data : [{"id":"1001","name":"群聊","affiliations":[{"member_avatar":"a.jpg"}]}]
     */

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * id : 1001
         * name : 群聊
         * affiliations : [{"member_avatar":"a.jpg"}]
         */

        private String id;
        private String name;
        private List<AffiliationsBean> affiliations;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * The list has one entry per member, read only for its avatar.
         */
        public List<AffiliationsBean> getAffiliations() {
            return affiliations;
        }

        public static class AffiliationsBean {
            /**
             * member_avatar : a.jpg
             */

            private String member_avatar;

            public String getMember_avatar() {
                return member_avatar;
            }
        }
    }
}
