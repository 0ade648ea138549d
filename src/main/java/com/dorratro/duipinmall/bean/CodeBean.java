package com.dorratro.duipinmall.bean;

import java.io.Serializable;

/**
 * What a chat QR code carries, as Gson JSON, and what the add-friend screen receives in the
 * "code" extra. type is 0 for a person and 1 for a group.
 */
public class CodeBean implements Serializable {
    private int type;
    private String userName;
    private String nickName;
    private String advtar;
    private String location;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAdvtar() {
        return advtar;
    }

    public void setAdvtar(String advtar) {
        this.advtar = advtar;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
