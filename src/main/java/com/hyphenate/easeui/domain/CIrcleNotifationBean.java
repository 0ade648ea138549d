/*
 * Holds one notification record as eleven independent String fields, each read and written through
 * a plain getter and setter pair with no checks or conversion. There is no constructor that sets
 * anything, so every field starts as null and stays null until its setter runs.
 */
package com.hyphenate.easeui.domain;

/**
 * Unlike LineChatBean and ShopComments, this class does not implement Serializable, so writing an
 * instance with Java object serialization throws NotSerializableException.
 */
public class CIrcleNotifationBean {

    private String replayNickName;
    private String circleImg;
    private String circleUerId;
    private String circleId;
    private String circleTextContent;
    private String replayId;
    private String replayImg;
    private String replayedId;
    private String replayContent;
    /**
     * type and time are free-form strings: the setters accept any value, null or empty included,
     * and the getters return it unchanged.
     */
    private String type;
    private String time;

    public String getReplayNickName() {
        return replayNickName;
    }

    public void setReplayNickName(String replayNickName) {
        this.replayNickName = replayNickName;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCircleUerId() {
        return circleUerId;
    }

    public void setCircleUerId(String circleUerId) {
        this.circleUerId = circleUerId;
    }

    public String getReplayId() {
        return replayId;
    }

    public void setReplayId(String replayId) {
        this.replayId = replayId;
    }

    public String getReplayImg() {
        return replayImg;
    }

    public void setReplayImg(String replayImg) {
        this.replayImg = replayImg;
    }

    public String getReplayedId() {
        return replayedId;
    }

    public void setReplayedId(String replayedId) {
        this.replayedId = replayedId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReplayContent() {
        return replayContent;
    }

    public void setReplayContent(String replayContent) {
        this.replayContent = replayContent;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCircleImg() {
        return circleImg;
    }

    public void setCircleImg(String circleImg) {
        this.circleImg = circleImg;
    }

    public String getCircleTextContent() {
        return circleTextContent;
    }

    public void setCircleTextContent(String circleTextContent) {
        this.circleTextContent = circleTextContent;
    }
}
