package com.dorratro.duipinmall.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.dorratro.duipinmall.ui.home.MyRecyclerView;

/**
 * RecyclerView that shows all of its rows at full height, for lists inside scroll views; the
 * measuring is MyRecyclerView's.
 */
public class AllShowRecycleView extends MyRecyclerView {

    public AllShowRecycleView(Context context) {
        super(context);
    }

    public AllShowRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AllShowRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
