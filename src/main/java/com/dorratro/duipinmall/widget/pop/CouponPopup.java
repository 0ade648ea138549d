/*
 * Shows a coupon notice popup from pop_coupon that can only be closed. The constructor stores the
 * activity and a chat message, inflates the layout and dims the activity window to 0.3 alpha. The
 * dismiss listener restores the window. The tv_confirm view is the only click target, and tapping
 * it just dismisses.
 */
package com.dorratro.duipinmall.widget.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.dorratro.duipinmall.R;

public class CouponPopup extends PopupWindow implements View.OnClickListener {
    /**
     * Host activity whose window is dimmed in initViewData and restored on dismiss.
     */
    Activity context;
    private View view;
    private TextView mTvsize;
    private TextView mIvConfirm;
    private EMMessage message;

    public CouponPopup(Activity context, EMMessage message) {
        super(context);
        this.context = context;
        this.message = message;
        initViewData();
    }

    private void initViewData() {
        view = View.inflate(context, R.layout.pop_coupon, null);
        mTvsize = view.findViewById(R.id.tv_size);
        // tv_confirm is a TextView, and it is the only view this class registers for clicks.
        mIvConfirm = view.findViewById(R.id.tv_confirm);
        setContentView(view);
        // 设置宽高
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置是否获取焦点
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBelowSkip);
        // 实现背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // 设置阴影
        final WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 0.3f;
        context.getWindow().setAttributes(params);
        // Fires on any dismissal, button or outside touch, and sets the window alpha back to 1.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = context.getWindow()
                        .getAttributes();
                params.alpha = 1f;
                context.getWindow().setAttributes(params);
            }
        });

        mIvConfirm.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // With only tv_confirm registered, the default branch is not reached from this class's own
        // wiring.
        switch (v.getId()) {
            case R.id.tv_confirm:
                dismiss();
                break;
            default:
                break;
        }

    }


}
