package com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean;

import java.util.List;

/**
 * One circle entry, an element of CircleFirendBean's data.
 */
public class CircleItem extends BaseBean {

    /**
     * photos : [{"imgs":"1.jpg","w":0,"h":0}]
     */

    private List<PhotoInfo> photos;

    public List<PhotoInfo> getPhotos() {
        return photos;
    }
}
