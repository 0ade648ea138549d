package com.dorratro.duipinmall.activity.good.sku;

import android.text.TextUtils;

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

    /** Cart lines with the same attributes are merged, so attributes compare by key and value. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SkuAttribute)) {
            return false;
        }
        SkuAttribute other = (SkuAttribute) o;
        return TextUtils.equals(key, other.key) && TextUtils.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return (key + "=" + value).hashCode();
    }
}
