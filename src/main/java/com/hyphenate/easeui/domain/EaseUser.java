package com.hyphenate.easeui.domain;

/**
 * A chat contact: the chat user name, with the nickname and avatar shown for it. RobotUser and
 * BaseIndexBean extend it.
 */
public class EaseUser {

    /**
     * Protected so that subclasses built with the no-argument constructor can set it later.
     */
    protected String username;
    private String nickname;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public EaseUser() {
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
