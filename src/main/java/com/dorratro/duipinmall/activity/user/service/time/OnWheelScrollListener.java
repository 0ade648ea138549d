package com.dorratro.duipinmall.activity.user.service.time;

/**
 * 滚动监听器
 *
 */
public interface OnWheelScrollListener {
    /**
     * 当滚轮开始滚动
     *
     * @param wheel 滚轮滚轮
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 当滚轮完成滚动时调用
     *
     * @param wheel 滚轮滚轮
     */
    void onScrollingFinished(WheelView wheel);
}
