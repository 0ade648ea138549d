/*
 * Shows a yes/no popup from pop_comfirm_get and dims the host activity's window for its lifetime.
 * The constructor inflates the view, routes both buttons to onClick and sets the window alpha to
 * 0.3. The dismiss listener restores full alpha. Confirm notifies the optional listener and then
 * closes; cancel just closes.
 */
package com.dorratro.duipinmall.widget.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorratro.duipinmall.R;

public class ConfirmOrderPopup extends PopupWindow implements View.OnClickListener {
    Activity context;
    private View view;
    /**
     * Set through setOnComfirListerner; if it is null, confirm only dismisses.
     */
    private OnConfirmListener listener;


    public ConfirmOrderPopup(Activity context) {
        super(context);
        this.context = context;
        initViewData();
    }


    public void setTitle(String title) {
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("确认收货?");
    }

    private void initViewData() {

        view = View.inflate(context, R.layout.pop_comfirm_get, null);
        // Both buttons share onClick, which tells them apart by view id.
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);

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
        // Runs on every dismissal, including outside taps, because outside touch is enabled. It
        // returns the window alpha to 1.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = context.getWindow()
                        .getAttributes();
                params.alpha = 1f;
                context.getWindow().setAttributes(params);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Calls back first and dismisses second, so the callback sees the popup still
                // open.
                if (null != listener) {
                    listener.onConfimr();
                }
                dismiss();
                break;
            case R.id.tv_cancle:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnConfirmListener {
        void onConfimr();
    }

    /**
     * Replaces any earlier listener; passing null turns confirm into a plain close.
     */
    public void setOnComfirListerner(OnConfirmListener l) {
        this.listener = l;
    }


}
