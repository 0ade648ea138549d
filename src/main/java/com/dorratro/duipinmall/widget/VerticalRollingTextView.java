package com.dorratro.duipinmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The notice line of the home header. The notices themselves are shown by ui.home.TextFlipper;
 * this view only stands where the code names it.
 */
public class VerticalRollingTextView extends TextView {

    public VerticalRollingTextView(Context context) {
        super(context);
    }

    public VerticalRollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
