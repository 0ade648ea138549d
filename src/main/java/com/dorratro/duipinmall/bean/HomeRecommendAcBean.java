package com.dorratro.duipinmall.bean;

/**
 * Title and link of one activity entry on the recommend page, kept per banner position.
 */
public class HomeRecommendAcBean {

    private String name;
    private String url;

    public HomeRecommendAcBean(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
