package com.dorratro.duipinmall.activity.user.service.time;

/**
 * 滚轮改变侦听器
 *
 */
public interface OnWheelChangedListener {
    /**
     * 当前项目的滚轮改变了
     *
     * @param wheel    滚轮改变
     * @param oldValue 旧的值
     * @param newValue 新值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
