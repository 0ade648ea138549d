/*
 * Binds search-result goods to a RecyclerView in one of two row layouts, chosen by a single switch
 * value that applies to every row at once. getItemViewType returns that switch for every position,
 * so onCreateViewHolder inflates layout "one" for 1000 and layout "two" for any other value, then
 * wires four views into the shared ViewHolder. onBindViewHolder fills image, title, price and
 * points, and a tap opens the goods detail screen. Neither setter notifies the adapter, so the
 * caller has to trigger a refresh after changing the list or the switch.
 */
package com.dorratro.duipinmall.adapter.search;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.NewGoodsDetailActivity;
import com.dorratro.duipinmall.bean.SearchResultBean;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {
    private Context context;
    private List<SearchResultBean.DataBean.GoodsListBean> goodsList;
    /**
     * Layout selector for all rows: 1000, the default, picks layout one and anything else picks
     * layout two.
     */
    private int mySwitch = 1000;

    /**
     * Only swaps the list reference; getItemCount and onBindViewHolder read the new list on the
     * next layout pass.
     */
    public void setGoodsList(List<SearchResultBean.DataBean.GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public void setMySwitch(int mySwitch) {
        this.mySwitch = mySwitch;
    }

    public int getMySwitch() {
        return mySwitch;
    }

    private LayoutInflater inflater;

    public SearchResultAdapter(Context context, List<SearchResultBean.DataBean.GoodsListBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list given to the constructor or setter must be
        // non-null.
        return goodsList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        ViewHolder holder;
        // viewType is the value getItemViewType returned, which is always the current mySwitch.
        if(viewType==1000){
            view = inflater.inflate(R.layout.item_search_result_content_one, viewGroup, false);
            holder = new SearchResultAdapter.ViewHolder(view);
            holder.ivHead = view.findViewById(R.id.item_search_result_content_one_iv_head);
            holder.tvTitle = view.findViewById(R.id.item_search_result_content_one_tv_title);
            holder.tvMoney = view.findViewById(R.id.item_search_result_content_one_tv_money);
            holder.tvRebate = view.findViewById(R.id.item_search_result_content_one_tv_rebate);
        }else{
            view = inflater.inflate(R.layout.item_search_result_content_two, viewGroup, false);
            holder = new SearchResultAdapter.ViewHolder(view);
            holder.ivHead = view.findViewById(R.id.item_search_result_content_two_iv_head);
            holder.tvTitle = view.findViewById(R.id.item_search_result_content_two_tv_title);
            holder.tvMoney = view.findViewById(R.id.item_search_result_content_two_tv_money);
            holder.tvRebate = view.findViewById(R.id.item_search_result_content_two_tv_rebate);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        Log.i("520it","goodsList.get(i).getGoods_price():"+goodsList.get(i).getGoods_price());
        // Glide loads the image asynchronously and caches it on disk under DiskCacheStrategy.ALL.
        Glide.with(context).load(goodsList.get(i).getGoods_image()).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.ivHead);
        viewHolder.tvTitle.setText(goodsList.get(i).getGoods_title());
        // Price and points are plain string concatenations, e.g. price 12.5 and points 30 give
        // "￥12.5" and "+30积分".
        viewHolder.tvMoney.setText("￥"+goodsList.get(i).getGoods_price());
        viewHolder.tvRebate.setText("+"+goodsList.get(i).getGoods_points()+"积分");
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks the goods up by the position i captured when this row was bound.
                SearchResultBean.DataBean.GoodsListBean good = goodsList.get(i);
                // Both the goodId and model_id extras are filled from getModel_id.
                String goodId = good.getModel_id();
                String model_id = good.getModel_id();
                Log.i("520it","good.getModel_id():"+good.getModel_id());
                Intent i=new Intent(context,NewGoodsDetailActivity.class);
                i.putExtra("goodId",goodId);
                i.putExtra("model_id",model_id);
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return getMySwitch();
    }

    /**
     * The constructor only stores the item view; the four fields stay null until
     * onCreateViewHolder assigns them from the chosen layout.
     */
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
