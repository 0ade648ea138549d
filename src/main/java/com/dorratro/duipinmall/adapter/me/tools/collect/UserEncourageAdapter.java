/*
 * Binds encouragement records into the same user_encourage_adapter_item layout that
 * IntegralAdapter uses. Each row splits create_time into a date part and a time part and shows the
 * source of the record, then shows the cash value on the right. Unlike IntegralAdapter, the column
 * order here is fixed.
 */
package com.dorratro.duipinmall.adapter.me.tools.collect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.EncourageBean;

import java.util.List;

/**
 * 鼓励金adapter
 */

public class UserEncourageAdapter extends RecyclerView.Adapter {
    private List<EncourageBean.DataBean.DetailBean.ListBean> mList;
    private Context mContext;

    /**
     * The list is held by reference and must not be null. getItemCount returns its size, and
     * onBindViewHolder indexes it by position.
     */
    public UserEncourageAdapter(List<EncourageBean.DataBean.DetailBean.ListBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated from the parent's context, not from mContext, so mContext is never
        // read in this adapter.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_encourage_adapter_item, parent, false);
        EncourageViewHolder holder = new EncourageViewHolder(view);
        return holder;
    }

    class EncourageViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvNyr;
        private TextView mTvPoints;
        private TextView mTvShopRmb;
        private TextView mTvShopIntegral;

        public EncourageViewHolder(View itemView) {
            super(itemView);
            mTvNyr = (TextView) itemView.findViewById(R.id.tv_nyr);
            mTvPoints = (TextView) itemView.findViewById(R.id.tv_points);
            mTvShopRmb = (TextView) itemView.findViewById(R.id.tv_shop_rmb);
            mTvShopIntegral = (TextView) itemView.findViewById(R.id.tv_shop_integral);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // create_time must contain a space: the text before the first space goes to tv_nyr and the
        // text after it goes to tv_points. A value with no space makes split[1] throw.
        String[] split = mList.get(position).getCreate_time().split(" ");
        ((EncourageViewHolder) holder).mTvNyr.setText(split[0]);
        ((EncourageViewHolder) holder).mTvPoints.setText(split[1]);
        ((EncourageViewHolder) holder).mTvShopRmb.setText(mList.get(position).getOrder_from());
        ((EncourageViewHolder) holder).mTvShopIntegral.setText(mList.get(position).getCash());
    }

    @Override
    public int getItemCount() {
        // The count is the live size of the list that was passed in.
        return mList.size();
    }

}
