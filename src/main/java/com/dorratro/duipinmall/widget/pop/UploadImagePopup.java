/*
 * Bottom-sheet popup that asks whether a new image should come from the camera or the album.
 * Tapping either row reports CAMERA or LOCAL through the optional OnUpHeadListener and then
 * dismisses, while cancel and taps outside the sheet only dismiss. Building the popup dims the
 * host window to 0.3 alpha, and the dismiss listener restores full opacity.
 */
package com.dorratro.duipinmall.widget.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dorratro.duipinmall.R;

public class UploadImagePopup extends PopupWindow implements View.OnClickListener {

    Activity context;
    private View view;
    /**
     * Values passed to onUpHead: 1 for the camera row, 2 for the album row.
     */
    public static final int CAMERA = 0x1;
    public static final int LOCAL = 0x2;
    /**
     * May stay null, in which case every row just dismisses.
     */
    private OnUpHeadListener onHeadListener;

    public UploadImagePopup(Activity context) {
        super(context);
        this.context = context;
        initViewData();
    }

    private void initViewData() {
        view = View.inflate(context, R.layout.pop_up_load_image, null);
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

        //点击外部取消
        view.setOnTouchListener(new View.OnTouchListener() {
            // Dismisses when a finger is lifted outside ll_pop_main's bounds. Those bounds are
            // relative to its parent, while event coordinates are relative to the root view.
            // Returning true consumes every touch the root receives.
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
        // Dimming happens at construction rather than on show, so the window stays dim from
        // creation until dismiss runs.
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.tv_take_photo:
                // The null check lets the popup work with no listener set; the choice is then
                // dropped.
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
        }
    }

    public void setOnUpHeadListener(OnUpHeadListener listener) {
        // Replaces any earlier listener, so only one receives choices.
        onHeadListener = listener;
    }

    /**
     * Receives CAMERA or LOCAL.
     */
    public interface OnUpHeadListener {
        void onUpHead(int type);
    }
}
