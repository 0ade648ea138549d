package com.dorratro.duipinmall.bean;

/**
 * One tab of the home pager: a top category's id and name. The first tab, "推荐", has an empty id.
 */
public class HomeMainClassify {

    private String classify_id;
    private String classify_name;

    public HomeMainClassify(String classify_id, String classify_name) {
        this.classify_id = classify_id;
        this.classify_name = classify_name;
    }

    public String getClassify_id() {
        return classify_id;
    }

    public String getClassify_name() {
        return classify_name;
    }
}
