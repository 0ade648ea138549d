package com.dorratro.duipinmall.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One row of the home recommend list (RecommendMultiAdapter). Type 1 is a theme row of four
 * pictures, type 2 an activity banner that loads its goods by its url (the activity id).
 */
public class RecommendMultiple implements MultiItemEntity {

    private int itemType;
    private List<RMImageBean> rmImageBeanList;
    private String url;
    private String image;
    private String title;

    public RecommendMultiple(int itemType, List<RMImageBean> rmImageBeanList, String title) {
        this.itemType = itemType;
        this.rmImageBeanList = rmImageBeanList;
        this.title = title;
    }

    public RecommendMultiple(int itemType, String url, String image, String title) {
        this.itemType = itemType;
        this.url = url;
        this.image = image;
        this.title = title;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public List<RMImageBean> getRmImageBeanList() {
        return rmImageBeanList;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
