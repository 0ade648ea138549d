/*
 * Binds recommended-goods items for a BaseQuickAdapter list: each row loads its image with Glide,
 * shows the trimmed title, the prices and the points, and opens the store's offline detail page
 * when tapped.
 */
package com.dorratro.duipinmall.ui.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.store.OfflineShopDetailActivity;
import com.dorratro.duipinmall.bean.NewTuijianBean;

/**
 * 猜你喜欢
 */
public class LikeListAdapter extends BaseQuickAdapter<NewTuijianBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Context given by the caller, used to start the detail activity; image loading and resources
     * use the adapter's mContext.
     */
    private Context context;

    public LikeListAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewTuijianBean.DataBean.ListBean item) {
        if (item != null) {
            String imageUrl = item.getGoods_image();
            if (!TextUtils.isEmpty(imageUrl)) {
                // 200dp converted to pixels; with a density of 3.0 that is 600, so Glide decodes
                // at 300×300.
                int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, mContext.getResources().getDisplayMetrics());
                int randHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, mContext.getResources().getDisplayMetrics());
                Glide.with(mContext)
                        .load(imageUrl)
                        .placeholder(R.drawable.load_the)
                        .error(R.drawable.load_erron)
                        .override(width / 2, randHeight / 2)
                        .into((ImageView) helper.getView(R.id.image_goods));
            }
            // The title is trimmed, and an empty result is shown as "".
            helper.setText(R.id.tv_instructions, !TextUtils.isEmpty(item.getGoods_title().trim()) ? item.getGoods_title().trim() : "");
            helper.setText(R.id.tv_goods_price, "¥" + (item.getGoods_price() + item.getGoods_points()));
            helper.setText(R.id.tv_integral_price, "¥" + item.getGoods_price());
            helper.setText(R.id.tv_integral, "+" + item.getGoods_points() + "积分");
            // Opens OfflineShopDetailActivity for the item's store, passing its name and id.
            helper.getView(R.id.line_chack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, OfflineShopDetailActivity.class);
                    intent.putExtra("title", item.getStore_name());
                    intent.putExtra("storeId", item.getStore_id());
                    context.startActivity(intent);
                }
            });
        }

    }
}
