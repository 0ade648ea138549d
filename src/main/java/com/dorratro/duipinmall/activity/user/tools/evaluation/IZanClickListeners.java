/*
 * Callback through which UIZan reports the id of the rating view that was clicked.
 */
package com.dorratro.duipinmall.activity.user.tools.evaluation;

public interface IZanClickListeners {

    void setItemClicked(int tabItenId);
}
