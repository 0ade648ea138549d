package com.dorratro.duipinmall.tabviewpager.tabvpg;

import android.content.Context;
import android.util.AttributeSet;

import com.dorratro.duipinmall.widget.view.NoScrollViewPager;

/**
 * A ViewPager whose swiping can be switched off with setScanScroll(false); the tabs still change
 * the page.
 */
public class CustomViewPager extends NoScrollViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        setNoScroll(!isCanScroll);
    }
}
