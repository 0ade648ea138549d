package com.dorratro.duipinmall.activity.chat.event;

/**
 * Posted when the chat background of one conversation is set or reset. An empty url means the
 * background was reset.
 */
public class GroupUpdateBgEvent {
    private String url;
    private String groupId;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
