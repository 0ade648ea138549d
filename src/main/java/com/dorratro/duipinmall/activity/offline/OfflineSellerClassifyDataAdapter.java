/*
 * Binds a list of offline store entries to list rows showing name, address, business name,
 * distance and a head image, and can mark the last row with an end-of-list footer. Rows are
 * recycled through a ViewHolder kept in the view's tag. The caller sets noMore once nothing
 * further will be loaded, and from then on the footer appears under the final entry.
 */
package com.dorratro.duipinmall.activity.offline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.OfflineSellerClassifyDataBean;
import com.dorratro.duipinmall.utils.BaseUtils;

import java.util.List;

public class OfflineSellerClassifyDataAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied, and getCount and getView read it live, so the owner can
     * append items and then notify the adapter.
     */
    private List<OfflineSellerClassifyDataBean.DataBean.StoreListBean> lists;
    private LayoutInflater inflater;
    /**
     * False until the caller sets it; it only decides whether the last row's footer is shown.
     */
    private boolean noMore;

    public OfflineSellerClassifyDataAdapter(Context context, List<OfflineSellerClassifyDataBean.DataBean.StoreListBean> lists) {
        this.context = context;
        this.lists = lists;
        inflater = LayoutInflater.from(context);
    }

    public boolean isNoMore() {
        return noMore;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id 0, so ids cannot tell rows apart here.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_offline_seller_data, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.item_offline_seller_data_tv_title);
            viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.item_offline_seller_data_tv_address);
            viewHolder.tvPhone = (TextView) convertView.findViewById(R.id.item_offline_seller_data_tv_phone);
            viewHolder.tvDistance = (TextView) convertView.findViewById(R.id.item_offline_seller_data_tv_distance);
            viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.item_offline_seller_data_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //当滑到最后一条时有“我是有底线的”，实现有底线效果
        if (isNoMore() && position == lists.size() - 1) {
            convertView.findViewById(R.id.offline_seller_data_no_more_tv).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.offline_seller_data_no_more_tv).setVisibility(View.GONE);
        }
        viewHolder.tvTitle.setText(lists.get(position).getStore_name());
        viewHolder.tvAddress.setText(lists.get(position).getStore_address());
        viewHolder.tvPhone.setText(lists.get(position).getBusiness_name());
        double distance = lists.get(position).getDistance();
        // Equivalent to distance >= 1. Below that the value is scaled by 1000 and truncated, e.g.
        // 0.3456 gives 345.6 and is shown as 345m. At 1 or more, the helper's one-decimal text
        // gets a km suffix.
        if (distance * 1000.0 >= 1000.0) {
            //保留一位小数
            viewHolder.tvDistance.setText(BaseUtils.formatDouble1(distance) + "km");
        } else {
            double aDouble = 1000.0 * distance;
            viewHolder.tvDistance.setText((int) aDouble + "m");
        }
        // The image is loaded again on every bind, so a reused row's image is replaced for the new
        // position; DiskCacheStrategy.ALL keeps both the source and the transformed image in the
        // disk cache.
        Glide.with(context)
                .load(lists.get(position).getStore_heard())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.ivHead);
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle, tvAddress, tvPhone, tvDistance;
        ImageView ivHead;
    }
}
