/*
 * Holds one circle notification record as plain mutable fields. An instance is filled either by
 * the fourteen-argument constructor or by the no-argument constructor followed by setters. It
 * implements Serializable, so an instance can be written with Java serialization. Two accessor
 * pairs reach circleUerId and two reach isReaded, so a write through either pair is seen by both.
 */
package com.dorratro.duipinmall.bean.db;

import java.io.Serializable;

public class CIrcleNotifationBeanDb implements Serializable {

    /**
     * Boxed Long, so it stays null until set, unlike the primitive isReaded, which defaults to
     * false.
     */
    private Long id;
    private String circleId;
    /**
     * Read and written both by getCircleUuerId/setCircleUuerId and by
     * getCircleUerId/setCircleUerId.
     */
    private String circleUerId;
    private String replayId;
    private String replayImg;
    private String replayedId;
    private String type;
    /**
     * Shared by isReaded/setReaded and getIsReaded/setIsReaded.
     */
    private boolean isReaded;
    /**
     * Kept as a String exactly as given; nothing here parses or checks its format.
     */
    private String time;
    private String circleImg;
    private String commentId;
    private String circleTextContent;
    private String replayContent;

    public String getReplayNickName() {
        return replayNickName;
    }

    public void setReplayNickName(String replayNickName) {
        this.replayNickName = replayNickName;
    }

    /**
     * Declared below its accessors but has no initializer, so its position changes nothing and it
     * starts as null.
     */
    private String replayNickName;

    /**
     * Parameter order differs from field order: isReaded comes second and commentId comes last, so
     * positional callers must follow this list. Each argument, null included, is stored as given
     * without checks.
     */
    public CIrcleNotifationBeanDb(Long id, boolean isReaded, String circleId,
            String circleUerId, String replayId, String replayImg,
            String replayedId, String type, String time, String circleImg,
            String circleTextContent, String replayContent, String replayNickName,
            String commentId) {
        this.id = id;
        this.isReaded = isReaded;
        this.circleId = circleId;
        this.circleUerId = circleUerId;
        this.replayId = replayId;
        this.replayImg = replayImg;
        this.replayedId = replayedId;
        this.type = type;
        this.time = time;
        this.circleImg = circleImg;
        this.circleTextContent = circleTextContent;
        this.replayContent = replayContent;
        this.replayNickName = replayNickName;
        this.commentId = commentId;
    }

    /**
     * Leaves every object field null and isReaded false until setters are called.
     */
    public CIrcleNotifationBeanDb() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isReaded() {
        return this.isReaded;
    }

    public void setReaded(boolean readed) {
        this.isReaded = readed;
    }

    public String getCircleId() {
        return this.circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    /**
     * Returns the same field as getCircleUerId.
     */
    public String getCircleUuerId() {
        return this.circleUerId;
    }

    /**
     * Writes the same field as setCircleUerId.
     */
    public void setCircleUuerId(String circleUuerId) {
        this.circleUerId = circleUuerId;
    }

    public String getReplayId() {
        return this.replayId;
    }

    public void setReplayId(String replayId) {
        this.replayId = replayId;
    }

    public String getReplayImg() {
        return this.replayImg;
    }

    public void setReplayImg(String replayImg) {
        this.replayImg = replayImg;
    }

    public String getReplayedId() {
        return this.replayedId;
    }

    public void setReplayedId(String replayedId) {
        this.replayedId = replayedId;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the same value as isReaded().
     */
    public boolean getIsReaded() {
        return this.isReaded;
    }

    /**
     * Writes the same field as setReaded.
     */
    public void setIsReaded(boolean isReaded) {
        this.isReaded = isReaded;
    }

    public String getCircleUerId() {
        return this.circleUerId;
    }

    public void setCircleUerId(String circleUerId) {
        this.circleUerId = circleUerId;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCircleImg() {
        return this.circleImg;
    }

    public void setCircleImg(String circleImg) {
        this.circleImg = circleImg;
    }

    public String getCircleTextContent() {
        return this.circleTextContent;
    }

    public void setCircleTextContent(String circleTextContent) {
        this.circleTextContent = circleTextContent;
    }

    public String getReplayContent() {
        return this.replayContent;
    }

    public void setReplayContent(String replayContent) {
        this.replayContent = replayContent;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
