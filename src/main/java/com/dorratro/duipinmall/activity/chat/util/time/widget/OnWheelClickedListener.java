package com.dorratro.duipinmall.activity.chat.util.time.widget;

/**
 * Wheel clicked listener interface.
 * <p>The onItemClicked() method is called whenever a wheel item is clicked
 */
public interface OnWheelClickedListener {
	/**
	 * 点击item
	 * @param wheel 滚轮
	 * @param itemIndex item索引
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
