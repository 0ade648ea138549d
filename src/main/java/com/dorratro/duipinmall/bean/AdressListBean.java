package com.dorratro.duipinmall.bean;

import com.dorratro.duipinmall.widget.indexbar.bean.BaseIndexPinyinBean;

/**
 * One row of the phone-book and friend lists, sorted and indexed by the index bar. The chat user
 * name (a mobile number for phone contacts), nickname and avatar live in EaseUser. Top rows (the
 * fixed entries and registered members) carry top = true and their own index tag; seleced marks a
 * row as chosen, or, in the phone book, as already a chat friend. The lists are also kept as Gson
 * JSON in SPUtils.
 */
public class AdressListBean extends BaseIndexPinyinBean {
    private String name;
    private String nick;
    private String adressName;
    private boolean top;
    private boolean seleced;
    private boolean group;

    public AdressListBean() {
    }

    public AdressListBean(String username) {
        super(username);
    }

    /**
     * Sets the chat user name that getUsername() returns.
     */
    public void setUserName(String userName) {
        this.username = userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public String getAdressName() {
        return adressName;
    }

    public void setAdressName(String adressName) {
        this.adressName = adressName;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isSeleced() {
        return seleced;
    }

    public void setSeleced(boolean seleced) {
        this.seleced = seleced;
    }

    public boolean isGroup() {
        return group;
    }
}
