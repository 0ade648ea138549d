package com.dorratro.duipinmall.tabviewpager;

import com.dorratro.duipinmall.base.BaseFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * An order tab of the order list: page 1 loads when the tab is shown or refreshed, and each
 * pull-up asks for the next page.
 */
public abstract class OrderTabFragment extends BaseFragment {

    /** The page asked for last. */
    protected int mPage = 1;

    /**
     * Ends a refresh or a pull-up that brought no page. After a pull-up the page is stepped back,
     * so the next pull-up asks for it again.
     */
    protected void finishFailed(RefreshLayout refreshlayout, boolean isRefresh) {
        if (isRefresh) {
            refreshlayout.finishRefresh();
        } else {
            refreshlayout.finishLoadmore();
            mPage--;
        }
    }
}
