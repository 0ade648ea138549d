// Stand-in for XTabLayout (com.androidkun.xtablayout), written for this project from its callers; not the library's code.
package com.androidkun.xtablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs sharing the width, the selected one in the theme's accent colour with a line
 * under it. Its only child, {@code getChildAt(0)}, is the LinearLayout that holds the tabs. The
 * first tab added is selected. Bound to a ViewPager, it makes one tab per page title, turns the
 * pager when a tab is tapped and follows the pager's page.
 */
public class XTabLayout extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * A tab; make it with {@link #newTab()} and add it with {@link #addTab(Tab)}.
     */
    public final class Tab {

        final TextView mView;
        int mPosition = -1;

        private Tab() {
            mView = new TextView(getContext());
            mView.setGravity(Gravity.CENTER);
            mView.setSingleLine();
            mView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = dp(12);
            mView.setPadding(padding, 0, padding, 0);
            mView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(Tab.this);
                }
            });
        }

        public Tab setText(CharSequence text) {
            mView.setText(text);
            return this;
        }
    }

    private final TabStrip mTabStrip;
    private final List<Tab> mTabs = new ArrayList<>();
    private final int mSelectedColor;
    private Tab mSelectedTab;
    private OnTabSelectedListener mListener;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageListener;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // This stub reads only the theme's accent colour for the selected tab and its line. It
        // ignores the XTabLayout attributes given in the layout, such as the indicator and text
        // colours, which the library applies. As a result, every tab row here looks the same
        // whatever its XML says.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        mSelectedColor = a.getColor(0, Color.DKGRAY);
        a.recycle();
        mTabStrip = new TabStrip(context);
        mTabStrip.mPaint.setColor(mSelectedColor);
        // The line under the selected tab is fixed at 2dp in this stub. The library takes that
        // height from the layout's indicator-height attribute.
        mTabStrip.mLineHeight = dp(2);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        mTabStrip.addView(tab.mView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (mSelectedTab == null) {
            selectTab(tab);
        } else {
            tab.mView.setTextColor(mTabStrip.mNormalColors);
        }
    }

    public int getSelectedTabPosition() {
        return mSelectedTab == null ? -1 : mSelectedTab.mPosition;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the tabs with one per page of the pager's adapter, titled by getPageTitle.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        if (mViewPager != null && mPageListener != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        mTabStrip.removeAllViews();
        mTabs.clear();
        mSelectedTab = null;
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                addTab(newTab().setText(adapter.getPageTitle(i)));
            }
            int current = viewPager.getCurrentItem();
            if (current >= 0 && current < mTabs.size()) {
                selectTab(mTabs.get(current));
            }
        }
        mPageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position < mTabs.size() && mTabs.get(position) != mSelectedTab) {
                    selectTab(mTabs.get(position));
                }
            }
        };
        viewPager.addOnPageChangeListener(mPageListener);
    }

    private void selectTab(Tab tab) {
        if (tab == mSelectedTab) {
            if (mListener != null) {
                mListener.onTabReselected(tab);
            }
            return;
        }
        Tab old = mSelectedTab;
        mSelectedTab = tab;
        if (old != null) {
            old.mView.setTextColor(mTabStrip.mNormalColors);
        }
        tab.mView.setTextColor(mSelectedColor);
        mTabStrip.mSelected = tab.mView;
        mTabStrip.invalidate();
        smoothScrollTo(tab.mView.getLeft() - (getWidth() - tab.mView.getWidth()) / 2, 0);
        if (old != null && mListener != null) {
            mListener.onTabUnselected(old);
        }
        if (mListener != null) {
            mListener.onTabSelected(tab);
        }
        if (mViewPager != null && mViewPager.getCurrentItem() != tab.mPosition) {
            mViewPager.setCurrentItem(tab.mPosition);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * The tab row; draws the line under the selected tab.
     */
    private static class TabStrip extends LinearLayout {

        final Paint mPaint = new Paint();
        final ColorStateList mNormalColors;
        int mLineHeight;
        View mSelected;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            mNormalColors = new TextView(context).getTextColors();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (mSelected != null && mSelected.getParent() == this) {
                canvas.drawRect(mSelected.getLeft(), getHeight() - mLineHeight, mSelected.getRight(), getHeight(),
                        mPaint);
            }
        }
    }
}
