package com.dorratro.duipinmall.widget;

import android.content.Context;

/**
 * The list divider of controller.DividerItemDecoration, under the name the user-centre lists
 * import.
 */
public class DividerItemDecoration extends com.dorratro.duipinmall.controller.DividerItemDecoration {

    /**
     * @param orientation LinearLayoutManager.VERTICAL (1) or LinearLayoutManager.HORIZONTAL (0)
     */
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
