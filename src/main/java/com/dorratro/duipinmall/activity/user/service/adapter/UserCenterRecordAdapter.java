/*
 * Shows a vertical list of records, one row each with a round avatar, name, mobile number, total
 * amount, amount, a time and a type label. A fragment creates it with a Context, passes the list
 * to setDataList and then calls notifyDataSetChanged, since setDataList only replaces the
 * reference. onCreateViewHolder inflates a row and caches its seven views in the holder, and
 * onBindViewHolder copies the entry at that position into them. Rows are recycled, so each bind
 * overwrites what an earlier entry left behind.
 */
package com.dorratro.duipinmall.activity.user.service.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.UserCenterRecordBean;
import com.dorratro.duipinmall.utils.GlideCircleTransform;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class UserCenterRecordAdapter extends RecyclerView.Adapter<UserCenterRecordAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until setDataList is called; getItemCount then reports zero rows, so binding cannot
     * reach a null list.
     */
    private List<UserCenterRecordBean.DataBean.ListBean> dataList;

    public UserCenterRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    public void setDataList(List<UserCenterRecordBean.DataBean.ListBean> dataList) {
        this.dataList = dataList;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // With attachToRoot false, RecyclerView attaches the row itself, and the parent only
        // supplies layout params.
        View view = inflater.inflate(R.layout.item_user_center_record, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.ivHead = (ImageView) view.findViewById(R.id.user_center_record_iv_head);
        viewHolder.tvName = (TextView) view.findViewById(R.id.user_center_record_tv_name);
        viewHolder.tvPhone = (TextView) view.findViewById(R.id.user_center_record_tv_phone);
        viewHolder.tvTotalAmount = (TextView) view.findViewById(R.id.user_center_record_tv_total_amount);
        viewHolder.tvAmount = (TextView) view.findViewById(R.id.user_center_record_tv_amount);
        viewHolder.tvTime = (TextView) view.findViewById(R.id.user_center_record_tv_time);
        viewHolder.tvType = (TextView) view.findViewById(R.id.user_center_record_tv_type);
        view.setOnClickListener(this);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Storing the position as the tag lets code that receives only the row view find its
        // entry.
        holder.itemView.setTag(position);
        // The image URL is a fixed server prefix plus the avatar value. Glide shows ic_default
        // until it loads, crops the image round, and keeps both the original and the cropped copy
        // in its disk cache.
        Glide.with(context).load("http://pd.shop.example/?r=" + dataList.get(position).getMember_avatar())
                .placeholder(R.drawable.ic_default).transform(new GlideCircleTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivHead);
        holder.tvName.setText(dataList.get(position).getMember_name());
        holder.tvTime.setText("注册时间：" + dataList.get(position).getCreate_time());
        holder.tvPhone.setText(dataList.get(position).getMember_mobile());
        holder.tvTotalAmount.setText(dataList.get(position).getTotal_amount());
        holder.tvAmount.setText(dataList.get(position).getAmount());
        // The show field picks the type label: "1" gives the first label and "0" gives the second.
        // Any other value sets nothing, so the view keeps the text it already had, which on a
        // recycled row is the previous entry's label.
        if (dataList.get(position).getShow().equals("1")) {
            holder.tvType.setText("线下");
        } else if (dataList.get(position).getShow().equals("0")) {
            holder.tvType.setText("扫码");
        }
    }

    @Override
    public int getItemCount() {
        // For example, no list yet gives 0 rows, and 8 records give 8.
        return dataList == null ? 0 : dataList.size();
    }


    /**
     * Caches the row's views so each bind reuses them without new lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvPhone, tvName, tvTotalAmount, tvAmount, tvTime, tvType;

        ViewHolder(View itemView) {
            super(itemView);
            // AutoUtils.autoSize scales the row's dimensions to the screen size.
            AutoUtils.autoSize(itemView);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
