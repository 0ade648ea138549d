package com.dorratro.duipinmall.activity.chat.event;

/**
 * Posted when the chat background of all conversations is set; url is the image's local path.
 */
public class UpdateAllBgEvent {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }
}
