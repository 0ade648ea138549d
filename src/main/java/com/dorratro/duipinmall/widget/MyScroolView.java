/*
 * Adds no behaviour: each constructor passes its arguments straight to ScrollView, so this view
 * measures and scrolls exactly as a plain ScrollView does.
 */
package com.dorratro.duipinmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The vertical scroll container of the offline settlement screen.
 */
public class MyScroolView extends ScrollView {

    public MyScroolView(Context context) {
        super(context);
    }

    public MyScroolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScroolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
