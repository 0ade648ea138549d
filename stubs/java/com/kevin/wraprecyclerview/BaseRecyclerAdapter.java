// Stand-in for wraprecyclerview (com.kevin.wraprecyclerview), written for this project from its callers; not the library's code.
package com.kevin.wraprecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over a list of items; subclasses create and bind the view holders.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected List<T> mItemLists = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Shows the given list; the adapter keeps the list itself, not a copy.
     */
    public void setItemLists(List<T> itemLists) {
        mItemLists = itemLists;
        notifyDataSetChanged();
    }

    /**
     * Appends the items to the list shown.
     */
    public void add(List<T> itemLists) {
        mItemLists.addAll(itemLists);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItemLists.size();
    }
}
