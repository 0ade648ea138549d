package com.dorratro.duipinmall.activity.good.sku;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorratro.duipinmall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the SKU choosers: per attribute name a title and its values as tags that wrap
 * over lines. A chosen tag is selected, a tag that cannot be chosen is disabled. Subclasses fill
 * mKeys and mValues, call buildRows and decide what a tap does.
 */
abstract class SkuRowsView extends ScrollView {

    /** Attribute names, one row each. */
    protected final List<String> mKeys = new ArrayList<>();
    /** The values of each row, in the order first seen. */
    protected final List<List<String>> mValues = new ArrayList<>();
    /** The chosen value of each row, null where none is. */
    protected String[] mSelected = new String[0];

    private final List<List<TextView>> mItemViews = new ArrayList<>();
    private final LinearLayout mContainer;

    SkuRowsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Adds value to the row named key, making the row when it is new. */
    protected void addValue(String key, String value) {
        int row = mKeys.indexOf(key);
        if (row < 0) {
            mKeys.add(key);
            mValues.add(new ArrayList<String>());
            row = mKeys.size() - 1;
        }
        if (value != null && !mValues.get(row).contains(value)) {
            mValues.get(row).add(value);
        }
    }

    /** Drops all rows. */
    protected void clearRows() {
        mKeys.clear();
        mValues.clear();
        mItemViews.clear();
        mContainer.removeAllViews();
        mSelected = new String[0];
    }

    /** Makes the views of mKeys and mValues, with nothing chosen. */
    protected void buildRows() {
        mContainer.removeAllViews();
        mItemViews.clear();
        mSelected = new String[mKeys.size()];
        int gap = dp(10);
        for (int i = 0; i < mKeys.size(); i++) {
            TextView title = new TextView(getContext());
            title.setText(mKeys.get(i));
            title.setTextColor(0xFF333333);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setPadding(gap, gap, gap, dp(6));
            mContainer.addView(title);

            TagFlow flow = new TagFlow(getContext(), gap);
            flow.setPadding(gap, 0, gap, dp(4));
            List<TextView> items = new ArrayList<>();
            for (final String value : mValues.get(i)) {
                final int row = i;
                TextView item = new TextView(getContext());
                item.setText(value);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                item.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.sku_item_text));
                item.setBackgroundResource(R.drawable.sku_item_bg);
                item.setPadding(dp(12), dp(5), dp(12), dp(5));
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(row, value);
                    }
                });
                flow.addView(item);
                items.add(item);
            }
            mContainer.addView(flow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            mItemViews.add(items);
        }
        refreshItems();
    }

    /** Shows which tags are chosen and which can be chosen. */
    protected void refreshItems() {
        for (int i = 0; i < mItemViews.size(); i++) {
            List<TextView> items = mItemViews.get(i);
            for (int j = 0; j < items.size(); j++) {
                String value = mValues.get(i).get(j);
                items.get(j).setSelected(value.equals(mSelected[i]));
                items.get(j).setEnabled(isSelectable(i, value));
            }
        }
    }

    /** Whether the value of the row can be chosen now. */
    protected boolean isSelectable(int row, String value) {
        return true;
    }

    /** A tap on an enabled tag. */
    protected abstract void onItemClick(int row, String value);

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Lays its children out left to right, starting a new line when one does not fit. */
    private static class TagFlow extends ViewGroup {

        private final int mGap;

        TagFlow(Context context, int gap) {
            super(context);
            mGap = gap;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int maxRight = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? Integer.MAX_VALUE : width - getPaddingRight();
            int x = getPaddingLeft();
            int y = getPaddingTop();
            int lineHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                    x = getPaddingLeft();
                    y += lineHeight + mGap;
                    lineHeight = 0;
                }
                x += child.getMeasuredWidth() + mGap;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
            setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                    resolveSize(y + lineHeight + getPaddingBottom(), heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int maxRight = r - l - getPaddingRight();
            int x = getPaddingLeft();
            int y = getPaddingTop();
            int lineHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                if (x > getPaddingLeft() && x + w > maxRight) {
                    x = getPaddingLeft();
                    y += lineHeight + mGap;
                    lineHeight = 0;
                }
                child.layout(x, y, x + w, y + h);
                x += w + mGap;
                lineHeight = Math.max(lineHeight, h);
            }
        }
    }
}
