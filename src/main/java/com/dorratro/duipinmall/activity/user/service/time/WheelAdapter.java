package com.dorratro.duipinmall.activity.user.service.time;

/**
 * 滚轮适配器接口
 *
 */
public interface WheelAdapter {
    /**
     * 接口项(不大于项目数量)
     */
    String getItem(int index);

    /**
     * @return 项目数量
     */
    int getItemsCount();

    /**
     * 此适配器包含的“最长”元素的长度
     *
     * @return 最长的元素
     */
    int getMaximumLength();
}
