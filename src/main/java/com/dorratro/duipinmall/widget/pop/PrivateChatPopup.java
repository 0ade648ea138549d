/*
 * Shows a full-width menu with four rows, rlt_begin_group_chat, rlt_add_firends, rlt_scane and
 * rlt_code, and forwards each tap to a SelecteredListener registered through
 * setSelecteredListener. Each row calls its listener method if one is set, then dismisses the
 * popup. Unlike the other popups here, it leaves the host window's alpha unchanged.
 */
package com.dorratro.duipinmall.widget.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dorratro.duipinmall.R;

public class PrivateChatPopup extends PopupWindow implements View.OnClickListener {
    Activity context;
    private View view;
    private SelecteredListener onHeadListener;

    public PrivateChatPopup(Activity context) {
        super(context);
        this.context = context;
        initViewData();
    }

    private void initViewData() {
        view = View.inflate(context, R.layout.pop_private_chat, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBelowSkip);
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        view.findViewById(R.id.rlt_begin_group_chat)
                .setOnClickListener(this);
        view.findViewById(R.id.rlt_add_firends)
                .setOnClickListener(this);
        view.findViewById(R.id.rlt_scane)
                .setOnClickListener(this);
        view.findViewById(R.id.rlt_code)
                .setOnClickListener(this);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

                dismiss();
            }
        });
    }

    /**
     * Each case calls the listener before dismiss(), so the callback runs while the popup is still
     * showing. A tap with no listener set still closes the menu.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_begin_group_chat:
                if (onHeadListener != null) {
                    onHeadListener.biginGroupChat();
                }
                dismiss();
                break;
            case R.id.rlt_add_firends:
                if (onHeadListener != null) {
                    onHeadListener.addFirends();
                }
                dismiss();
                break;
            case R.id.rlt_scane:
                if (onHeadListener != null) {
                    onHeadListener.scane();
                }
                dismiss();
                break;
            case R.id.rlt_code:
                if (onHeadListener != null) {
                    onHeadListener.myCode();
                }
                dismiss();
                break;
        }
    }

    public void setSelecteredListener(SelecteredListener listener) {
        this.onHeadListener = listener;
    }

    /**
     * One callback per menu row: biginGroupChat, addFirends, scane and myCode map to
     * rlt_begin_group_chat, rlt_add_firends, rlt_scane and rlt_code.
     */
    public interface SelecteredListener {
        void biginGroupChat();

        void addFirends();

        void scane();

        void myCode();
    }
}
