/*
 * RecyclerView adapter that turns each EffectiveBean list entry into a row showing an avatar,
 * time, store name, mobile number and two amounts. Rows are built once in onCreateViewHolder,
 * which caches the views in a Houdler, and filled in onBindViewHolder by position.
 */
package com.dorratro.duipinmall.activity.user.service;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.EffectiveBean;

import java.util.List;

public class EffectiveAdapter extends RecyclerView.Adapter {
    private List<EffectiveBean.DataBean.ListBean> mList;
    private Context mContext;

    public EffectiveAdapter(Context context, List<EffectiveBean.DataBean.ListBean> mlist) {
        this.mContext = context;
        // Keeps the given list reference as is; a null list is allowed, and getItemCount reports
        // zero for it.
        this.mList = mlist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView;
        // attachToRoot is false so the RecyclerView itself adds the row to the parent.
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.effective_adapter_jtem, parent, false);
        Houdler houdler = new Houdler(mView);
        return houdler;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // TextUtils.isEmpty treats null and "" alike, so either case loads the bundled fallback
        // drawable instead of a URL.
        if (!TextUtils.isEmpty(mList.get(position).getMember_avatar())) {
            Glide.with(mContext).load(mList.get(position).getMember_avatar()).into(((Houdler) holder).mIvServices);
        } else {
            Glide.with(mContext).load(R.drawable.ic_logos).into(((Houdler) holder).mIvServices);
        }
        ((Houdler) holder).mTvTime.setText(mList.get(position).getAdd_time());
        ((Houdler) holder).mTvName.setText(mList.get(position).getStore_name());
        ((Houdler) holder).mTvPhone.setText(mList.get(position).getMember_mobile());
        ((Houdler) holder).mTvRmb.setText(String.valueOf(
                "¥" + mList.get(position).getConsumption_amount() + "元"));
        ((Houdler) holder).mTvZRmb.setText(String.valueOf(
                "¥" + mList.get(position).getAmount() + "元"));
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Looks up every row view once per holder, so binding only sets content and does no view
     * searches.
     */
    class Houdler extends RecyclerView.ViewHolder {
        private RelativeLayout mRelaService;
        private RelativeLayout mIvService;
        private ImageView mIvServices;
        private TextView mTvName;
        private TextView mTvPhone;
        private TextView mTvRmb;
        private TextView mTvZRmb;
        private TextView mTvTime;

        public Houdler(View itemView) {
            super(itemView);
            mRelaService = (RelativeLayout) itemView.findViewById(R.id.rela_service);
            mIvService = (RelativeLayout) itemView.findViewById(R.id.iv_service);
            mIvServices = (ImageView) itemView.findViewById(R.id.iv_services);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            mTvRmb = (TextView) itemView.findViewById(R.id.tv_rmb);
            mTvZRmb = (TextView) itemView.findViewById(R.id.tv_Z_rmb);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
