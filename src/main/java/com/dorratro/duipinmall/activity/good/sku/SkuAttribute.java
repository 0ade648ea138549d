package com.dorratro.duipinmall.activity.good.sku;

import java.io.Serializable;

/**
 * One chosen attribute of a goods item, such as 颜色 : 红色. It travels inside the offline cart
 * lines, so it is Serializable.
 */
public class SkuAttribute implements Serializable {

    private String key;
    private String value;

    public SkuAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
