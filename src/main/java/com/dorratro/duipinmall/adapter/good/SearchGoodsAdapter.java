/*
 * Lists stores returned by a search. Each row shows the store name, a rounded-corner logo from the
 * image host, an optional tag, up to two activity texts, a points-discount label, monthly sales
 * and a distance in m or km. Tapping a row converts its bean to the store-list bean type through
 * Gson and opens ShopHomeActivity with it under the extra "beanan". The constructor keeps the
 * caller's list itself, so the caller must notify the adapter after changing it.
 */
package com.dorratro.duipinmall.adapter.good;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.ShopHomeActivity;
import com.dorratro.duipinmall.bean.SearchShopListBean;
import com.dorratro.duipinmall.bean.ShopListBean;
import com.dorratro.duipinmall.utils.BaseUtils;
import com.dorratro.duipinmall.widget.GlideRoundTransform;

import java.text.DecimalFormat;
import java.util.List;

public class SearchGoodsAdapter extends RecyclerView.Adapter {

    private List<SearchShopListBean.DataBean.ListBean> dataList;
    private Context mContext;

    public SearchGoodsAdapter(Context context, List<SearchShopListBean.DataBean.ListBean> list) {
        dataList = list;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recylist, parent, false);
        MyHoude myHoude = new MyHoude(view);
        return myHoude;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((MyHoude) holder).mTvNames.setText(dataList.get(position).getStore_name());
        Glide.with(mContext).load("http://img.storefront.example/" + dataList.get(position).getStore_heard())
                .transform(new GlideRoundTransform(mContext, 5))
                .into(((MyHoude) holder).mImgGoods);
        double discount_discount1 = BaseUtils.discountFigure(dataList.get(position).getPoint_discount());
        // String.valueOf on the double prints a whole figure with ".0", and that text goes into
        // the "积分抵扣后…折" label below.
        String discount = String.valueOf(discount_discount1);
        // A null or empty name puts "商家未上传标签" in mTv_store_name.
        if (!TextUtils.isEmpty(dataList.get(position).getStore_name())) {
            ((MyHoude) holder).mTv_store_name.setText(dataList.get(position).getStore_name());
        } else {
            ((MyHoude) holder).mTv_store_name.setText("商家未上传标签");
        }
        // INVISIBLE rather than GONE keeps the tag's space, so the row layout doesn't shift.
        if (!TextUtils.isEmpty(dataList.get(position).getStore_tag())) {
            ((MyHoude) holder).mTag_list.setText(dataList.get(position).getStore_tag());
            ((MyHoude) holder).mTag_list.setVisibility(View.VISIBLE);
        } else {
            ((MyHoude) holder).mTag_list.setVisibility(View.INVISIBLE);
        }
        // Entry 1 of the activity list fills mTv_jian and entry 0 fills mTv_one_time, and an empty
        // entry shows "商家暂无优惠". A one-element list fills only mTv_one_time. A null or empty list
        // sets both through setTextMsm.
        if (dataList.get(position).getStore_actives() != null) {
            if (dataList.get(position).getStore_actives().size() > 0) {
                if (dataList.get(position).getStore_actives().size() > 1
                        && !TextUtils.isEmpty(dataList.get(position).getStore_actives().get(1))) {
                    ((MyHoude) holder).mTv_jian.setText(dataList.get(position).getStore_actives().get(1));
                } else {
                    ((MyHoude) holder).mTv_jian.setText("商家暂无优惠");
                }
                /*买单活动*/
                if (!TextUtils.isEmpty(dataList.get(position).getStore_actives().get(0))) {
                    ((MyHoude) holder).mTv_one_time.setText(dataList.get(position).getStore_actives().get(0));
                } else {
                    ((MyHoude) holder).mTv_one_time.setText("商家暂无优惠");
                }
            } else {
                setTextMsm((MyHoude) holder);
            }
        } else {
            setTextMsm((MyHoude) holder);
        }

