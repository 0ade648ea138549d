package com.dorratro.duipinmall.activity.chat.circlefirends.dialog;

import android.content.Context;

/**
 * The same confirm dialog as widget.CommomDialog, under the name the circle screens import.
 * setTitle is narrowed so that the chained call still gives this type.
 */
public class CommomDialog extends com.dorratro.duipinmall.widget.CommomDialog {

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId, content, listener);
    }

    @Override
    public CommomDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }
}
