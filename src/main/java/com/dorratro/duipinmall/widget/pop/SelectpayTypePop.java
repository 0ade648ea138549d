/*
 * Shows a full-width bottom sheet with two payment choices, tv_integral and tv_allpay, and a close
 * icon. Choosing either calls the matching OnSelectTypeListener method, seletInterger or
 * seletPayALl, and then dismisses. The close icon and a release outside the ll_pop_main panel only
 * dismiss. The host window is dimmed to 0.8 alpha from construction, and the dismiss listener
 * restores full opacity.
 */
package com.dorratro.duipinmall.widget.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dorratro.duipinmall.R;

public class SelectpayTypePop extends PopupWindow implements View.OnClickListener {
    public     Activity context;
    private View                view;
    private ImageView           mIvCancle;
    private String              mLogo;
    private String              mTitle;
    private String              mModelId;
    private OnSelectTypeListener mOnSelectTypeListener;

    
    public SelectpayTypePop(Activity context) {
        super(context);
        this.context = context;
        initViewData();
    }
    
    private void initViewData() {
        view = View.inflate(context, R.layout.pop_selectedtype, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.CommonBottomDialogStyle2);
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        mIvCancle = (ImageView) view.findViewById(R.id.iv_close);
        mIvCancle.setOnClickListener(this);
        view.findViewById(R.id.tv_integral)
            .setOnClickListener(this);
        view.findViewById(R.id.tv_allpay)
            .setOnClickListener(this);
        // Returns true for every touch, so the root consumes them all. On ACTION_UP, a point left
        // of, right of, above or below the panel's layout bounds dismisses. For example, with left
        // 0 and right 1080 on a 1080-wide root, only a y outside the top–bottom range can close
        // it.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = view.findViewById(R.id.ll_pop_main)
                        .getTop();
                int bottom = view.findViewById(R.id.ll_pop_main)
                        .getBottom();
                int left = view.findViewById(R.id.ll_pop_main)
                        .getLeft();
                int right = view.findViewById(R.id.ll_pop_main)
                        .getRight();
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top || y > bottom || x < left || x > right) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        // Applying the dim here makes it take effect as soon as the popup is built, before any
        // show call.
        WindowManager.LayoutParams params = context.getWindow()
                .getAttributes();
        params.alpha = 0.8f;
        context.getWindow()
               .setAttributes(params);
        // Restores alpha 1 on every close path: a payment choice, the close icon, an outside
        // release or a direct dismiss() by the caller.
        setOnDismissListener(new OnDismissListener() {
            
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = context.getWindow()
                                                           .getAttributes();
                params.alpha = 1f;
                context.getWindow()
                       .setAttributes(params);
            }
        });
    }
    
    /**
     * Both payment choices call the listener before dismissing. iv_close calls no listener method,
     * so a close by the user is not reported.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_integral:

                if (mOnSelectTypeListener != null) {
                    mOnSelectTypeListener.seletInterger();
                }
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_allpay:

                if (mOnSelectTypeListener != null) {
                    mOnSelectTypeListener.seletPayALl();
                }
                dismiss();
                break;
        }
    }

    public void setOnSelectTypeListener(OnSelectTypeListener onSelectTypeListener) {
        mOnSelectTypeListener = onSelectTypeListener;
    }

    /**
     * Callbacks for the two payment rows. Neither carries data, since the popup keeps no selection
     * state.
     */
    public interface OnSelectTypeListener{
         public void seletInterger();
        public void seletPayALl();
    }

}
