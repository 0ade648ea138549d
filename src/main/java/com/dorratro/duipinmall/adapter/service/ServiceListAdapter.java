/*
 * Shows service managers in a RecyclerView, one row per entry with avatar, name, registration time
 * and two cash amounts. onCreateViewHolder inflates service_item and the holder finds its views
 * once; onBindViewHolder copies the entry's fields into them. The avatar is loaded through Glide
 * either from its URL or from a bundled logo resource.
 */
package com.dorratro.duipinmall.adapter.service;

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
import com.dorratro.duipinmall.bean.ServiceBean;

import java.util.List;

public class ServiceListAdapter extends RecyclerView.Adapter {
    private List<ServiceBean.DataBean> mData;
    private Context mContext;

    public ServiceListAdapter(List<ServiceBean.DataBean> data, Context context) {
        mData = data;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Inflates with the parent's context; mContext is used only for Glide.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_item, parent, false);
        Houdler houder = new Houdler(view);
        return houder;
    }

    /**
     * Amounts are wrapped as "¥" + value + "元", e.g. a cash_today of 8.5 shows as "¥8.5元".
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ((Houdler) holder).tv_name.setText(mData.get(position).getManage_name());
        ((Houdler) holder).tv_time.setText(mData.get(position).getManage_register_time());
        ((Houdler) holder).tv_rmb.setText("¥" + mData.get(position).getCash_today() + "元");
        ((Houdler) holder).tv_Z_rmb.setText("¥" + mData.get(position).getCash_amount() + "元");

        // 获取头像，没有时显示默认图标
        String manage_avatar = mData.get(position).getManage_avatar();
        // TextUtils.isEmpty treats both null and "" as missing.
        if (!TextUtils.isEmpty(manage_avatar)) {

            Glide.with(mContext).load(manage_avatar).into(((Houdler) holder).iv_services);
        } else {
            // Loading the resource through Glide also replaces any earlier request on this
            // recycled view.
            Glide.with(mContext).load(R.mipmap.logo1).into(((Houdler) holder).iv_services);
        }

    }

    @Override
    public int getItemCount() {
        // Unlike the bank-card adapter, a null list is not handled here; mData must be non-null.
        return mData.size();
    }

    /**
     * Views are looked up once when the holder is created and reused on every bind.
     */
    class Houdler extends RecyclerView.ViewHolder {
        private ImageView iv_services;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_rmb;
        private TextView tv_Z_rmb;

        public Houdler(View itemView) {
            super(itemView);
            iv_services = itemView.findViewById(R.id.iv_services);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_rmb = itemView.findViewById(R.id.tv_rmb);
            tv_Z_rmb = itemView.findViewById(R.id.tv_Z_rmb);
        }
    }
}
