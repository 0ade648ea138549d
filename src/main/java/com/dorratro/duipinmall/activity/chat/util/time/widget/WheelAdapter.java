package com.dorratro.duipinmall.activity.chat.util.time.widget;

/**
 * ADT 实现
 */
public interface WheelAdapter {
    /**
     * 获取 item 数
     * @return the items count
     */
    public int getItemsCount();

    /**
     * 获取 item
     * @param index 索引 item
     * @return the item or null
     */
    public String getItem(int index);

    /**
     * 获取 item最长的长度
     * @return 最大长度
     */
    public int getMaximumLength();
}
