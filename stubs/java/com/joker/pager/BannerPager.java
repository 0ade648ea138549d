// Stand-in for joker BannerPager (com.joker.pager), written for this project from its callers; not the library's code.
package com.joker.pager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.joker.pager.holder.ViewHolder;
import com.joker.pager.holder.ViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager with one page per item, each page made by a new holder, the neighbour pages
 * peeking in at the sides, dots for the pages, and timed turning that goes round.
 */
public class BannerPager<T> extends RelativeLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private PagerOptions mOptions;
    private List<T> mData = new ArrayList<>();
    private ViewHolderCreator<? extends ViewHolder<T>> mCreator;
    private boolean mTurning;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            int count = mData.size();
            if (!mTurning || count < 2) {
                return;
            }
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
            mHandler.postDelayed(this, mOptions.mTurnDuration);
        }
    };

    public BannerPager(Context context) {
        this(context, null);
    }

    public BannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setClipToPadding(false);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        setPagerOptions(new PagerOptions.Builder(context).build());
    }

    public void setPagerOptions(PagerOptions options) {
        mOptions = options;
        int side = options.mPrePagerWidth + options.mPagePadding;
        mViewPager.setPadding(side, 0, side, 0);
        mViewPager.setPageMargin(options.mPagePadding);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(options.mIndicatorAlign);
        params.bottomMargin = options.mIndicatorMarginBottom;
        mIndicator.setLayoutParams(params);
        mIndicator.setVisibility(options.mIndicatorVisibility);
    }

    public void setPages(List<T> data, ViewHolderCreator<? extends ViewHolder<T>> creator) {
        mData = data == null ? new ArrayList<T>() : data;
        mCreator = creator;
        mViewPager.setAdapter(new HolderAdapter());
        mIndicator.removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(mOptions.mIndicatorSize,
                    mOptions.mIndicatorSize);
            dotParams.leftMargin = mOptions.mIndicatorSize / 2;
            dotParams.rightMargin = mOptions.mIndicatorSize / 2;
            mIndicator.addView(dot, dotParams);
        }
        selectDot(0);
    }

    public void startTurning() {
        stopTurning();
        mTurning = true;
        mHandler.postDelayed(mTurnTask, mOptions.mTurnDuration);
    }

    public void stopTurning() {
        mTurning = false;
        mHandler.removeCallbacks(mTurnTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurning) {
            mHandler.removeCallbacks(mTurnTask);
            mHandler.postDelayed(mTurnTask, mOptions.mTurnDuration);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The timer stops with the view; it starts again if the view comes back.
        mHandler.removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }

    private void selectDot(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? Color.WHITE : Color.GRAY);
            mIndicator.getChildAt(i).setBackground(circle);
        }
    }

    private class HolderAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewHolder<T> holder = mCreator.createViewHolder();
            View view = holder.getItemView();
            holder.onBindView(view, mData.get(position), position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
