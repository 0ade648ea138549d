package com.dorratro.duipinmall.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Sets up the layout manager of a RecyclerView as a list or as a grid.
 */
public class RecyclerViewUtil {

    /**
     * A linear list; orientation is LinearLayoutManager.VERTICAL (1) or HORIZONTAL (0).
     */
    public static void getRecyclerListViewType(Context context, RecyclerView recyclerView, int orientation) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, orientation, false));
    }

    /**
     * A vertical grid of spanCount columns with a gap of spaceDp dp between the cells (none on
     * the outer edges).
     */
    public static void getRecyclerGridViewType(Context context, RecyclerView recyclerView, int spaceDp, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(spanCount, ScreenUtil.dp2px(spaceDp, context)));
    }

    private static class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int mSpanCount;
        private final int mSpace;

        GridSpaceItemDecoration(int spanCount, int space) {
            mSpanCount = spanCount;
            mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            int column = position % mSpanCount;
            // Each column gives up the same share of the gaps, so all cells keep one width.
            outRect.left = column * mSpace / mSpanCount;
            outRect.right = mSpace - (column + 1) * mSpace / mSpanCount;
            if (position >= mSpanCount) {
                outRect.top = mSpace;
            }
        }
    }
}
