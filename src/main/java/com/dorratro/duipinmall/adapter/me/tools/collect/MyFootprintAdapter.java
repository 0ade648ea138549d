/*
 * Shows the entries of a Collect response in item_tools_collect rows. Each row loads type_image
 * into the picture view with Glide and shows type_name as its title. The cancel icon is hidden on
 * every row. The whole Collect object is held, and both the row count and each bind read
 * getData().getList() from it.
 */
package com.dorratro.duipinmall.adapter.me.tools.collect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.Collect;

/**
 * 我的足迹adapter
 */

public class MyFootprintAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * getData() and getList() must both return non-null values whenever the adapter is asked for
     * its count or binds a row, or a NullPointerException follows.
     */
    private Collect mCollect;

    public MyFootprintAdapter(Context context, Collect collect) {
        this.mContext = context;
        this.mCollect = collect;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false, so RecyclerView attaches
        // it and the row's layout params come from the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tools_collect, parent, false);
        FootprintViewHolder holder = new FootprintViewHolder(view);
        return holder;
    }

    class FootprintViewHolder extends RecyclerView.ViewHolder {
        public ImageView mItemCollectIvPic;
        public TextView mItemCollectTvTitle;
        public TextView mItemCollectTvPrice;
        public ImageView mItemCollectIvCancel;

        public FootprintViewHolder(View itemView) {
            super(itemView);
            mItemCollectIvPic = (ImageView) itemView.findViewById(R.id.item_collect_iv_pic);
            mItemCollectTvTitle = (TextView) itemView.findViewById(R.id.item_collect_tv_title);
            mItemCollectTvPrice = (TextView) itemView.findViewById(R.id.item_collect_tv_price);
            mItemCollectIvCancel = (ImageView) itemView.findViewById(R.id.item_collect_iv_cancel);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Glide is bound to mContext, so the image load follows that context's lifecycle. The URL
        // comes from the entry at the same position that getItemCount counts.
        Glide.with(mContext).load(mCollect.getData().getList().get(position).getType_image()).into(((FootprintViewHolder) holder).mItemCollectIvPic);
        ((FootprintViewHolder) holder).mItemCollectIvCancel.setVisibility(View.GONE);
        ((FootprintViewHolder) holder).mItemCollectTvTitle.setText(mCollect.getData().getList().get(position).getType_name());
    }

    @Override
    public int getItemCount() {
        // The row count is read from the live nested list, so changes to that list show after the
        // adapter is notified.
        return mCollect.getData().getList().size();
    }

}