        /*
         * 积分折扣*/
        ((MyHoude) holder).mTvStoreDiscounts.setText("积分抵扣后" + discount + "折");
        /*月售*/
        ((MyHoude) holder).mTvNumber.setText(dataList.get(position).getStore_sales());
        /*商家距离*/
        double distance = (dataList.get(position).getDistance()) * 1000;
        // The value is multiplied by 1000 and then handled as metres.
        Log.i("520it", "distance:" + distance);
        // Up to 1000 the metres are truncated to an int, so 0.3567 gives 356.7 and "356m". Above
        // that the value is divided back and formatted with ".##", so 2.456 gives "2.46km" and 3.0
        // gives "3km".
        if (distance <= 1000) {
            ((MyHoude) holder).mTv_distance_s.setText(String.valueOf((int) distance + "m"));
        } else if (distance > 1000) {
            // 大于1000m显示
            distance = distance / 1000;
            DecimalFormat df = new DecimalFormat(".##");
            ((MyHoude) holder).mTv_distance_s.setText(df.format(distance) + "km");
        }
        ((MyHoude) holder).mLinItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShopHomeActivity.class);
                ShopListBean.DataBean.StoreListBean storeListBean = jsonitem(dataList.get(position));
                intent.putExtra("beanan", storeListBean);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * The Gson round trip copies fields whose JSON names match. Fields the target lacks are
     * dropped, and fields the source lacks keep their defaults, so ShopHomeActivity only receives
     * data the two beans name alike.
     */
    private ShopListBean.DataBean.StoreListBean jsonitem(SearchShopListBean.DataBean.ListBean listBean) {
        Gson gson = new Gson();
        String beanstr = gson.toJson(listBean);
        ShopListBean.DataBean.StoreListBean storeListBean = gson.fromJson(beanstr, ShopListBean.DataBean.StoreListBean.class);
        return storeListBean;
    }

    /**
     * Shared fallback for a null or empty activity list, writing "商家暂无优惠" into both activity
     * texts.
     */
    private void setTextMsm(MyHoude holder) {
        holder.mTv_jian.setText("商家暂无优惠");
        holder.mTv_one_time.setText("商家暂无优惠");
    }

    //返回item的个数
    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return dataList != null ? dataList.size() : 0;
    }

    class MyHoude extends RecyclerView.ViewHolder {
        private LinearLayout mLinItems;
        private ImageView mImgGoods;
        private TextView mTvNames;
        private TextView mTvDistance;
        private TextView mTvNumber;
        private TextView mTvStoreDiscounts;
        private TextView mTv_store_name;
        private TextView mTag_list;
        /*
         *显示减，首，买单*/
        private LinearLayout mLin_s;
        private TextView mTv_jian;
        private TextView mTv_shou;
        private TextView mTv_one_time;
        /**
         * This view receives the distance text set in onBindViewHolder.
         */
        private TextView mTv_distance_s;

        public MyHoude(View itemView) {
            super(itemView);
            mLinItems = (LinearLayout) itemView.findViewById(R.id.lin_items);
            mImgGoods = (ImageView) itemView.findViewById(R.id.img_goods);
            mTvNames = (TextView) itemView.findViewById(R.id.tv_names);
            mTvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
            mTvNumber = (TextView) itemView.findViewById(R.id.tv_number);
            mTvStoreDiscounts = (TextView) itemView.findViewById(R.id.tv_store_discounts);
            mTv_store_name = (TextView) itemView.findViewById(R.id.tv_store_name);
            mTag_list = (TextView) itemView.findViewById(R.id.tag_list);
            mLin_s = (LinearLayout) itemView.findViewById(R.id.lin_s);
            mTv_jian = (TextView) itemView.findViewById(R.id.tv_jian);
            mTv_shou = (TextView) itemView.findViewById(R.id.tv_shou);
            mTv_one_time = (TextView) itemView.findViewById(R.id.tv_one_time);
            mTv_distance_s = (TextView) itemView.findViewById(R.id.tv_distance_s);

        }
    }
}
