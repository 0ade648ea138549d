/*
 * A full-width popup with a bottom-sheet animation that invites the user to log in. Building it
 * dims the host activity's window to 80% opacity at once, before show is ever called. Every
 * dismissal sets it back to full opacity. The popup closes on a release outside the rlt_pop_main
 * panel, on a tap of view_dissmiss, or after a tap of iv_bg has opened LoginActivity.
 */
package com.dorratro.duipinmall.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.login.LoginActivity;
import com.zhy.autolayout.utils.AutoUtils;

public class WelcomeNewsPop extends PopupWindow {
    /**
     * Needed for inflation, for the window whose alpha is changed, and for starting the login
     * screen.
     */
    private Activity mActivity;

    public WelcomeNewsPop(Activity activity) {
        super(activity);
        mActivity = activity;
        initView();
    }

    private void initView() {
        View view = View.inflate(mActivity, R.layout.pop_welecome_news, null);
        AutoUtils.auto(view);
        this.setContentView(view);// 设置popupwindow的窗口视图
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        /**设置Popwindow可触*/
        this.setFocusable(true);
        /**设置点击窗口外边窗口消失*/
        this.setOutsideTouchable(true);
        // 设置弹窗的动画效果
        this.setAnimationStyle(R.style.CommonBottomDialogStyle);
        // 设置背景颜色
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
        /**在Touch事件中处理退出*/
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = view.findViewById(R.id.rlt_pop_main).getTop();
                int bottom = view.findViewById(R.id.rlt_pop_main).getBottom();
                int left = view.findViewById(R.id.rlt_pop_main).getLeft();
                int right = view.findViewById(R.id.rlt_pop_main).getRight();
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only a release outside the panel bounds dismisses. For a panel spanning y
                    // 200 to 800, a release at y 100 closes the popup and a release at y 500 does
                    // not.
                    if (y < top || y > bottom || x < left || x > right) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        // 弹出popwindow 背景变暗的效果
        WindowManager.LayoutParams params=mActivity.getWindow().getAttributes();
        // This runs in the constructor, so the activity dims as soon as the popup is built, even
        // before it is shown.
        params.alpha=0.8f;
        mActivity.getWindow().setAttributes(params);
        this.setOnDismissListener(new OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                // Every way of closing ends here, since each one calls dismiss, so the window
                // always goes back to alpha 1.
                WindowManager.LayoutParams params=mActivity.getWindow().getAttributes();
                params.alpha=1f;
                mActivity.getWindow().setAttributes(params);
            }
        });

        view.findViewById(R.id.view_dissmiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.iv_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, LoginActivity.class);
                mActivity.startActivity(i);
                // dismiss comes after startActivity, so the dim is cleared as the login screen
                // opens.
                dismiss();
            }
        });
    }


}
