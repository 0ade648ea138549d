/*
 * Slides a floating view partly off the right edge while the user scrolls inside this layout, and
 * slides it back once the finger has been up for 1.2 seconds. Every touch passes through
 * dispatchTouchEvent before the children see it, so the layout watches gestures without consuming
 * them. The caller must call setActivity before setMoveView, because the layout listener uses the
 * activity to read the screen width and the timer task uses it to reach the UI thread.
 * isShowFloatImage, moveDistance and timer are shared by the touch handling, the animations and
 * the timer task.
 */
package com.dorratro.duipinmall.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

public class CartRelativelayout extends RelativeLayout {
    /**
     * Starts true because the floating view begins in its normal on-screen position; the hide and
     * show methods flip it before animating.
     */
    private boolean isShowFloatImage = true;
    /**
     * Time of the last ACTION_UP that scheduled a show; it stays 0 until then, so the 1200 ms
     * check on ACTION_DOWN cannot pass before a timer exists.
     */
    private long upTime;
    private Timer timer;//定时器
    /**
     * Y of the previous DOWN or MOVE event, so the 10 px check measures movement between
     * consecutive events, not from the press point.
     */
    private float startY;
    private Activity mActivity;

    private View mView;
    /**
     * Horizontal slide in pixels, set on the first layout after setMoveView; while it is 0 the
     * animations only fade.
     */
    private int moveDistance;

    public CartRelativelayout(Context context) {
        super(context);
    }

    public CartRelativelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartRelativelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CartRelativelayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN://如果手指在抬起1.2秒之内再次按下的话~ 取消定时不让悬浮窗显示
                // A new press within 1200 ms of the up that scheduled the show cancels it, so the
                // view stays hidden through consecutive swipes.
                if (System.currentTimeMillis() - upTime < 1200) {
                    timer.cancel();
                }
                startY = ev.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(startY - ev.getY()) > 10) {
                    // Only hides when the view is shown, so repeated move events don't restart the
                    // hide animation.
                    if (isShowFloatImage) {
                        hideFloatImage(moveDistance);

                    }
                }
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Schedules the show only if a move hid the view; a fresh Timer replaces the old
                // one, since a cancelled Timer cannot take new tasks.
                if (!isShowFloatImage){
                    upTime = System.currentTimeMillis();
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.schedule(new FloatTask(), 1200);
                }

                break;
        }
        // Always passes the event on, so children keep their normal touch handling.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a pending show so the task cannot animate the view after it leaves the window.
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setMoveView(View mView) {
        this.mView = mView;

        // Width and right edge are only known after layout, so the distance is computed in the
        // first global layout pass and the listener then removes itself.
        mView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: screen width 1080, view right 1040, width 120 gives 1080 - 1040 + 60 =
                // 100; with the parent starting at the screen's left edge, the slid view keeps its
                // left 60 px, half its width, on screen.
                Log.d("Tag", "控件宽度" + CartRelativelayout.this.mView.getWidth());
                //获取手机宽度 减去控件右边距离 加上控件一半宽度
                moveDistance = getDisplayMetrics(mActivity)[0] - CartRelativelayout.this.mView.getRight() + CartRelativelayout.this.mView.getWidth() / 2;
                // removeOnGlobalLayoutListener exists from JELLY_BEAN (API 16); older versions only have
                // removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    CartRelativelayout.this.mView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    CartRelativelayout.this.mView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    //获取屏幕宽和高
    private int[] getDisplayMetrics(Context context) {
        // Casts the context to Activity, so mActivity must already be set; returns {width, height}
        // in pixels, of which only the width is used.
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        int mWidthPixels = mDisplayMetrics.widthPixels;
        int mHeightPixels = mDisplayMetrics.heightPixels;
        int[] displays = {mWidthPixels, mHeightPixels};
        return displays;
    }

    /**
     * 显示悬浮窗口
     *
     * @param distance 水平位移距离
     */
    private void showFloatImage(int distance) {
        if (mView != null) {
            Log.e("Tag", "显示动画执行");
            // The flag flips before the animation so touch handling sees the new state at once;
            // the slide runs from distance back to 0, the reverse of hiding.
            isShowFloatImage = true;
            //位移动画
            TranslateAnimation translateAnimation = new TranslateAnimation(distance, 0, 0, 0);
            translateAnimation.setDuration(300);

            //alpha 透明度变化
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
            alphaAnimation.setDuration(300);

            // true makes both animations share the set's interpolator; fill-after keeps the end
            // position and opacity drawn, since a view animation does not move the view itself.
            AnimationSet animationSet = new AnimationSet(true);
            //保持动画结束时的状态
            animationSet.setFillAfter(true);
            //把动画添加到动画集合里
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);
            //执行动画
            mView.startAnimation(animationSet);
        }
    }

    /**
     * 隐藏悬浮窗口
     *
     * @param distance 水平位移距离
     */
    private void hideFloatImage(int distance) {
        Log.e("Tag", "隐藏动画执行");
        if (mView != null) {
            isShowFloatImage = false;
            // Moves from 0 to distance while fading to half opacity; fill-after keeps it drawn
            // there until the show animation runs.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, distance, 0, 0);
            translateAnimation.setDuration(300);
            //alpha 透明度变化
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
            alphaAnimation.setDuration(300);

            AnimationSet animationSet = new AnimationSet(true);
            //保持动画结束时的状态
            animationSet.setFillAfter(true);
            //把动画添加到动画集合里
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);
            //执行动画
            mView.startAnimation(animationSet);
        }

    }

    //定时任务 手指抬起1.2秒后显示悬浮窗口
    class FloatTask extends TimerTask {
        @Override
        public void run() {
            // A TimerTask runs on the Timer's own thread, so the animation is posted to the UI
            // thread through the activity.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //显示悬浮窗口
                    showFloatImage(moveDistance);
                }
            });
        }
    }
}
