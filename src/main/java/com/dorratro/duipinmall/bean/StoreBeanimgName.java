/*
 * Holds three Strings, store_id, store_img and store_name, each with a plain getter and setter and
 * null until set; it implements Serializable so an instance can be written with Java
 * serialization.
 */
package com.dorratro.duipinmall.bean;

import java.io.Serializable;

public class StoreBeanimgName implements Serializable {
    private  String store_id;
     private String store_img;
     private String store_name;

    public String getStore_img() {
        return store_img;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_img(String store_img) {
        this.store_img = store_img;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

}
