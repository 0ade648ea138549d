// Stand-in for joker BannerPager (com.joker.pager), written for this project from its callers; not the library's code.
package com.joker.pager;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Settings of a {@link BannerPager}, made with {@link Builder}. Sizes are in pixels.
 */
public class PagerOptions {

    int mTurnDuration = 3000;
    int mIndicatorSize;
    int mPagePadding;
    int mPrePagerWidth;
    int mIndicatorAlign = RelativeLayout.CENTER_HORIZONTAL;
    int mIndicatorMarginBottom;
    int mIndicatorVisibility = View.VISIBLE;

    private PagerOptions() {
    }

    public static class Builder {

        private final PagerOptions mOptions = new PagerOptions();

        public Builder(Context context) {
            mOptions.mIndicatorSize = Math.round(8 * context.getResources().getDisplayMetrics().density);
        }

        /** Milliseconds between two turns. */
        public Builder setTurnDuration(int turnDuration) {
            mOptions.mTurnDuration = turnDuration;
            return this;
        }

        /** Diameter of an indicator dot. */
        public Builder setIndicatorSize(int indicatorSize) {
            mOptions.mIndicatorSize = indicatorSize;
            return this;
        }

        /** Gap between two pages. */
        public Builder setPagePadding(int pagePadding) {
            mOptions.mPagePadding = pagePadding;
            return this;
        }

        /** How much of the previous and the next page shows at each side. */
        public Builder setPrePagerWidth(int prePagerWidth) {
            mOptions.mPrePagerWidth = prePagerWidth;
            return this;
        }

        /** A RelativeLayout rule, such as RelativeLayout.CENTER_IN_PARENT, placing the dots. */
        public Builder setIndicatorAlign(int indicatorAlign) {
            mOptions.mIndicatorAlign = indicatorAlign;
            return this;
        }

        public Builder setIndicatorMarginBottom(int indicatorMarginBottom) {
            mOptions.mIndicatorMarginBottom = indicatorMarginBottom;
            return this;
        }

        /** View.VISIBLE, View.INVISIBLE or View.GONE. */
        public Builder setIndicatorVisibility(int indicatorVisibility) {
            mOptions.mIndicatorVisibility = indicatorVisibility;
            return this;
        }

        public PagerOptions build() {
            return mOptions;
        }
    }
}
