package com.dorratro.duipinmall.widget.tabflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A {@link FlowLayout} whose tags come from a {@link TagAdapter}. Tapping a tag toggles its
 * selected state (View.setSelected, so selectors use state_selected) and then the
 * {@link OnSelectListener} gets a copy of the selected positions. setMaxSelectCount limits how
 * many tags can be selected at once: below 0 any number (the default), 1 moves the selection to
 * the tapped tag, otherwise a tap past the limit is ignored. setHeightLimit limits the rows shown.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnSelectListener mOnSelectListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        adapter.mLayout = this;
        changeAdapter();
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    /**
     * @param lines the most rows of tags shown
     */
    public void setHeightLimit(int lines) {
        mLineLimit = lines;
        requestLayout();
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final int position = i;
            final View tag = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (doSelect(tag, position) && mOnSelectListener != null) {
                        mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
                    }
                }
            });
            addView(tag);
        }
        applySelection();
    }

    /**
     * Makes the tags' selected state follow the adapter's selected positions.
     */
    void applySelection() {
        mSelectedView.clear();
        for (Object pos : mTagAdapter.getPreCheckedList()) {
            if ((Integer) pos < getChildCount()) {
                mSelectedView.add((Integer) pos);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(mSelectedView.contains(i));
        }
    }

    /**
     * @return whether the selection changed
     */
    private boolean doSelect(View tag, int position) {
        if (mSelectedView.remove(position)) {
            tag.setSelected(false);
            return true;
        }
        if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            int old = mSelectedView.iterator().next();
            getChildAt(old).setSelected(false);
            mSelectedView.clear();
        } else if (mSelectedMax >= 0 && mSelectedView.size() >= mSelectedMax) {
            return false;
        }
        mSelectedView.add(position);
        tag.setSelected(true);
        return true;
    }
}
