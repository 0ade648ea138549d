/*
 * Lets the time pickers in this package use their own adapter and listener types on top of the
 * chat wheel. Each method wraps the object it is given in the base class's type and forwards every
 * call to it, giving this wheel as the source.
 */
package com.dorratro.duipinmall.activity.user.service.time;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The scroll wheel of the time pickers in this package: the wheel of
 * activity.chat.util.time.widget, fed by this package's {@link WheelAdapter} and telling this
 * package's listeners.
 */
public class WheelView extends com.dorratro.duipinmall.activity.chat.util.time.widget.WheelView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets texts as the rows, and shows the first one.
     */
    public void setAdapter(final WheelAdapter adapter) {
        // Counts and texts are asked of the given adapter whenever the wheel needs them, so the
        // rows follow that adapter's current content.
        setViewAdapter(new TextAdapter() {
            @Override
            public int getItemsCount() {
                return adapter.getItemsCount();
            }

            @Override
            protected String getItemText(int index) {
                return adapter.getItem(index);
            }
        });
    }

    public void addChangingListener(final OnWheelChangedListener listener) {
        addChangingListener(new com.dorratro.duipinmall.activity.chat.util.time.widget.OnWheelChangedListener() {
            @Override
            public void onChanged(com.dorratro.duipinmall.activity.chat.util.time.widget.WheelView wheel,
                                  int oldValue, int newValue) {
                // The old and new indices are passed on unchanged, but the base wheel argument is
                // replaced by this instance, so listeners get this package's type.
                listener.onChanged(WheelView.this, oldValue, newValue);
            }
        });
    }

    public void addScrollingListener(final OnWheelScrollListener listener) {
        addScrollingListener(new com.dorratro.duipinmall.activity.chat.util.time.widget.OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(com.dorratro.duipinmall.activity.chat.util.time.widget.WheelView wheel) {
                // Scroll start and finish are forwarded the same way, each naming this wheel as
                // the source.
                listener.onScrollingStarted(WheelView.this);
            }

            @Override
            public void onScrollingFinished(com.dorratro.duipinmall.activity.chat.util.time.widget.WheelView wheel) {
                listener.onScrollingFinished(WheelView.this);
            }
        });
    }
}
