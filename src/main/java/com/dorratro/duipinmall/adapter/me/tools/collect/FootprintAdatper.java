/*
 * Lists browsed goods with image and title, reusing the favorites row layout with its cancel icon
 * hidden. Tapping a row's container opens goods detail for that row's model id. addData appends
 * further pages to the list passed in at construction and refreshes everything.
 */
package com.dorratro.duipinmall.adapter.me.tools.collect;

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
import com.dorratro.duipinmall.activity.good.NewGoodsDetailActivity;
import com.dorratro.duipinmall.bean.FootprintBean;

import java.util.List;

public class FootprintAdatper extends RecyclerView.Adapter {
    private Context mContext;
    private List<FootprintBean.DataBean.ListBean> mList;

    /**
     * The list is kept by reference, so addData also grows the caller's list.
     */
    public FootprintAdatper(Context context, List<FootprintBean.DataBean.ListBean> list) {
        mContext = context;
        mList = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tools_collect, parent, false);
        Houde houde = new Houde(view);
        return houde;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cancel icon is hidden on every bind because the shared layout shows it for
        // favorites.
        Glide.with(mContext).load(mList.get(position).getGoods_image()).into(((Houde) holder).mItemCollectIvPic);
        ((Houde) holder).mItemCollectIvCancel.setVisibility(View.GONE);
        ((Houde) holder).mItemCollectTvTitle.setText(mList.get(position).getGoods_title());
        ((Houde) holder).mLine_chack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(mContext, NewGoodsDetailActivity.class);
                // The model id is sent both as goodId and as model_id, the same pair favorites use
                // for goods.
                i.putExtra("goodId", mList.get(position).getModel_id());
                i.putExtra("model_id",mList.get(position).getModel_id());
                mContext.startActivity(i);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList != null ? mList.size() : 0;
    }

    public void addData(List<FootprintBean.DataBean.ListBean> list) {
        // A null or empty page, or a null backing list, changes nothing and skips the refresh.
        if (mList != null && list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }


    class Houde extends RecyclerView.ViewHolder {
        public ImageView mItemCollectIvPic;
        public TextView mItemCollectTvTitle;
        public TextView mItemCollectTvPrice;
        public ImageView mItemCollectIvCancel;
        public LinearLayout mLine_chack;

        public Houde(View itemView) {
            super(itemView);
            mItemCollectIvPic = (ImageView) itemView.findViewById(R.id.item_collect_iv_pic);
            mItemCollectTvTitle = (TextView) itemView.findViewById(R.id.item_collect_tv_title);
            mItemCollectTvPrice = (TextView) itemView.findViewById(R.id.item_collect_tv_price);
            mItemCollectIvCancel = (ImageView) itemView.findViewById(R.id.item_collect_iv_cancel);
            mLine_chack = (LinearLayout) itemView.findViewById(R.id.line_chack);
        }
    }
}
