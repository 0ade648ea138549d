/*
 * Binds store entries into RecyclerView rows, each showing a header image, the store name and the
 * creation time. Rows are inflated from one layout, and Houdler caches the three views. addData
 * appends to the same list object given to the constructor, then redraws every row.
 */
package com.dorratro.duipinmall.activity.user.service;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.MerchantstBean;

import java.util.List;

/**
 * 服务管理--商户
 */

public class ServiceMerchantsAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<MerchantstBean.DataBean.ListBean> mList;

    public ServiceMerchantsAdapter(Context context, List<MerchantstBean.DataBean.ListBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.service_merchants_adapter_item, parent, false);
        Houdler houdler = new Houdler(inflate);
        return houdler;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An empty or null header loads the default drawable instead, so a recycled row does not
        // keep the previous store's image.
        if (!TextUtils.isEmpty(mList.get(position).getStore_heard())){//加载基础信息的header
            Glide.with(mContext).load(mList.get(position).getStore_heard()).into(((Houdler)holder).mImage);
        }else {
            Glide.with(mContext).load(R.drawable.ic_default).into(((Houdler)holder).mImage);
        }
        ((Houdler)holder).mTvStoreName.setText(mList.get(position).getStore_name());
        ((Houdler)holder).mTvTimes.setText(mList.get(position).getStore_creat_time());
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Writes into the constructor's list, so that list must be non-null and mutable.
     * notifyDataSetChanged rebinds every row, not only the new ones.
     */
    public void addData(List<MerchantstBean.DataBean.ListBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    class Houdler extends RecyclerView.ViewHolder{

        private ImageView mImage;
        private TextView mTvStoreName;
        private TextView mTvTimes;

        public Houdler(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.image);
            mTvStoreName = (TextView) itemView.findViewById(R.id.tv_store_name);
            mTvTimes = (TextView) itemView.findViewById(R.id.tv_times);
        }
    }
}
