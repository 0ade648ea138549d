/*
 * Lets a RecyclerView either keep vertical drags or hand them to the ancestor three levels up,
 * depending on state the caller sets. While isHasRecommond is true, onInterceptTouchEvent tracks
 * the press point and calls requestDisallowInterceptTouchEvent on that ancestor as the drag goes
 * on; otherwise it only defers to RecyclerView. setIsTop and setNeedIntercept decide the vertical
 * cases, and the listener is told when the user pulls down at the top.
 */
package com.dorratro.duipinmall.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class NotInterRecycleview extends RecyclerView {
    private float move_x;
    private float move_y;
    /**
     * Off by default, so none of the custom handling runs until setIsHasRecommond(true).
     */
    private boolean isHasRecommond;
    //默认为true
    private boolean needIntercept = true;
    private boolean mIsTop = true;
    private OnInserTouchListener mOnInserTouchListener;

    public NotInterRecycleview(Context context) {
        super(context);
    }

    public NotInterRecycleview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NotInterRecycleview(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (isHasRecommond) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    move_x = e.getX();
                    move_y = e.getY();
                    Log.e("sdsd", "move_y" + move_y);
                    // Blocks the ancestor at press time so later move events reach this view and
                    // it can decide who scrolls; a ViewGroup passes this request on up, so higher
                    // ancestors are blocked too.
                    getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP://手指离开的时候重置坐标
                    move_x = 0;
                    move_y = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Distances are measured from the press point, not the previous event; move_x
                    // and move_y go back to 0 on up and cancel.
                    int x = (int) e.getX();
                    int y = (int) e.getY();
                    float absY = Math.abs(y - move_y);
                    float absX = Math.abs(x - move_x);
                    if (absY > absX) {//判断上下滑动
                        if (Math.abs(y - move_y) > Math.abs(x - move_x)) {
                            // Upward drag: needIntercept alone decides whether the ancestor may
                            // take the gesture.
                            if (y - move_y < 0) {//获取手指的移动方向 小于0向上，大于0 向下
                                Log.e("y", y + "========" + move_y + "=========");
                                Log.e("sdsd", "sdsdssssssssssssssss");
                                if (needIntercept) {//需要拦截的时候允许父控件拦截
                                    getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                                } else {
                                    getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                                }
                            } else {//判断手指是否在顶部
                                if (mIsTop) {
                                    // Downward drag at the top: beyond 60 px from the press, e.g.
                                    // press at y=500 and move to y=570, the ancestor may intercept
                                    // and down() fires on each such move event; within 60 px the
                                    // ancestor may intercept without the callback. With no
                                    // listener set, the far case leaves the earlier setting in
                                    // place.
                                    if (mIsTop && y - move_y > 60) {//当离顶部有一定距离的时候
                                        if (mOnInserTouchListener != null) {
                                            Log.e("01","=========");
                                            getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                                            mOnInserTouchListener.down();
                                        }
                                    } else {
                                        Log.e("02","=========");
                                        getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                                    }
                                } else {
                                    // Not at the top, so downward drags stay with this list and it
                                    // can scroll back up.
                                    Log.e("03","=========");
                                    //当前不在顶部 不让父控件拦截
                                    getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                                }
                            }
                            break;
                        }
                    } else {//判断左右滑动
                        // Drags more horizontal than vertical are released to the ancestor.
                        getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL: //当触摸事件被上层控件拦截的时候，就会收到这个事件，重置坐标
                    move_x = 0;
                    move_y = 0;
                    break;
            }
            // Whichever branch ran, interception itself is left to RecyclerView; only the
            // ancestor's permission changes.
            return super.onInterceptTouchEvent(e);
        } else {
            return super.onInterceptTouchEvent(e);
        }
    }

    public void setIsHasRecommond(boolean isHasRecommond) {
        this.isHasRecommond = isHasRecommond;
    }

    public void setNeedIntercept(boolean needIntercept) {
        this.needIntercept = needIntercept;
    }

    /**
     * The caller reports whether the list is at its top; it starts true.
     */
    public void setIsTop(boolean isTop) {
        this.mIsTop = isTop;
    }

    public void setintsertDownListenter(OnInserTouchListener onInserTouchListener) {
        this.mOnInserTouchListener = onInserTouchListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }

    /**
     * Called from onInterceptTouchEvent when a downward drag at the top goes past 60 px.
     */
    public interface OnInserTouchListener {
        void down();
    }
}
