/*
 * Binds integral record beans into rows of user_encourage_adapter_item. Each row gets a date part
 * and a time part cut from create_time, the source of the record, and the points with their
 * symbol. The tag passed to the constructor decides which of the two right-hand text views gets
 * the points and which gets the source.
 */
package com.dorratro.duipinmall.adapter.me.tools.collect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.IntegralRecordBean;

import java.util.List;

public class IntegralAdapter extends RecyclerView.Adapter {
    private List<IntegralRecordBean.DataBean.DetailBean.ListBean> mList;
    private Context mContext;
    /**
     * The tag only ever matters as equal to 1 or not: 1 puts the points in tv_shop_rmb, and any
     * other value swaps the two columns.
     */
    private int mTag;

    /**
     * The list is held by reference and must not be null. Its size is the row count, and each
     * position indexes straight into it.
     */
    public IntegralAdapter(int tag, List<IntegralRecordBean.DataBean.DetailBean.ListBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
        this.mTag = tag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_encourage_adapter_item, parent, false);
        IntegralViewHolder holder = new IntegralViewHolder(view);
        return holder;
    }

    class IntegralViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvNyr;
        private TextView mTvPoints;
        private TextView mTvShopRmb;
        private TextView mTvShopIntegral;

        public IntegralViewHolder(View itemView) {
            super(itemView);
            mTvNyr = (TextView) itemView.findViewById(R.id.tv_nyr);
            mTvPoints = (TextView) itemView.findViewById(R.id.tv_points);
            mTvShopRmb = (TextView) itemView.findViewById(R.id.tv_shop_rmb);
            mTvShopIntegral = (TextView) itemView.findViewById(R.id.tv_shop_integral);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // create_time is split on single spaces. A value with one space puts the part before it in
        // tv_nyr and the part after it in tv_points. A value with no space leaves split[1] out of
        // range and throws.
        String[] split = mList.get(position).getCreate_time().split(" ");
        ((IntegralViewHolder) holder).mTvNyr.setText(split[0]);
        ((IntegralViewHolder) holder).mTvPoints.setText(split[1]);

        // For example, with symbol "+" and points "10" under tag 1, tv_shop_rmb shows "+10" and
        // tv_shop_integral shows order_from. Under any other tag the same two texts land in the
        // opposite views.
        if (mTag == 1) {
            ((IntegralViewHolder) holder).mTvShopRmb.setText(mList.get(position).getSymbol() + mList.get(position).getPoints());
            ((IntegralViewHolder) holder).mTvShopIntegral.setText(mList.get(position).getOrder_from());
        } else {
            ((IntegralViewHolder) holder).mTvShopRmb.setText(mList.get(position).getOrder_from());
            ((IntegralViewHolder) holder).mTvShopIntegral.setText(mList.get(position).getSymbol() + mList.get(position).getPoints());
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
