package com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean;

/**
 * A comment on a circle entry. toReplyUser is set only when the comment answers another comment.
 */
public class CommentItem extends BaseBean {

    private String id;
    private User user;
    private String content;
    private User toReplyUser;

    public String getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public User getToReplyUser() {
        return toReplyUser;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setToReplyUser(User toReplyUser) {
        this.toReplyUser = toReplyUser;
    }
}
