/*
 * Binds one goods entry from a mall list to a cell: a scaled-down image, the trimmed title, and
 * three price labels built from the item's price and points. The adapter starts with no data and
 * is filled later through BaseQuickAdapter's data methods.
 */
package com.dorratro.duipinmall.adapter.home.recommend;

import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.mall.bean.GoodsBeanList;

public class GoodListAdapter extends BaseQuickAdapter<GoodsBeanList.DataBean.GoodsListBean, BaseViewHolder> {


    public GoodListAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, GoodsBeanList.DataBean.GoodsListBean item) {
        // Nothing is bound for a null item.
        if (item == null)
            return;
        String mGoodIcon = item.getGoods_image();

        if (!TextUtils.isEmpty(mGoodIcon)) {
            // 200dp is converted to pixels for the current screen and then halved in override, so
            // Glide decodes at about 100dp square; at density 2.0 that is 400px, halved to 200px.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, mContext.getResources().getDisplayMetrics());
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, mContext.getResources().getDisplayMetrics());
            Glide.with(mContext).load(mGoodIcon).fitCenter().dontAnimate().placeholder(R.drawable.load_the).error(R.drawable.load_erron).override(width/2, height/2).into((ImageView) helper.getView(R.id.image_goods));
        }
        // Shows the trimmed title, or empty text when trimming leaves nothing.
        helper.setText(R.id.tv_instructions, !(TextUtils.isEmpty(item.getGoods_title().trim())) ? item.getGoods_title().trim() : "");
        // This label combines price and points in one expression; the next two labels show each
        // part on its own.
        helper.setText(R.id.tv_goods_price, "¥" + (item.getGoods_price() + item.getGoods_points()));
        helper.setText(R.id.tv_integral_price, "¥" + (item.getGoods_price()));
        helper.setText(R.id.tv_integral, "+" + item.getGoods_points() + "积分");
    }
}
