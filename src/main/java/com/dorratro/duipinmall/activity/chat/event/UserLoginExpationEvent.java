/*
 * Carries one public string field, type; the constructor overwrites its empty default.
 */
package com.dorratro.duipinmall.activity.chat.event;

public class UserLoginExpationEvent {
    public UserLoginExpationEvent(String type) {
        this.type = type;
    }

    public String type = "";
}
