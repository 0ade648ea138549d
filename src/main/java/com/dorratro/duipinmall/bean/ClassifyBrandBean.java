package com.dorratro.duipinmall.bean;

/**
 * One brand tag of the search filter: a key and a name from the answer's "brand" object.
 */
public class ClassifyBrandBean {
    private String brandId;
    private String brandName;

    public ClassifyBrandBean(String brandId, String brandName) {
        this.brandId = brandId;
        this.brandName = brandName;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }
}
