/*
 * Carries two String values, a nickname and a picture reference, through plain accessors; both are
 * null until their setters run.
 */
package com.hyphenate.easeui.domain;

public class ChatMessageBean {

    private String toNickName;
    private String toUserPic;

    public String getToNickName() {
        return toNickName;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public String getToUserPic() {
        return toUserPic;
    }

    public void setToUserPic(String toUserPic) {
        this.toUserPic = toUserPic;
    }
}
