package com.dorratro.duipinmall.application;

import android.support.v4.view.ViewPager;

import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.bean.Address;
import com.dorratro.duipinmall.bean.UserInfo;
import com.dorratro.duipinmall.greendao.DaoMaster;
import com.dorratro.duipinmall.greendao.DaoSession;
import com.dorratro.duipinmall.widget.hxchat.DemoHelper;
import com.lzy.okgo.OkGo;

/**
 * The application: sets up the libraries and keeps the state that screens share.
 */
public class DuiPinApplication extends BaseApplication {

    /** The signed-in member's profile, loaded by the "me" tab. */
    public static UserInfo userInfo;
    /** The chosen delivery address. */
    public static Address.DataBean datas;
    /** The order manager's pager, read by its order adapters. */
    public static ViewPager viewPager;

    private DaoSession mDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        OkGo.getInstance().init(this);
        DemoHelper.getInstance().init(this);
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "duipin.db");
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
