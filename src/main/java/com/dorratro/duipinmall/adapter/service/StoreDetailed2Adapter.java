/*
 * Lists store turnover records in a RecyclerView, one row per record with store name, consumption
 * amount, time added and amount. Rows use store_turnover_iten; the holder finds its four text
 * views once, and onBindViewHolder fills them from the record at each position.
 */
package com.dorratro.duipinmall.adapter.service;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.StoreDetailed2Bean;

import java.util.List;

public class StoreDetailed2Adapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<StoreDetailed2Bean.DataBean.ListBean> mList;

    public StoreDetailed2Adapter(Context context, List<StoreDetailed2Bean.DataBean.ListBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView;
        // Inflates with the adapter's context, attaching to parent only at layout time.
        mView = LayoutInflater.from(mContext).inflate(R.layout.store_turnover_iten,parent,false);
        Holder holder = new Holder(mView);
        return holder;
    }

    /**
     * The amounts go through String.valueOf so setText receives text; an int passed directly would
     * be read as a string resource id.
     */
    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).mTvStoreName.setText(mList.get(position).getStore_name());
        ((Holder) holder).mTvStoreRmbs.setText(String.valueOf(mList.get(position).getConsumption_amount()));
        ((Holder) holder).mTvTime.setText(mList.get(position).getAdd_time());
        ((Holder) holder).mTvRmbS.setText(String.valueOf(mList.get(position).getAmount()));
       
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows.
        return mList!=null?mList.size():0;
    }


    /**
     * Each field is found once per holder and reused across binds.
     */
    class Holder extends RecyclerView.ViewHolder{
        private TextView mTvStoreName;
        private TextView mTvStoreRmbs;
        private TextView mTvTime;
        private TextView mTvRmbS;

        public Holder(View itemView) {
            super(itemView);
            mTvStoreName = itemView.findViewById(R.id.tv_store_name);
            mTvStoreRmbs = itemView.findViewById(R.id.tv_store_rmbs);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvRmbS = itemView.findViewById(R.id.tv_rmb_s);
        }
    }


}
