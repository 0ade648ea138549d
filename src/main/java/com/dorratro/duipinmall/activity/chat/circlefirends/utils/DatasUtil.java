package com.dorratro.duipinmall.activity.chat.circlefirends.utils;

import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean.FavortItem;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean.User;
import com.dorratro.duipinmall.utils.SPUtils;

/**
 * The circle's local data: the signed-in user as the circle shows him (id = member_mobile, the
 * chat user name), taken from the saved login. The feed itself comes from the server.
 */
public class DatasUtil {

    private static User sCurUser;

    /**
     * Reads the signed-in user again before a feed is loaded, so a new login or a changed
     * nickname or avatar shows in the likes that follow.
     */
    public static void createCircleDatas() {
        sCurUser = new User(SPUtils.getString("member_mobile", ""),
                SPUtils.getString("member_name", ""),
                SPUtils.getString("headImage", ""));
    }

    /**
     * A like by the signed-in user. It has no id until the server gives it one.
     */
    public static FavortItem createCurUserFavortItem() {
        if (sCurUser == null) {
            createCircleDatas();
        }
        FavortItem item = new FavortItem();
        item.setUser(sCurUser);
        return item;
    }
}
