/*
 * Holds one circle entry: its id, text, time, author, photos, likes and comments, read through
 * getters only. The likes and comments lists are returned as they are, so code that adds a like or
 * a comment changes the entry itself.
 */
package com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One circle entry, an element of CircleFirendBean's data.
 */
public class CircleItem extends BaseBean {

    /**
     * id : 12
     * content : 今天天气不错
     * createTime : 2018-06-01 12:00
     * user : {"id":"13800000000","name":"张三","headUrl":"a.jpg"}
     * photos : [{"imgs":"1.jpg","w":0,"h":0}]
     * favorters : [{"id":"35","user":{"id":"13900000000","name":"李四","headUrl":"b.jpg"}}]
     * comments : [{"id":"36","content":"好","user":{"id":"13900000000","name":"李四","headUrl":"b.jpg"},"toReplyUser":null}]
     */

    private String id;
    private String content;
    private String createTime;
    private User user;
    private List<PhotoInfo> photos;
    /**
     * Likes and comments are created empty, so a new entry already has lists to add to. Photos has
     * no such default and can be null.
     */
    private List<FavortItem> favorters = new ArrayList<>();
    private List<CommentItem> comments = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public User getUser() {
        return user;
    }

    public List<PhotoInfo> getPhotos() {
        return photos;
    }

    /**
     * Returns the entry's own list rather than a copy, so adding to it changes what this entry
     * shows.
     */
    public List<FavortItem> getFavorters() {
        return favorters;
    }

    public List<CommentItem> getComments() {
        return comments;
    }
}
