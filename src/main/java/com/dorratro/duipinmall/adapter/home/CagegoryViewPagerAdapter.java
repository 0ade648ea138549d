/*
 * Keeps a caller-supplied list of views and lends them to a ViewPager page by page. Each view is
 * added to the container when its page is built and removed when the page is dropped, so the same
 * view objects come back on later visits.
 */
package com.dorratro.duipinmall.adapter.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of ready-made views (the pages of the 商圈 entrance icon grid), one view per page.
 */
public class CagegoryViewPagerAdapter extends PagerAdapter {
    private List<View> mViewList;

    public CagegoryViewPagerAdapter(List<View> viewList) {
        mViewList = viewList;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager rather than a crash.
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page key is the view itself, which is why isViewFromObject can compare by identity.
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
