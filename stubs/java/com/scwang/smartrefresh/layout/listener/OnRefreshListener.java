// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), written for this project from its callers; not the library's code.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when a pull-down gesture or autoRefresh() starts a refresh.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
