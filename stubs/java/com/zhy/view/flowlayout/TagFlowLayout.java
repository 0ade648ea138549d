// Stand-in for zhy FlowLayout (com.zhy.view.flowlayout), written for this project from its callers; not the library's code.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.dorratro.duipinmall.R;

import java.util.HashSet;
import java.util.Set;

/**
 * A {@link FlowLayout} whose tags come from a {@link TagAdapter}. A tapped tag toggles its
 * selected state (View.setSelected, so selectors use state_selected) and then the
 * {@link OnTagClickListener} is told. The XML attribute max_select limits how many tags can be
 * selected at once: -1 (the default) for any number, 0 for none, 1 to move the selection to the
 * tapped tag.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private final int mMaxSelect;
    private final Set<Integer> mSelected = new HashSet<>();
    private TagAdapter mAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        mMaxSelect = a.getInt(R.styleable.TagFlowLayout_max_select, -1);
        a.recycle();
    }

    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        adapter.mLayout = this;
        rebuildTags();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    @SuppressWarnings("unchecked")
    void rebuildTags() {
        removeAllViews();
        mSelected.clear();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            final View tag = mAdapter.getView(this, i, mAdapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(tag, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    private void toggle(View tag, int position) {
        if (mSelected.remove(position)) {
            tag.setSelected(false);
            return;
        }
        if (mMaxSelect == 1) {
            for (Integer old : mSelected) {
                getChildAt(old).setSelected(false);
            }
            mSelected.clear();
        } else if (mMaxSelect >= 0 && mSelected.size() >= mMaxSelect) {
            return;
        }
        mSelected.add(position);
        tag.setSelected(true);
    }
}
