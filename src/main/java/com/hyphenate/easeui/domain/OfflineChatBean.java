/*
 * Implements Serializable so the bean can be put in an Intent extra. Its fields hold the
 * reviewer's avatar and name, the review text and pictures, and the store it concerns. No
 * serialVersionUID is declared, so adding or removing fields changes the computed one.
 */
package com.hyphenate.easeui.domain;

import java.io.Serializable;

/**
 * A store review that starts a chat. It travels in an Intent and as a chat message's
 * "attri_data" JSON.
 */
public class OfflineChatBean implements Serializable {

    /**
     * member_avatar : a.jpg
     * seval_membername : 用户
     * seval_content : 很好
     * seval_img : 1.jpg;2.jpg
     * storeId : 12
     * storeName : 店铺
     * type : 1
     */

    private String member_avatar;
    private String seval_membername;
    private String seval_content;
    /**
     * Several picture names in one string, separated by ';' as in the sample.
     */
    private String seval_img;
    private String storeId;
    private String storeName;
    /**
     * The only int field, so it is 0 until setType is called, while the String fields start as
     * null.
     */
    private int type;

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public String getSeval_membername() {
        return seval_membername;
    }

    public void setSeval_membername(String seval_membername) {
        this.seval_membername = seval_membername;
    }

    public String getSeval_content() {
        return seval_content;
    }

    public void setSeval_content(String seval_content) {
        this.seval_content = seval_content;
    }

    public String getSeval_img() {
        return seval_img;
    }

    public void setSeval_img(String seval_img) {
        this.seval_img = seval_img;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setType(int type) {
        this.type = type;
    }
}
