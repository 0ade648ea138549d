/*
 * Shows stores from an Offline1bean response as rows with name, distance, sales count and header
 * image, and opens ShopHomeActivity for the tapped store. Each bind, count and click reads the
 * store list again through mbody's getData().getStoreList(), so that response object is the shared
 * state. addData appends a further page into the list that getter returns and then redraws every
 * row.
 */
package com.dorratro.duipinmall.adapter.good;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.ShopHomeActivity;
import com.dorratro.duipinmall.bean.Offline1bean;

import java.util.List;

/**
 * 门店首页
 */
public class ShopHomeFragmentAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<Offline1bean.DataBean.StoreListBean> mList;
    private Offline1bean mbody;

    /**
     * body must hold non-null data and a non-null store list, because getItemCount and every bind
     * dereference them without checks.
     */
    public ShopHomeFragmentAdapter(Context context, Offline1bean body) {
        mbody = body;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recylist, parent, false);
        MyHoude myHoude = new MyHoude(view);
        return myHoude;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The distance is shown as its string form followed by km, so 1.5 becomes "1.5km". The
        // sales value is set exactly as given.
        Log.i("520it", "position:" + position + mbody.getData().getStoreList().get(position).getStore_heard());
        ((MyHoude) holder).mTvNames.setText(mbody.getData().getStoreList().get(position).getStore_name());
        ((MyHoude) holder).mTvDistance.setText(String.valueOf(mbody.getData().getStoreList().get(position).getDistance() + "km"));
        ((MyHoude) holder).mTvNumber.setText(mbody.getData().getStoreList().get(position).getStore_sales());

        Glide.with(mContext).load(mbody.getData().getStoreList().get(position).getStore_heard()).into(((MyHoude) holder).mImgGoods);
        ((MyHoude) holder).mLinItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is final, so the listener looks up the store at that same index when
                // tapped. The store id goes to ShopHomeActivity under the extra key tag_store.
                Intent intent = new Intent(mContext, ShopHomeActivity.class);
                Log.i("520it", "getStore_id()" + mbody.getData().getStoreList().get(position).getStore_id());
                intent.putExtra("tag_store", mbody.getData().getStoreList().get(position).getStore_id());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mbody.getData().getStoreList().size();
    }
    /**
     * Uses notifyDataSetChanged rather than a range insert, so every visible row is rebound after
     * the append.
     */
    public void addData(Offline1bean body) {
        mList = mbody.getData().getStoreList();

        mList.addAll(body.getData().getStoreList());
        notifyDataSetChanged();
    }

    /**
     * Looks up each child of item_recylist once per inflated view, so binds avoid repeated
     * findViewById calls.
     */
    class MyHoude extends RecyclerView.ViewHolder {
        public LinearLayout mLinItems;
        public ImageView mImgGoods;
        public TextView mTvNames;
        public TextView tv_store_discounts;
        public TextView mTvDistance;
        public TextView mTvNumber;

        public MyHoude(View itemView) {
            super(itemView);
            mLinItems = (LinearLayout) itemView.findViewById(R.id.lin_items);
            mImgGoods = (ImageView) itemView.findViewById(R.id.img_goods);
            mTvNames = (TextView) itemView.findViewById(R.id.tv_names);
            mTvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
            mTvNumber = (TextView) itemView.findViewById(R.id.tv_number);
            tv_store_discounts = (TextView) itemView.findViewById(R.id.tv_store_discounts);
        }
    }
}
