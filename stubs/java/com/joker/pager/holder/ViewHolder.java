// Stand-in for joker BannerPager (com.joker.pager), written for this project from its callers; not the library's code.
package com.joker.pager.holder;

import android.view.View;

/**
 * One banner page: the view given to the constructor, filled by {@link #onBindView}.
 */
public abstract class ViewHolder<T> {

    private final View mItemView;

    public ViewHolder(View itemView) {
        mItemView = itemView;
    }

    public View getItemView() {
        return mItemView;
    }

    public abstract void onBindView(View view, T data, int position);
}
