/*
 * Shows search-result goods in a RecyclerView using only layout "two", with the same layout for
 * every row. onCreateViewHolder inflates the row and wires its image and three text views into the
 * holder, and onBindViewHolder fills them from the goods at that position. Unlike
 * SearchResultAdapter, the last text shows the return proportion as a percentage and rows have no
 * click handling.
 */
package com.dorratro.duipinmall.adapter.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.SearchResultBean;

import java.util.List;

public class SearchResultTwoAdapter extends RecyclerView.Adapter<SearchResultTwoAdapter.ViewHolder> {
    private Context context;
    private List<SearchResultBean.DataBean.GoodsListBean> goodsList;
    private LayoutInflater inflater;

    public SearchResultTwoAdapter(Context context, List<SearchResultBean.DataBean.GoodsListBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // The list is not null-checked, so the constructor must receive a non-null list.
        return goodsList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_search_result_content_two, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        holder.ivHead = view.findViewById(R.id.item_search_result_content_two_iv_head);
        holder.tvTitle = view.findViewById(R.id.item_search_result_content_two_tv_title);
        holder.tvMoney = view.findViewById(R.id.item_search_result_content_two_tv_money);
        holder.tvRebate = view.findViewById(R.id.item_search_result_content_two_tv_rebate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // Glide loads the image asynchronously with both source and resized versions kept in its
        // disk cache.
        Glide.with(context).load(goodsList.get(i).getGoods_image()).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.ivHead);
        viewHolder.tvTitle.setText(goodsList.get(i).getGoods_title());
        viewHolder.tvMoney.setText("￥"+goodsList.get(i).getGoods_price());
        // The proportion is appended with a percent sign, e.g. 15 becomes "15%".
        viewHolder.tvRebate.setText(goodsList.get(i).getProportion_return()+"%");

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvTitle;
        TextView tvMoney;
        TextView tvRebate;

        ViewHolder(View arg0){
            super(arg0);
        }
    }
}
