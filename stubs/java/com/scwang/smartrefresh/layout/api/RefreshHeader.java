// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), written for this project from its callers; not the library's code.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * A view that SmartRefreshLayout shows above its content while it is pulled down or refreshing.
 */
public interface RefreshHeader {
    View getView();
}
