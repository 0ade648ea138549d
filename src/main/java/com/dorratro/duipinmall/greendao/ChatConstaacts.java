/*
 * Plain data object for a contact: id, user name, nickname, avatar field, sex, concern time and a
 * hidden flag. Gson maps three of its fields from differently named JSON keys, and DaoSession
 * registers it with ChatConstaactsDao, so instances are also stored through greenDAO.
 */
package com.dorratro.duipinmall.greendao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatConstaacts implements Serializable {
    private long id;
    /**
     * Gson reads and writes this field under the JSON key member, and the next two fields under
     * member_name and member_avatar; the remaining fields use their own names as keys.
     */
    @SerializedName("member")
    private String userName;
    @SerializedName("member_name")
    private String nickName;
    @SerializedName("member_avatar")
    private String advter;
    private String member_sex;
    private String concern_time;
    private boolean needHidden;
    /**
     * Arguments follow the field order: id, userName, nickName, advter, member_sex, concern_time,
     * needHidden.
     */
    public ChatConstaacts(long id, String userName, String nickName,
                          String advter, String member_sex, String concern_time, boolean needHidden) {
        this.id = id;
        this.userName = userName;
        this.nickName = nickName;
        this.advter = advter;
        this.member_sex = member_sex;
        this.concern_time = concern_time;
        this.needHidden = needHidden;
    }
    /**
     * The no-argument constructor lets Gson and other reflective callers create an empty instance
     * and fill its fields afterward.
     */
    public ChatConstaacts() {
    }
    public String getMember_sex() {
        return this.member_sex;
    }
    public void setMember_sex(String member_sex) {
        this.member_sex = member_sex;
    }
    public String getConcern_time() {
        return this.concern_time;
    }
    public void setConcern_time(String concern_time) {
        this.concern_time = concern_time;
    }
    public boolean isNeedHidden() {
        return this.needHidden;
    }
    public void setNeedHidden(boolean needHidden) {
        this.needHidden = needHidden;
    }
    public long getId() {
        return this.id;
    }
    public void setId(long id) {
        this.id = id;
    }
    public String getUserName() {
        return this.userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getNickName() {
        return this.nickName;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public String getAdvter() {
        return this.advter;
    }
    public void setAdvter(String advter) {
        this.advter = advter;
    }
    /**
     * Returns the same field as isNeedHidden under a get-prefixed name.
     */
    public boolean getNeedHidden() {
        return this.needHidden;
    }
}
