package com.dorratro.duipinmall.widget.stickyheader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.dorratro.duipinmall.bean.GoodItemListBean;

/**
 * Draws a section title (the goods' store_category_name) above the first row of each category
 * of a goods list, and keeps the title of the category at the top of the list stuck there; the
 * next title pushes it up as it arrives. Rows belong to the same category when their
 * store_category_id is equal. Whenever the stuck category changes, the callback's changeTyoe is
 * told. Rows whose group info is null get no title.
 */
public class StickySectionDecoration extends RecyclerView.ItemDecoration {
    private final GroupInfoCallback mCallback;
    private final int mHeaderHeight;
    private final int mTextOffsetX;
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint.FontMetrics mFontMetrics;
    private String mStickyGroupId;

    public interface GroupInfoCallback {
        /**
         * @return the goods at this adapter position, or null when it has none
         */
        GoodItemListBean getGroupInfo(int position);

        /**
         * Called when the category stuck at the top changes.
         */
        void changeTyoe(GoodItemListBean groupinfo);
    }

    public StickySectionDecoration(Context context, GroupInfoCallback callback) {
        mCallback = callback;
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (30 * density);
        mTextOffsetX = (int) (12 * density);
        mBackgroundPaint.setColor(Color.parseColor("#F2F2F2"));
        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                context.getResources().getDisplayMetrics()));
        mFontMetrics = mTextPaint.getFontMetrics();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && mCallback.getGroupInfo(position) != null
                && isFirstInGroup(position)) {
            outRect.top = mHeaderHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        boolean stickyDrawn = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            GoodItemListBean info = mCallback.getGroupInfo(position);
            if (info == null) {
                continue;
            }
            if (!stickyDrawn) {
                // the first row with a group: its title sticks to the top, pushed up by the
                // next group's title when this is the group's last row
                stickyDrawn = true;
                int bottom = Math.max(mHeaderHeight, child.getTop());
                if (isLastInGroup(position) && child.getBottom() < bottom) {
                    bottom = child.getBottom();
                }
                drawHeader(c, info, left, right, bottom);
                if (!TextUtils.equals(mStickyGroupId, info.getStore_category_id())) {
                    mStickyGroupId = info.getStore_category_id();
                    mCallback.changeTyoe(info);
                }
            } else if (isFirstInGroup(position)) {
                drawHeader(c, info, left, right, child.getTop());
            }
        }
    }

    private void drawHeader(Canvas c, GoodItemListBean info, int left, int right, int bottom) {
        int top = bottom - mHeaderHeight;
        c.drawRect(left, top, right, bottom, mBackgroundPaint);
        String title = info.getStore_category_name() == null ? "" : info.getStore_category_name();
        float baseline = top + (mHeaderHeight - mFontMetrics.bottom - mFontMetrics.top) / 2f;
        c.drawText(title, left + mTextOffsetX, baseline, mTextPaint);
    }

    private boolean isFirstInGroup(int position) {
        if (position == 0) {
            return true;
        }
        GoodItemListBean current = mCallback.getGroupInfo(position);
        GoodItemListBean previous = mCallback.getGroupInfo(position - 1);
        return previous == null || current == null
                || !TextUtils.equals(previous.getStore_category_id(), current.getStore_category_id());
    }

    private boolean isLastInGroup(int position) {
        GoodItemListBean current = mCallback.getGroupInfo(position);
        GoodItemListBean next = mCallback.getGroupInfo(position + 1);
        return next == null || current == null
                || !TextUtils.equals(next.getStore_category_id(), current.getStore_category_id());
    }
}
