/*
 * Keeps its own copy of the store list, replaced whole by setData, which then refreshes every
 * position. getItemCount reports a fixed count whenever the list is non-empty, and
 * onBindViewHolder maps each position back to a store with a modulo. The same context is used to
 * inflate the cards and to start StoreActivity when a card is tapped.
 */
package com.dorratro.duipinmall.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.store.StoreActivity;
import com.dorratro.duipinmall.mall.bean.StoreListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The store carousel of the mall page: one card per store (logo and name), repeated round and
 * round. There are LOOP_COUNT positions, position p showing store p % size, and the page starts
 * near the middle so it can turn both ways. A tap opens the store.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.StoreHolder> {
    /**
     * With 3 stores, positions 0 to 99999 cycle through stores 0, 1, 2, 0, ...; position 7 shows
     * store 1.
     */
    private static final int LOOP_COUNT = 100000;
    private Context mContext;
    /**
     * A separate list, so later changes to the caller's list reach the carousel only through
     * setData.
     */
    private List<StoreListBean.DataBean> mList = new ArrayList<>();

    public MyAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<StoreListBean.DataBean> list) {
        // A null list simply leaves mList empty, which makes getItemCount 0.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public StoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mall_store, parent, false);
        return new StoreHolder(view);
    }

    @Override
    public void onBindViewHolder(StoreHolder holder, int position) {
        // The modulo never divides by zero: with an empty list getItemCount is 0, so nothing is
        // bound. For example, 5 stores at position 50002 give store 2.
        final StoreListBean.DataBean store = mList.get(position % mList.size());
        holder.mTvName.setText(store.getStore_name());
        // Shows load_the while the logo loads and load_erron if it fails.
        Glide.with(mContext).load(store.getStore_logo()).placeholder(R.drawable.load_the)
                .error(R.drawable.load_erron).into(holder.mIvLogo);
        // Set on every bind because holders are reused; the captured final store makes a tap open
        // the store bound to the card at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, StoreActivity.class);
                // StoreActivity gets the store's id, logo and name under the keys "id", "logo" and
                // "storeName".
                intent.putExtra("id", store.getStore_id());
                intent.putExtra("logo", store.getStore_logo());
                intent.putExtra("storeName", store.getStore_name());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // 0 for an empty list keeps onBindViewHolder from ever running with nothing to show.
        return mList.isEmpty() ? 0 : LOOP_COUNT;
    }

    /**
     * Looks up the logo and name views once per card so each bind reuses them.
     */
    public static class StoreHolder extends RecyclerView.ViewHolder {
        ImageView mIvLogo;
        TextView mTvName;

        StoreHolder(View itemView) {
            super(itemView);
            mIvLogo = (ImageView) itemView.findViewById(R.id.iv_mall_store_logo);
            mTvName = (TextView) itemView.findViewById(R.id.tv_mall_store_name);
        }
    }
}
