package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * One spec of a goods item for the spec popup: the spec name (for example "区域") and its values,
 * which GoodSpecAdapter shows as tags.
 */
public class GoodSpec {

    private String specKey;
    private List<String> specList;

    public GoodSpec(String specKey, List<String> specList) {
        this.specKey = specKey;
        this.specList = specList;
    }

    public String getSpecKey() {
        return specKey;
    }

    public List<String> getSpecList() {
        return specList;
    }
}
