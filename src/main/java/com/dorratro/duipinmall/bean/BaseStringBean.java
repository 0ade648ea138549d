package com.dorratro.duipinmall.bean;

/**
 * Answer whose data is a single string (the store's mini-program code image).
 */
public class BaseStringBean {
    /**
     * status : true
     * msg : success
     * data : http://img.example/code.png
     */

    private String data;

    public String getData() {
        return data;
    }
}
