/*
 * Lists store consumption records in a RecyclerView: each row shows the store name, the payment
 * time after a fixed "消费时间:" label, and a shop icon. The holder sets the label and icon background
 * once at creation. onBindViewHolder then only fills the per-record name and time and loads the
 * icon image.
 */
package com.dorratro.duipinmall.adapter.service;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.StoreDetailed1Bean;

import java.util.List;

public class StoreDetailed1Adapter  extends RecyclerView.Adapter{
   private Context mContext;
   private List<StoreDetailed1Bean.DataBean.ListBean> mList;

    public StoreDetailed1Adapter(Context context, List<StoreDetailed1Bean.DataBean.ListBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView;
        // Inflates with the adapter's own context and attaches to parent only at layout time.
        mView = LayoutInflater.from(mContext).inflate(R.layout.service_merchants_adapter_item,parent,false);
        Holder holder = new Holder(mView);
        return holder;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).mTvStoreName.setText(mList.get(position).getStore_name());
        ((Holder) holder).mTvTimes.setText(mList.get(position).getPayment_time());

        // Glide loads the same bundled shop icon into the image on every bind, in addition to the
        // background the holder set.
        Glide.with(mContext).load(R.drawable.ic_dianpu).into(((Holder) holder).mImage);
       
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList!=null?mList.size():0;
    }


    class Holder extends RecyclerView.ViewHolder{
        private ImageView mImage;
        private TextView mTvStoreName;
        private TextView mTvTimes;
        private TextView mTvTime;

        public Holder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mTvStoreName = itemView.findViewById(R.id.tv_store_name);
            mTvTimes = itemView.findViewById(R.id.tv_times);
            mTvTime = itemView.findViewById(R.id.tv_time);
            // The label is the same for every row, so it is set once per holder and kept when the
            // holder is recycled.
            mTvTime.setText("消费时间:  ");
            // Uses mContext from the enclosing adapter, which is why Holder is an inner,
            // non-static class.
            mImage.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_dianpu));
        }
    }


}
