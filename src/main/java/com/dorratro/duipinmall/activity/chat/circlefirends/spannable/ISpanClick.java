/*
 * Callback receiving the position of a clicked span.
 */
package com.dorratro.duipinmall.activity.chat.circlefirends.spannable;

public interface ISpanClick {
    void onClick(int position);
}
