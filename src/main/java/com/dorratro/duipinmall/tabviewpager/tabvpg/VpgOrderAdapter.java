/*
 * Shows a list of goods beans as item_footer_good rows. Each row shows the price with a ¥ sign and
 * a trailing "+", the title, the points with "积分" in blue, and an image loaded through Glide.
 * Tapping a row opens GoodDetailActivity with the bean's model id. The adapter keeps the caller's
 * list itself rather than a copy, so insertData and any outside change to that list both alter
 * what is shown.
 */
package com.dorratro.duipinmall.tabviewpager.tabvpg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.GoodDetailActivity;
import com.dorratro.duipinmall.bean.MemeerLike;

import java.util.List;

public class VpgOrderAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Shared with the caller. It may be null for an empty display, but insertData needs it
     * non-null.
     */
    private List<MemeerLike.DataBean.GoodsListBean> mDatas;

    public VpgOrderAdapter(List<MemeerLike.DataBean.GoodsListBean> datas, Context context) {
        this.mContext = context;
        this.mDatas = datas;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_footer_good, parent, false);
        GoodViewHolder holder = new GoodViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((GoodViewHolder) holder).mRecommendGoodTvPrice.setText("¥" + mDatas.get(position).getGoods_price()+"+");
        ((GoodViewHolder) holder).mRecommendGoodTvTitle.setText(mDatas.get(position).getGoods_title());
        ((GoodViewHolder) holder).mRecommendGoodTvIntegral.setText(mDatas.get(position).getGoods_points() + "积分");
        ((GoodViewHolder) holder).mRecommendGoodTvIntegral.setTextColor(Color.parseColor("#3f9cfb"));
        ((GoodViewHolder) holder).mLineClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, GoodDetailActivity.class);
                // The same model id goes out under both "goodId" and "model_id", so
                // GoodDetailActivity can read it by either key.
                i.putExtra("goodId", mDatas.get(position).getModel_id());
                i.putExtra("model_id", mDatas.get(position).getModel_id());
                mContext.startActivity(i);
            }
        });
        // Because the holder is reused, each bind loads the image again and replaces whatever the
        // recycled row showed before.
        Glide.with(mContext).load(mDatas.get(position).getGoods_image()).into(((GoodViewHolder) holder).mRecommendGoodIvImg);
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    public void insertData(List<MemeerLike.DataBean.GoodsListBean> datas){
        // Appends in place to the list given to the constructor. notifyDataSetChanged then redraws
        // every row, not only the new ones.
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Finds the row's views once per inflated layout, so binding does not search the view tree
     * again.
     */
    class GoodViewHolder extends RecyclerView.ViewHolder {
        // 点击商品的线性布局
        private LinearLayout mLineClick;
        // 推荐商品的图标
        private ImageView mRecommendGoodIvImg;
        // 推荐商品的文字
        private TextView mRecommendGoodTvTitle;
        // 推荐商品的价格
        private TextView mRecommendGoodTvPrice;
        // 推荐商品的积分
        private TextView mRecommendGoodTvIntegral;

        public GoodViewHolder(View itemView) {
            super(itemView);
            mLineClick = (LinearLayout) itemView.findViewById(R.id.line_click);
            mRecommendGoodIvImg = (ImageView) itemView.findViewById(R.id.recommend_good_iv_img);
            mRecommendGoodTvTitle = (TextView) itemView.findViewById(R.id.recommend_good_tv_title);
            mRecommendGoodTvPrice = (TextView) itemView.findViewById(R.id.recommend_good_tv_price);
            mRecommendGoodTvIntegral = (TextView) itemView.findViewById(R.id.recommend_good_tv_integral);
        }
    }
}
