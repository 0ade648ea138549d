package com.dorratro.duipinmall.bean;

/**
 * One banner picture of the home lists: its image URL and the activity id (aid) it opens.
 */
public class RMImageBean {

    private String image;
    private String aid;

    public RMImageBean(String image, String aid) {
        this.image = image;
        this.aid = aid;
    }

    public String getImage() {
        return image;
    }

    public String getAid() {
        return aid;
    }
}
