// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), written for this project from its callers; not the library's code.
package com.lcodecore.tkrefreshlayout;

/**
 * Listener for TwinklingRefreshLayout; override the callbacks that are wanted.
 */
public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
