/*
 * Defines the Mode enum with two values, Single and Multiple, for swipe widgets.
 */
package com.dorratro.duipinmall.widget.swipe.util;

public class Attributes {
	public enum Mode {
		Single,
		Multiple,
	}
}
