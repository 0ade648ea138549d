/*
 * Recycler adapter for a row of icon entries. Each cell shows the entry's name and image, and a
 * tap opens a screen picked by the entry's type, using the same type-to-screen mapping as
 * BannerPagerHolder. The list stays null until setData is first called, and getItemCount reports
 * zero until then, so no cell is bound before data arrives.
 */
package com.dorratro.duipinmall.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.recommend.GoodListActivity;
import com.dorratro.duipinmall.activity.webview.BeamWebActivity;
import com.dorratro.duipinmall.mall.bean.IconBean;
import com.dorratro.duipinmall.mall.ui.SearchListActivity;

import java.util.ArrayList;
import java.util.List;

public class ButtAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<IconBean.DataBean> mList;

    public ButtAdapter(Context context) {
        mContext = context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every cell uses the same layout, so viewType is not consulted and each holder returned
        // is a Hodes, which the casts in onBindViewHolder rely on.
        View view = View.inflate(mContext, R.layout.butt_item_recy, null);
        Hodes hodes = new Hodes(view);
        return hodes;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((Hodes) holder).mTvs.setText(mList.get(position).getName());
        // An empty or null image address skips the Glide load for this cell.
        if (!TextUtils.isEmpty(mList.get(position).getImg())) {
            Glide.with(mContext).load(mList.get(position).getImg()).into(((Hodes) holder).image_icons);
        }
        ((Hodes) holder).mRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Types 1 and 8 open a web page at url plus classify id, types 3, 4 and 7 open the
                // search list with the entry, type 5 opens a goods list, and 2, 6 or any other
                // type does nothing. The position was captured at bind time, while mList is read
                // at tap time, so the entry used is whatever sits at that index when the tap
                // happens.
                switch (mList.get(position).getType()) {
                    case "1":
                    case "8":
                        String weburl=mList.get(position).getUrl()+mList.get(position).getClassify_id();
                        Intent intent=new Intent(mContext,BeamWebActivity.class);
                        intent.putExtra("weburl",weburl);
                        mContext.startActivity(intent);
                        break;
                    case "2":
                        break;
                    case "3":
                    case "4":
                    case "7":
                        startIntent(position);
                        break;
                    case "5":
                        nextGoodListActivity(mList.get(position).getName(),mList.get(position).getUrl());
                        break;
                    case "6":
                        break;
                    default:
                        break;
                }

            }
        });
    }

    private void nextGoodListActivity(String title,String url) {
        Intent goodListIntent = new Intent(mContext, GoodListActivity.class);
        goodListIntent.putExtra("title",title);
        goodListIntent.putExtra("Aid",url);
        mContext.startActivity(goodListIntent);
    }
    private void startIntent(int position) {
        Intent intent = new Intent(mContext, SearchListActivity.class);
        intent.putExtra("tag", "图标");
        intent.putExtra("DataBean", mList.get(position));
        mContext.startActivity(intent);
    }

    /**
     * Replaces the adapter's contents with the elements of list, creating the backing list on
     * first use. list must be non-null because addAll is called on it, and later changes to the
     * caller's list do not reach the adapter because its elements are copied into a list the
     * adapter owns.
     */
    public void setData(List<IconBean.DataBean> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();


    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Holds the name text, icon image and clickable container, looked up once per inflated cell.
     */
    class Hodes extends RecyclerView.ViewHolder {
        private TextView mTvs;
        private ImageView image_icons;
        private RelativeLayout mRelative;

        public Hodes(View itemView) {
            super(itemView);
            mTvs = (TextView) itemView.findViewById(R.id.tv_s);
            image_icons = (ImageView) itemView.findViewById(R.id.image_icons);
            mRelative = (RelativeLayout) itemView.findViewById(R.id.relative);
        }
    }
}
