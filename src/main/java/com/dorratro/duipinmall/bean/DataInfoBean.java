package com.dorratro.duipinmall.bean;

/**
 * One home entrance icon: name, image and the link it opens.
 */
public class DataInfoBean {
    private String name;
    private String img;
    private String url;

    public DataInfoBean(String name, String img, String url) {
        this.name = name;
        this.img = img;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
