/*
 * Serializable photo record; Gson fills url from the JSON key imgs, and it also carries the ints h
 * and w.
 */
package com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhotoInfo implements Serializable {

    @SerializedName("imgs")
    public String url;

    public int h;
    public int w;
}
