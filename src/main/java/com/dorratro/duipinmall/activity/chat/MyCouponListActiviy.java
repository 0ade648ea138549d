/*
 * Shows the member's coupons in tabs over a view pager of three MyCouponListFragment pages.
 * initViews creates one fragment per title, gives it its index as the "type" argument and links
 * the tabs to the pager. initData requests the coupon lists with the saved token and, on success,
 * stores the result in data and hands each fragment its own list. Tab position, fragment index and
 * the list given to each fragment all follow the order of TITLES.
 */
package com.dorratro.duipinmall.activity.chat;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.bean.CouponListlBean;
import com.dorratro.duipinmall.activity.chat.fragment.MyCouponListFragment;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 我的优惠券: the member's coupons (member/coupon-list) in three tabs, 可用, 已使用 and 已过期,
 * each a MyCouponListFragment of that "type" (0, 1, 2). The fragments read the loaded lists
 * from {@link #data}.
 */
public class MyCouponListActiviy extends BaseActivity {

    private static final String[] TITLES = {"可用", "已使用", "已过期"};

    public CouponListlBean.DataBean data;

    private TabLayout mTlCoupon;
    private ViewPager mVpCoupon;
    /**
     * Sized from TITLES, so the tab count, page count and fragment count always match.
     */
    private MyCouponListFragment[] mFragments = new MyCouponListFragment[TITLES.length];

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_coupon_list;
    }

    @Override
    public void initViews() {
        mTlCoupon = (TabLayout) findView(R.id.tl_coupon);
        mVpCoupon = (ViewPager) findView(R.id.vp_coupon);
        for (int i = 0; i < mFragments.length; i++) {
            Bundle bundle = new Bundle();
            // The index doubles as the type, so 0, 1 and 2 match the titles at the same positions.
            bundle.putInt("type", i);
            mFragments[i] = new MyCouponListFragment();
            mFragments[i].setArguments(bundle);
        }
        mVpCoupon.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation the pager reuses the restored fragment, so keep that one
                mFragments[position] = (MyCouponListFragment) super.instantiateItem(container, position);
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // All three pages stay alive, so each gets its list when the answer comes
        mVpCoupon.setOffscreenPageLimit(TITLES.length);
        mTlCoupon.setupWithViewPager(mVpCoupon);
    }

    @Override
    public void initListener() {
        setOnClick(findView(R.id.iv_back));
    }

    @Override
    public void initData() {
        String token = SPUtils.getString("token", "");
        OkGo.<CouponListlBean>get("http://pd.storefront.example/?r=member/coupon-list")
                .params("token", token)
                .execute(new DialogCallback<CouponListlBean>(this, CouponListlBean.class) {
                    @Override
                    public void onSuccess(Response<CouponListlBean> response) {
                        CouponListlBean body = response.body();
                        // A missing body ends the callback silently and the tabs keep whatever
                        // they showed.
                        if (body == null) {
                            return;
                        }
                        // A false status shows the server message and leaves data unset.
                        if (!body.isStatus()) {
                            Toast.makeText(MyCouponListActiviy.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        data = body.getData();
                        // Lists are handed out by index: getKeyong to tab 0 (可用), getYishiyong to
                        // tab 1 (已使用) and getGuoqi to tab 2 (已过期). A null data leaves the
                        // fragments untouched.
                        if (data != null) {
                            mFragments[0].setNotData(data.getKeyong());
                            mFragments[1].setNotData(data.getYishiyong());
                            mFragments[2].setNotData(data.getGuoqi());
                        }
                    }
                });
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
