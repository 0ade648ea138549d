/*
 * Shows a small delete-confirmation popup from pop_delete_circle and dims the host activity's
 * window while it exists. The constructor inflates the layout, wires both buttons to onClick and
 * lowers the window alpha. The dismiss listener puts the alpha back. Confirm calls the registered
 * OnConfirmListener, if there is one, and then dismisses; cancel only dismisses.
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

public class CircleDeletePopup extends PopupWindow implements View.OnClickListener {
    /**
     * Host activity, kept for the popup's whole life because the dismiss listener reads and writes
     * its window attributes again.
     */
    Activity context;
    private String title;
    private String content;
    private int type;
    private boolean isCanEdite;
    private View view;
    private TextView mTvConfirm;
    private TextView mTvCancle;
    /**
     * Optional; while it is null, confirm simply closes the popup.
     */
    private OnConfirmListener listener;

    public CircleDeletePopup(Activity context) {
        super(context);
        this.context = context;
        initViewData();
    }

    private void initViewData() {
        view = View.inflate(context, R.layout.pop_delete_circle, null);
        mTvConfirm = view.findViewById(R.id.tv_confirm);
        mTvCancle = view.findViewById(R.id.tv_cancle);

        // 关闭弹窗
        mTvCancle.setOnClickListener(this);
        setContentView(view);
        // 设置宽高
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置是否获取焦点
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBottom);
        // 实现背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // 设置阴影
        final WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 0.3f;
        context.getWindow().setAttributes(params);
        // Every dismissal passes through here: both buttons, an outside touch and back. It
        // restores the window alpha to 1.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = context.getWindow()
                        .getAttributes();
                params.alpha = 1f;
                context.getWindow().setAttributes(params);
            }
        });
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // The listener runs before dismiss, so while it runs the popup is still showing
                // and the window is still faded.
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

    /**
     * Callback fired once per confirm tap, before the popup closes.
     */
    public interface OnConfirmListener {
        public void onConfimr();
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}
