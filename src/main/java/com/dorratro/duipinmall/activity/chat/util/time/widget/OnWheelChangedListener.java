package com.dorratro.duipinmall.activity.chat.util.time.widget;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() method is called whenever current wheel positions is changed:
 * <li> New Wheel position is set
 * <li> Wheel view is scrolled
 */
public interface OnWheelChangedListener {

    /**
     * 新的选择变化
     * @param wheel 滚动的滚轮
     * @param oldValue 旧位置
     * @param newValue 新位置
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
