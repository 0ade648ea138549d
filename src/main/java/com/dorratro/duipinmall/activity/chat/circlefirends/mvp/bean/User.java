package com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean;

/**
 * A circle user: the id is the member's mobile number, which is also the chat user name.
 */
public class User extends BaseBean {

    private String id;
    private String name;
    private String headUrl;

    public User(String id, String name, String headUrl) {
        this.id = id;
        this.name = name;
        this.headUrl = headUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
