/*
 * Shows a small two-row menu, delete and cancel, as a dialog that also closes on a touch outside
 * it. onCreate builds the view and sends both rows' clicks to onClick. A click on delete goes to
 * the OnDeleteListener given through setOnDeleteListener, and a click on cancel closes the dialog.
 */
package com.dorratro.duipinmall.activity.chat.circlefirends.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dorratro.duipinmall.R;

/**
 * The long-press menu of a friend row: 删除好友 or 取消. Delete only tells the listener; the
 * listener closes the dialog when it is done.
 */
public class CommentFirendsDialog extends Dialog implements View.OnClickListener {

    private OnDeleteListener mOnDeleteListener;

    public CommentFirendsDialog(Context context) {
        super(context, R.style.dialog);
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.mOnDeleteListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment_firends);
        // Setting this in onCreate means a touch outside the dialog closes it without calling the
        // listener.
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_firends_delete).setOnClickListener(this);
        findViewById(R.id.tv_firends_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_firends_delete:
                // With no listener set, delete behaves like cancel, so the dialog still closes.
                if (mOnDeleteListener != null) {
                    mOnDeleteListener.delete();
                } else {
                    dismiss();
                }
                break;
            case R.id.tv_firends_cancel:
                dismiss();
                break;
        }
    }

    public interface OnDeleteListener {
        void delete();
    }
}
