package com.dorratro.duipinmall.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The search box of the search screens: a ClearEditText under the name their layout uses.
 */
public class CleartextEditText extends ClearEditText {

    public CleartextEditText(Context context) {
        super(context);
    }

    public CleartextEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CleartextEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
