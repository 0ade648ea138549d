// Stand-in for zhy FlowLayout (com.zhy.view.flowlayout), written for this project from its callers; not the library's code.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Gives a {@link TagFlowLayout} one view per item of the list. The list is kept, not copied:
 * after changing it, call {@link #notifyDataChanged()} to rebuild the tags.
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (mLayout != null) {
            mLayout.rebuildTags();
        }
    }
}
