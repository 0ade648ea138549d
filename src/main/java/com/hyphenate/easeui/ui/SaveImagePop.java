/*
 * Bottom popup offering take-photo, album and cancel choices. Construction inflates the layout and
 * wires the three buttons to onClick. It also dims the host activity's window to 80% alpha right
 * away, before any show call. A tap on a choice reports CAMERA or LOCAL to the registered
 * OnUpHeadListener and then dismisses. The dismiss listener sets the window alpha back to 1, so
 * every way of closing undoes the dimming.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.hyphenate.easeui.R;

/**
 * 拍照/相册选择弹窗
 */
public class SaveImagePop extends PopupWindow implements View.OnClickListener {

    /**
     * Host activity. Its window attributes are changed here, so it must be an Activity with a live
     * window.
     */
    Activity context;
    public static final int CAMERA = 1;
    public static final int LOCAL = 2;
    private View view;
    private OnUpHeadListener onHeadListener;

    public SaveImagePop(Activity context) {
        super(context);
        this.context = context;
        initViewData();
    }

    private void initViewData() {
        view = View.inflate(context, R.layout.save_image_pop, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Focusable plus outside-touchable lets taps beyond the popup window close it. Taps on the
        // popup's own transparent area are handled by the touch listener below.
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBelowSkipButtom);
        //设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        view.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_album).setOnClickListener(this);
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);

        // 点击内容区域以外时关闭弹窗
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // Edges of ll_pop_main, compared with the touch point in the content view; e.g.
                // with top 200, an ACTION_UP at y 50 counts as outside and dismisses.
                int top = view.findViewById(R.id.ll_pop_main).getTop();
                int bottom = view.findViewById(R.id.ll_pop_main).getBottom();
                int left = view.findViewById(R.id.ll_pop_main).getLeft();
                int right = view.findViewById(R.id.ll_pop_main).getRight();
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top || y > bottom || x < left || x > right) {
                        dismiss();
                    }
                }
                // Returns true for every event, so the content view consumes all touches that
                // reach it, not just the ones that dismiss.
                return true;
            }
        });
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 0.8f;
        context.getWindow().setAttributes(params);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = context.getWindow().getAttributes();
                params.alpha = 1f;
                context.getWindow().setAttributes(params);
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancle) {
            dismiss();
        } else if (v.getId() == R.id.tv_take_photo) {
            // The popup is dismissed even when no listener is set, so a choice always closes it.
            if (onHeadListener != null) {
                onHeadListener.onUpHead(CAMERA);
            }
            dismiss();
        } else if (v.getId() == R.id.tv_album) {
            if (onHeadListener != null) {
                onHeadListener.onUpHead(LOCAL);
            }
            dismiss();
        }
    }

    public interface OnUpHeadListener {
        void onUpHead(int type);
    }

    public void setOnUpHeadListener(OnUpHeadListener onHeadListener) {
        this.onHeadListener = onHeadListener;
    }
}
