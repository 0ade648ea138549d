/*
 * Contract letting swipe code fetch each position's swipe layout id and request refresh.
 */
package com.dorratro.duipinmall.widget.swipe.interfaces;

public interface SwipeAdapterInterface {
	public int getSwipeLayoutResourceId(int position);
	public void notifyDatasetChanged();
}
