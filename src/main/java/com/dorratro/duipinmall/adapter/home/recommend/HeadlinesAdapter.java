/*
 * Shows headline entries, each with a title and a cover image, through a plain RecyclerView
 * adapter. onCreateViewHolder inflates one row layout and wraps it in Houde, which looks up its
 * three views once. onBindViewHolder fills those views from the shared list and adds a click
 * handler that opens HeadlinesWebActivity with the entry's id. The adapter stores the list
 * reference it is given, so a caller that changes the list must notify the adapter.
 */
package com.dorratro.duipinmall.adapter.home.recommend;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.webview.HeadlinesWebActivity;
import com.dorratro.duipinmall.bean.RecommendBulletin;

import java.util.List;

public class HeadlinesAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<RecommendBulletin.DataBean> mList;

    public HeadlinesAdapter(Context context, List<RecommendBulletin.DataBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.headlines_adapter_item, parent, false);
        Houde houde = new Houde(view);
        return houde;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        ((Houde) holder).mTvName.setText(mList.get(position).getTitle());
        // A default drawable shows while the cover image loads.
        Glide.with(mContext).load(mList.get(position).getCover_img()).placeholder(R.drawable.ic_default).into(((Houde) holder).mIvBack);
        ((Houde) holder).mLine_chack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, HeadlinesWebActivity.class);
                // Lets the activity start from a context that is not an Activity, such as an
                // application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The web screen receives the entry's id under the key TAG.
                intent.putExtra("TAG",mList.get(position).getAr_id());

                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Keeps the row's title, image and clickable container, so binding needs no repeated
     * findViewById calls.
     */
    class Houde extends RecyclerView.ViewHolder {
        private TextView mTvName;
        private ImageView mIvBack;
        private LinearLayout mLine_chack;

        public Houde(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mIvBack = (ImageView) itemView.findViewById(R.id.iv_back);
            mLine_chack = (LinearLayout) itemView.findViewById(R.id.line_chack);
        }
    }
}
