package com.hyphenate.easeui.adapter.nineimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hyphenate.easeui.R;

import java.util.List;

/**
 * Shows up to nine pictures in a grid, as a group avatar: one picture fills the view, two to four
 * go in two columns, five to nine in three. The rows are centred vertically and a short last row
 * is centred across. The gap between pictures is the imgGap attribute (4dp by default).
 *
 * @param <T> the type of the picture data that the adapter turns into an image
 */
public class LQRNineGridImageView<T> extends ViewGroup {

    private static final int MAX_IMAGES = 9;

    private int mGap;
    private int mCellSize;
    private LQRNineGridImageViewAdapter<T> mAdapter;

    public LQRNineGridImageView(Context context) {
        super(context);
        mGap = (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public LQRNineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LQRNineGridImageView);
        mGap = a.getDimensionPixelSize(R.styleable.LQRNineGridImageView_imgGap,
                (int) (4 * getResources().getDisplayMetrics().density + 0.5f));
        a.recycle();
    }

    public void setAdapter(LQRNineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    /**
     * Shows the first nine items of the list through the adapter set before. A null or empty list
     * clears the grid.
     */
    public void setImagesData(List<T> list) {
        removeAllViews();
        if (list != null && mAdapter != null) {
            int count = Math.min(list.size(), MAX_IMAGES);
            for (int i = 0; i < count; i++) {
                ImageView imageView = mAdapter.generateImageView(getContext());
                addView(imageView);
                mAdapter.onDisplayImage(getContext(), imageView, list.get(i), i);
            }
        }
        requestLayout();
    }

    private int getColumnCount() {
        int count = getChildCount();
        return count <= 1 ? 1 : count <= 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int columns = getColumnCount();
        int rows = (count + columns - 1) / columns;
        mCellSize = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - mGap * (columns - 1)) / columns);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            height = rows == 0 ? 0 : getPaddingTop() + getPaddingBottom() + rows * mCellSize + (rows - 1) * mGap;
        }
        int cellSpec = MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int columns = getColumnCount();
        int rows = (count + columns - 1) / columns;
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int top = getPaddingTop() + (innerHeight - (rows * mCellSize + (rows - 1) * mGap)) / 2;
        for (int i = 0; i < count; i++) {
            int row = i / columns;
            int column = i % columns;
            int inRow = Math.min(columns, count - row * columns);
            int left = getPaddingLeft() + (innerWidth - (inRow * mCellSize + (inRow - 1) * mGap)) / 2;
            int x = left + column * (mCellSize + mGap);
            int y = top + row * (mCellSize + mGap);
            getChildAt(i).layout(x, y, x + mCellSize, y + mCellSize);
        }
    }
}
