package com.dorratro.duipinmall.bean;

/**
 * One tab of the points area: a category's name and id. Note the argument order, name first.
 */
public class IntegralArea {

    private String classify_name;
    private String classify_id;

    public IntegralArea(String classify_name, String classify_id) {
        this.classify_name = classify_name;
        this.classify_id = classify_id;
    }

    public String getClassify_name() {
        return classify_name;
    }

    public String getClassify_id() {
        return classify_id;
    }
}
