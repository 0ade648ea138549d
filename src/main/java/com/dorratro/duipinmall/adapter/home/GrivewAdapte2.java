/*
 * Feeds every home entrance in the list to an AdapterView, one cell per entry with a name and an
 * icon. Clicking a cell opens the class-goods screen with that entry's name and URL. getView
 * reuses convertView and the ViewHolder kept in its tag, so the child views are looked up only
 * when a new cell is inflated.
 */
package com.dorratro.duipinmall.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.NewClassGoodsActivity;
import com.dorratro.duipinmall.bean.DataInfoBean;

import java.util.List;

/**
 * 首页入口
 */
public class GrivewAdapte2 extends BaseAdapter {
    private Context mContext;
    private List<DataInfoBean> mDatas;
    private List<DataInfoBean> homeEntrances;



    public GrivewAdapte2(Context context, List<DataInfoBean> datas) {
        mContext = context;
        mDatas = datas;
        // Both fields point to the same list. The count comes from mDatas, while cell contents and
        // clicks come from homeEntrances.
        homeEntrances = datas;

    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so getItem and getView are not asked for any position.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever entries move.
        return position;


    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;

        // A new cell is inflated only when there is no recycled view, and its holder is kept in
        // the view's tag for later reuse.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_home_entrance, null, false);
            viewHolder = new ViewHolder();
            viewHolder.entranceNameTextView = (TextView) view.findViewById(R.id.entrance_name);
            viewHolder.entranceIconImageView = (ImageView) view.findViewById(R.id.entrance_image);
            // Clicks are caught on the item_main layout inside the cell, not on the cell root.
            viewHolder.itemView = (LinearLayout) view.findViewById(R.id.item_main);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }


        viewHolder.entranceNameTextView.setText(homeEntrances.get(position).getName());
        String img = homeEntrances.get(position).getImg();
        Glide.with(mContext)
                .load(img)
                .placeholder(R.drawable.ic_default)
                .into(viewHolder.entranceIconImageView);
        // A new listener is set on each getView call, so a reused cell opens the entry at its
        // current position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataInfoBean dataBean = homeEntrances.get(position);
                Intent intent = new Intent(mContext, NewClassGoodsActivity.class);
                intent.putExtra(NewClassGoodsActivity.GOODS_CLASS_NAME, dataBean.getName());
                intent.putExtra(NewClassGoodsActivity.GOODS_CLASS_URL, dataBean.getUrl());
                mContext.startActivity(intent);
            }
        });

        return view;
    }

    private class ViewHolder {
        public ImageView entranceIconImageView;
        public TextView entranceNameTextView;
        public LinearLayout itemView;

    }

}
