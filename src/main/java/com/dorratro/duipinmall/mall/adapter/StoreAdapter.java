/*
 * Shows a list of stores as cards with logo, name and description, and opens the store screen for
 * the tapped store. The adapter keeps its own list: setData copies in a fresh set, addData appends
 * a page, emptyclear empties it, and each call redraws the whole list.
 */
package com.dorratro.duipinmall.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.store.StoreActivity;
import com.dorratro.duipinmall.mall.bean.StoreBean;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Created in the constructor, so it is never null and the null check in getItemCount never
     * fails.
     */
    private List<StoreBean.DataBean.ListBean> mList;

    public StoreAdapter(Context baseContext) {
        this.mContext = baseContext;
        mList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.store_items, null);
        Hodes hodes = new Hodes(view);
        return hodes;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((Hodes) holder).mTvName.setText(mList.get(position).getStore_name());
        ((Hodes) holder).mTvInstructions.setText(mList.get(position).getStore_description());
        // An empty logo address still goes through Glide, with a null model, which clears whatever
        // a recycled card last showed.
        if (!TextUtils.isEmpty(mList.get(position).getStore_logo())) {
            Glide.with(mContext)
                    .load(mList.get(position).getStore_logo())
                    .placeholder(R.drawable.load_the)
                    .error(R.drawable.img_err).into(((Hodes) holder).mImage);
        } else {
            Glide.with(mContext).load((String) null).into(((Hodes) holder).mImage);
        }

        ((Hodes) holder).line_chack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store id is read at tap time, from the list as it stands then, and handed to
                // StoreActivity under the key id.
                Intent intent = new Intent(mContext, StoreActivity.class);
                intent.putExtra("id", mList.get(position).getStore_id());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Copies the items rather than keeping the caller's list. A null argument throws.
     */
    public void setData(List<StoreBean.DataBean.ListBean> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Adds a further page after the existing stores.
     */
    public void addData(List<StoreBean.DataBean.ListBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void emptyclear() {//清除刷新
        mList.clear();
        notifyDataSetChanged();
    }

    class Hodes extends RecyclerView.ViewHolder {
        private CardView mCardView;
        private ImageView mImage;
        private TextView mTvName;
        private TextView mTvInstructions;
        private LinearLayout line_chack;

        /**
         * Looks up each view once per holder, so binding only has to set values.
         */
        public Hodes(View itemView) {
            super(itemView);
            mCardView = (CardView) itemView.findViewById(R.id.card_view);
            mImage = (ImageView) itemView.findViewById(R.id.image);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvInstructions = (TextView) itemView.findViewById(R.id.tv_instructions);
            line_chack = (LinearLayout) itemView.findViewById(R.id.line_chack);
        }
    }

}
