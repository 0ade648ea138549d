package com.dorratro.duipinmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.bean.db.HomeSearch;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.greendao.HomeSearchDao;
import com.dorratro.duipinmall.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The app's local storage: the session in preferences and the search history in greenDAO. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Test
    public void sessionFollowsTheStoredTokenAndLoginType() {
        assertFalse(UserAuthority.isLogin());
        assertEquals(1, UserAuthority.getLoginType());
        SPUtils.putString("token", "abc");
        SPUtils.putInt("login_type", 2);
        assertTrue(UserAuthority.isLogin());
        assertEquals("abc", UserAuthority.getToken());
        assertEquals(2, UserAuthority.getLoginType());
        SPUtils.putString("token", "");
        assertFalse(UserAuthority.isLogin());
    }

    @Test
    public void searchHistoryIsKeptNewestFirstAndCanBeCleared() {
        DuiPinApplication app = (DuiPinApplication) RuntimeEnvironment.getApplication();
        HomeSearchDao dao = app.getDaoSession().getHomeSearchDao();
        dao.insert(new HomeSearch(null, "手机", 1, 1L));
        dao.insert(new HomeSearch(null, "耳机", 1, 2L));
        List<HomeSearch> list = dao.queryBuilder().orderDesc(HomeSearchDao.Properties.Id).list();
        assertEquals("耳机", list.get(0).getSearchText());
        dao.deleteByKey(list.get(0).getId());
        assertEquals(1, dao.queryBuilder().list().size());
        dao.deleteAll();
        assertEquals(0, dao.count());
    }
}
