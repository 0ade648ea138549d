/*
 * Wraps a single nested DataBean holding one nearby entry's name, mobile, avatar, distance, zxl
 * and biaoqian. The outer class has no fields of its own, so it only serves as the enclosing name
 * for DataBean.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Holds the DataBean of one nearby consultant shown by GuessChatAdapter.
 */
public class NearLikeBean {

    /**
     * Static nested, so it can be created and filled without an outer NearLikeBean instance.
     */
    public static class DataBean {

        /**
         * member_name : name
         * member_mobile : 13800000000
         * member_avatar : avatar.png
         * distance : 1.5
         * zxl : 3
         * biaoqian : ["tag"]
         */

        private String member_name;
        private String member_mobile;
        private String member_avatar;
        /**
         * Parsed as a double, so the sample 1.5 stays 1.5; a missing key leaves 0.0, which reads
         * the same as a zero distance.
         */
        private double distance;
        /**
         * Text even when it holds digits, as in the sample "3"; parse it before comparing
         * numerically.
         */
        private String zxl;
        /**
         * Null when the key is absent; the sample holds one element, "tag".
         */
        private List<String> biaoqian;

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getMember_mobile() {
            return member_mobile;
        }

        public void setMember_mobile(String member_mobile) {
            this.member_mobile = member_mobile;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public void setMember_avatar(String member_avatar) {
            this.member_avatar = member_avatar;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public String getZxl() {
            return zxl;
        }

        public void setZxl(String zxl) {
            this.zxl = zxl;
        }

        public List<String> getBiaoqian() {
            return biaoqian;
        }

        public void setBiaoqian(List<String> biaoqian) {
            this.biaoqian = biaoqian;
        }
    }
}
