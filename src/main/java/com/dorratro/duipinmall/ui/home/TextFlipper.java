package com.dorratro.duipinmall.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;

/**
 * A ViewFlipper of one-line texts: setData puts one TextView per string, and startFlipping then
 * shows them in turn.
 */
public class TextFlipper extends ViewFlipper {

    public TextFlipper(Context context) {
        super(context);
    }

    public TextFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the shown texts with the given ones, starting again from the first.
     */
    public void setData(ArrayList<String> data) {
        stopFlipping();
        removeAllViews();
        for (String text : data) {
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
