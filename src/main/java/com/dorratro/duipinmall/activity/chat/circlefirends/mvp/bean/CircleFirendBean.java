package com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean;

import java.util.List;

/**
 * A page of circle entries (huanxin/friends, huanxin/my-friends, huanxin/one-friend).
 */
public class CircleFirendBean {

    /**
     * status : true
     * msg : success
     * background : bg.jpg
     * data : [{"photos":[{"imgs":"1.jpg"}]}]
     */

    private boolean status;
    private String msg;
    /**
     * The circle's cover image.
     */
    private String background;
    private List<CircleItem> data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getBackground() {
        return background;
    }

    public List<CircleItem> getData() {
        return data;
    }
}
