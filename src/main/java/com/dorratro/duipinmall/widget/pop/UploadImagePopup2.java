/*
 * Same camera-or-album chooser as UploadImagePopup, with an extra reset-background row. Camera and
 * album taps report CAMERA or LOCAL through OnUpHeadListener, and the reset row reports through
 * OnResetBgListener. Every button dismisses after notifying. setOnResetBgListener also reveals the
 * reset row and its divider, so callers that never set it get the layout's own visibility for
 * both. Building the popup dims the host window to 0.3 alpha until dismissal.
 */
package com.dorratro.duipinmall.widget.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorratro.duipinmall.R;

public class UploadImagePopup2 extends PopupWindow implements View.OnClickListener {

    Activity context;
    private View view;
    /**
     * 1 for the camera row, 2 for the album row, the same values as UploadImagePopup.
     */
    public static final int CAMERA = 0x1;
    public static final int LOCAL = 0x2;
    private OnUpHeadListener onHeadListener;
    /**
     * Kept as fields so setOnResetBgListener can change their visibility after inflation.
     */
    private TextView mTvBgGroubReset;
    private View mViewLine;
    private OnResetBgListener mOnResetBgListener;

    public UploadImagePopup2(Activity context) {
        super(context);
        this.context = context;
        initViewData();
    }

    private void initViewData() {
        view = View.inflate(context, R.layout.pop_up_load_image2, null);
        setContentView(view);
        //设置宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置是否可以获取焦点
        setFocusable(true);
        //设置是否可以触摸其他区域
        setOutsideTouchable(true);
        //设置动画
        setAnimationStyle(R.style.AnimBelowSkip);
        //设置背景颜色， 背景颜色含有不透明度属性
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);


        view.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_album).setOnClickListener(this);
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);

        mViewLine = view.findViewById(R.id.view_buttom_line);
        mTvBgGroubReset = view.findViewById(R.id.tv_reset_bg);
        // Routed through onClick like the other rows.
        mTvBgGroubReset.setOnClickListener(this);


        //点击外部取消
        view.setOnTouchListener(new View.OnTouchListener() {
            // Dismisses when a finger is lifted outside ll_pop_main's bounds, parent-relative,
            // compared with root-relative event coordinates. Returning true consumes every touch.
            public boolean onTouch(View v, MotionEvent event) {
                int height = view.findViewById(R.id.ll_pop_main).getTop();
                int y = (int) event.getY();
                int buttomY = view.findViewById(R.id.ll_pop_main).getBottom();
                int leftX = view.findViewById(R.id.ll_pop_main).getLeft();
                int rightX = view.findViewById(R.id.ll_pop_main).getRight();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > buttomY || x < leftX || x > rightX) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        //控制popWindow背景半透明状态
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        // Dimming starts at construction, not on show, and lasts until onDismiss restores alpha
        // 1.0.
        params.alpha = 0.3f;
        context.getWindow().setAttributes(params);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = context.getWindow().getAttributes();
                params.alpha = 1.0f;
                context.getWindow().setAttributes(params);

            }
        });
    }

    /**
     * Any call, even with null, makes the reset row and divider visible. With a null listener,
     * tapping the row only dismisses.
     */
    public void setOnResetBgListener(OnResetBgListener listener) {
        if (mViewLine != null)
            mViewLine.setVisibility(View.VISIBLE);
        if (mTvBgGroubReset != null)
            mTvBgGroubReset.setVisibility(View.VISIBLE);
        mOnResetBgListener = listener;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.tv_take_photo:
                if (onHeadListener != null) {
                    onHeadListener.onUpHead(CAMERA);
                }
                dismiss();
                break;
            case R.id.tv_album:
                if (onHeadListener != null) {
                    onHeadListener.onUpHead(LOCAL);
                }
                dismiss();
                break;

            // The listener is notified first, then the popup closes.
            case R.id.tv_reset_bg:
                if (mOnResetBgListener != null) {
                    mOnResetBgListener.onResetBgListener();
                }
                dismiss();
                break;
        }
    }

    public void setOnUpHeadListener(OnUpHeadListener listener) {
        onHeadListener = listener;
    }

    /**
     * Declared separately from UploadImagePopup.OnUpHeadListener, so Java treats the two as
     * distinct types despite matching signatures.
     */
    public interface OnUpHeadListener {
        void onUpHead(int type);
    }


    /**
     * Called when the reset-background row is tapped.
     */
    public interface OnResetBgListener {
        void onResetBgListener();
    }


}
