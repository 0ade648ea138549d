/*
 * Lists a shop's goods. Each row loads the product image with a placeholder, shows the title,
 * shows a struck-through price equal to goods_price plus goods_points, and shows a price after
 * point_discount rounded to two decimals by getRmb. newData replaces the rows and addData appends
 * them, each followed by a full redraw.
 */
package com.dorratro.duipinmall.adapter.good;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.GoodItemListBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RecyclerVIewAdapterGoods extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Created in the constructor and never reassigned, so it is never null here.
     */
    private List<GoodItemListBean> mBody;

    public RecyclerVIewAdapterGoods(Context context) {
        mContext = context;
        mBody = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_shop_goods_recyclerview, parent,false);
        Holder holder = new Holder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        Glide.with(mContext).load(mBody.get(position).getGoods_image())
                .placeholder(R.drawable.load_the)
                .into(((Holder) holder).mIv_goods_shop);
        ((Holder)holder).rmb_gang.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
         ((Holder)holder).mTv_goods_name.setText(mBody.get(position).getGoods_title());
          // The struck-through figure is the raw sum, so price 90 plus points 10 shows "¥100.0",
          // because String.valueOf on a double keeps the ".0".
          double goodsPrice =mBody.get(position).getGoods_price()+mBody.get(position).getGoods_points();
          ((Holder)holder).rmb_gang.setText("¥"+ String.valueOf(goodsPrice));
         /*积分抵扣后的价格*/
        /*抵扣率*/
         double point_discount =Double.parseDouble(mBody.get(position).getPoint_discount());
         /*商品价钱*/
          double goods_price =mBody.get(position).getGoods_price();
         /*积分价钱*/
          double goods_points =mBody.get(position).getGoods_points();
          // point_discount is parsed from a string with Double.parseDouble, so a null or
          // non-numeric rate throws before any branch is reached.
          double discountedPrice;
            // A rate of 0 subtracts nothing, so the result is the full sum. A rate between 0 and 1
            // scales the sum, for example 100 × 0.8 gives 80.0. Any other rate shows the full sum.
            if(point_discount ==0){

                discountedPrice = (goods_price+goods_points)-(goods_price+goods_points)*point_discount;
                ((Holder)holder).tv_integral_price.setText(String.valueOf("¥"+getRmb(discountedPrice)));
            }else if (point_discount>0&&point_discount<1){
                 discountedPrice = (goods_price+goods_points)*point_discount;
                ((Holder)holder).tv_integral_price.setText(String.valueOf("¥"+getRmb(discountedPrice)));
            }else {
                discountedPrice = (goods_price+goods_points);
                ((Holder)holder).tv_integral_price.setText(String.valueOf("¥"+getRmb(discountedPrice)));
            }


    }
    /*
    * 获得两位小数*/
    public double getRmb(double f) {
        // new BigDecimal(double) takes the exact binary value before half-up rounding to two
        // places. 80.125 is exact in binary and becomes 80.13, while 1.005 is stored slightly
        // below and becomes 1.0.
        BigDecimal bd = new BigDecimal(f);
        double f1 = bd.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                 return f1;
    }
    @Override
    public int getItemCount() {
        return mBody != null ? mBody.size() : 0;
    }
    public void addData(List<GoodItemListBean> data) {
        // Appends, so rows from earlier pages stay in front.
        mBody.addAll(data);
        //刷新
        notifyDataSetChanged();
    }
    public void newData( List<GoodItemListBean> body) {
        // Clearing first keeps rows from a previous query out of the new result.
        mBody.clear();
        Log.i("520it","mBody:"+mBody);
        Log.i("520it","body:"+body);
        mBody.addAll(body);
        //刷新
        notifyDataSetChanged();
    }

    /**
     * Looks up the four views once per holder. The strike-through flag on rmb_gang is applied in
     * onBindViewHolder, not here.
     */
    class Holder extends RecyclerView.ViewHolder {
         public ImageView mIv_goods_shop;
         private TextView rmb_gang;
        public TextView mTv_goods_name;


        public TextView tv_integral_price;
        public Holder(View itemView) {
            super(itemView);
          mIv_goods_shop = itemView.findViewById(R.id.iv_goods_shop);
          rmb_gang = itemView.findViewById(R.id.rmb_gang);
          mTv_goods_name = itemView.findViewById(R.id.tv_shop_name);
           tv_integral_price = itemView.findViewById(R.id.tv_integral_price);
        }
    }
}
