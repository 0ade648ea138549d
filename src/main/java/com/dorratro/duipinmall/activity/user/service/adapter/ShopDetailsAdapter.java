/*
 * Renders store rows for the store list screen: head image, name, creation time, today's and total
 * member counts, and address. The list starts unset and is replaced as a whole by setDataList,
 * which redraws everything; getItemCount returns zero until then. When a row has a stored head
 * image name, that name is appended to a fixed image host to build the Glide URL; otherwise a
 * bundled default image is shown. A long press on the address area shows the full address in a
 * toast.
 */
package com.dorratro.duipinmall.activity.user.service.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.ShopDetailsBean;

import java.util.List;

/**
 * 门店详情适配器
 */
public class ShopDetailsAdapter extends RecyclerView.Adapter {
    /**
     * 上下文环境
     */
    private Context context;
    /**
     * 数据集合
     */
    private List<ShopDetailsBean.DataBean> dataList;
    /**
     * The inflater is created once from the constructor context and reused for every row.
     */
    private LayoutInflater inflater;

    public ShopDetailsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    /**
     * 设置数据
     *
     * @param dataList 门店数据
     */
    public void setDataList(List<ShopDetailsBean.DataBean> dataList) {
        // The passed list is kept as given, not copied, so later changes by the caller show up at
        // the next rebind.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_shop_details, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (!TextUtils.isEmpty(dataList.get(position).getStore_heard())) {
            Glide.with(context).load("http://img.shop.example/" + dataList.get(position).getStore_heard()).into(((ViewHolder) holder).mShopDetailsIvHead);
        } else {
            Glide.with(context).load(R.drawable.ic_default).into(((ViewHolder) holder).mShopDetailsIvHead);
        }
        ((ViewHolder) holder).mShopDetailsTvTime.setText(dataList.get(position).getStore_creat_time());
        ((ViewHolder) holder).mShopDetailsTvName.setText(dataList.get(position).getStore_name());
        ((ViewHolder) holder).mShopDetailsTvDayUser.setText(dataList.get(position).getStore_today() + "人");
        ((ViewHolder) holder).mShopDetailsTvTotalUser.setText(dataList.get(position).getStore_total() + "人");
        ((ViewHolder) holder).mTvAddress.setText(dataList.get(position).getAddress());
        ((ViewHolder) holder).relative_address.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Toast.makeText(context, dataList.get(position).getAddress(), Toast.LENGTH_SHORT).show();
                // Returning false leaves the long press unconsumed, so the view's own click
                // handling may still follow.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * 头像
         */
        private ImageView mShopDetailsIvHead;
        /**
         * 店名
         */
        private TextView mShopDetailsTvName;
        /**
         * 时间
         */
        private TextView mShopDetailsTvTime;
        /**
         * 总人数
         */
        private TextView mShopDetailsTvTotalUser;
        /**
         * 今日人数
         */
        private TextView mShopDetailsTvDayUser;

        private TextView mTvAddress;
        private RelativeLayout relative_address;

        ViewHolder(View itemView) {
            super(itemView);
            mShopDetailsIvHead = (ImageView) itemView.findViewById(R.id.shop_details_iv_head);
            mShopDetailsTvName = (TextView) itemView.findViewById(R.id.shop_details_tv_name);
            mShopDetailsTvTime = (TextView) itemView.findViewById(R.id.shop_details_tv_time);
            mShopDetailsTvTotalUser = (TextView) itemView.findViewById(R.id.shop_details_tv_total_user);
            mShopDetailsTvDayUser = (TextView) itemView.findViewById(R.id.shop_details_tv_day_user);
            mTvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            relative_address = (RelativeLayout)itemView.findViewById(R.id.relative_address);
        }
    }
}
