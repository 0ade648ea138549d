package com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean;

/**
 * What the comment input is for: the position of the circle entry, and whether the comment is
 * public or a reply to replyUser.
 */
public class CommentConfig {

    public enum Type {
        PUBLIC, REPLY
    }

    public int circlePosition;
    public Type commentType;
    /**
     * Set only for Type.REPLY.
     */
    public User replyUser;
}
