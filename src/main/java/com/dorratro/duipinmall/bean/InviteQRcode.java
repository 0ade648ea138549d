/*
 * Wraps the reply that carries the link encoded in the invitation QR code: data with one url, and
 * no status or msg field.
 */
package com.dorratro.duipinmall.bean;

/**
 * Invitation link behind the QR code, from member/q-r-code.
 */
public class InviteQRcode {

    /**
     * data : {"url":"u"}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
