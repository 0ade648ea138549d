package com.dorratro.duipinmall.bean;

/**
 * One row read from the phone's contacts by ContactUtil: the contact id with either its name or
 * one of its numbers.
 */
public class PhoneBean {

    private String id;
    private String name;
    private String phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
