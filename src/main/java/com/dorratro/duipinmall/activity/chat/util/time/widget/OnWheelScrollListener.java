package com.dorratro.duipinmall.activity.chat.util.time.widget;

/**
 * Wheel scrolled listener interface.
 */
public interface OnWheelScrollListener {
    /**
     * 开始滚动
     * @param wheel
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 完成滚动完成
     * @param wheel
     */
    void onScrollingFinished(WheelView wheel);
}
