/*
 * Shows the goods of one recommended activity in the horizontal strip that RecommendMultiAdapter
 * builds: the price followed by a plus sign, the title, the points value with fixed text after it,
 * and a cover image with a default placeholder and a cross-fade.
 */
package com.dorratro.duipinmall.adapter.home.recommend;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.RecommendClassify;

import java.util.List;

public class RecommendGoodAdapter extends BaseQuickAdapter<RecommendClassify.DataBean.GoodsListBean, BaseViewHolder> {

    public RecommendGoodAdapter(@LayoutRes int layoutResId, @Nullable List<RecommendClassify.DataBean.GoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendClassify.DataBean.GoodsListBean item) {


        // The trailing plus sign comes before the points shown in the separate label below.
        helper.setText(R.id.recommend_good_tv_price, "¥" + item.getGoods_price() + "+");
        helper.setText(R.id.recommend_good_tv_title, item.getGoods_title());
        Glide.with(mContext).load(item.getGoods_image()).placeholder(R.drawable.ic_default).crossFade().into((ImageView) helper.getView(R.id.recommend_good_iv_img));
        // The empty-string prefix turns the points value into text whatever its type, so the
        // String overload of setText is used.
        helper.setText(R.id.recommend_good_tv_integral, "" + item.getGoods_points() + "积分");
    }
}
