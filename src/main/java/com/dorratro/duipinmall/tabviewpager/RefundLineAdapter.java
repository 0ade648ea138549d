/*
 * Each refund step's content and time go to the ViewHolder shared with TimeLineAdapter, which uses
 * the row position and the item count to hide the line ends and to highlight the first row.
 */
package com.dorratro.duipinmall.tabviewpager;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dorratro.duipinmall.bean.RefundProgressBean;

import java.util.List;

/**
 * The steps of a refund as a time line, newest first, drawn like the parcel tracking time line
 * (TimeLineAdapter).
 */
public class RefundLineAdapter extends RecyclerView.Adapter<TimeLineAdapter.ViewHolder> {
    private List<RefundProgressBean.DataBean.BuzhouBean> mList;

    public RefundLineAdapter(List<RefundProgressBean.DataBean.BuzhouBean> list) {
        mList = list;
    }

    @Override
    public TimeLineAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TimeLineAdapter.ViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(TimeLineAdapter.ViewHolder holder, int position) {
        RefundProgressBean.DataBean.BuzhouBean data = mList.get(position);
        // The count is passed so the last row can hide its bottom line; with 3 steps, position 2
        // is the last.
        holder.bind(data.getContent(), data.getTime(), position, getItemCount());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }
}
