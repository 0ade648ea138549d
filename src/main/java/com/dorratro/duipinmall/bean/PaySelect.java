/*
 * Holds one payment option's selected flag, which is false until setSelected runs.
 */
package com.dorratro.duipinmall.bean;

public class PaySelect {

	// 是否被选中
	private boolean isSelected;

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

}
