package com.dorratro.duipinmall.bean;

import com.dorratro.duipinmall.greendao.ChatConstaacts;

import java.util.List;

/**
 * Answer of huanxin/concern-list: the chat contacts the member follows.
 */
public class FollowFirendsBean {
    /**
     * status : true
     * msg : success
     * data : {"y":[{"member":"13800000000","member_name":"张三","member_avatar":"a.png"}]}
     */

    private boolean status;
    private String msg;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ChatConstaacts> y;

        public List<ChatConstaacts> getY() {
            return y;
        }
    }
}
