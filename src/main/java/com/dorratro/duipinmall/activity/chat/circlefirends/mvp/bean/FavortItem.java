/*
 * Holds one like: an id, which stays null until setId is called, and the user who gave it.
 */
package com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean;

/**
 * A like on a circle entry.
 */
public class FavortItem extends BaseBean {

    private String id;
    private User user;

    public String getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
