/*
 * Binds ShopListBean stores into merchant rows with up to two promotion lines from store_actives
 * and a distance taken directly from the item. convert sets the name, tag, promotions, thumbnail,
 * distance and discount label for each row. setTextMsm is the fallback when there is no promotion
 * list. Distance appears twice, once with two decimals in tv_distance_s and once truncated in
 * tv_distance_s_top, whose visibility depends on the promotion branch.
 */
package com.dorratro.duipinmall.adapter.good;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.ShopListBean;
import com.dorratro.duipinmall.utils.BaseUtils;
import com.dorratro.duipinmall.widget.GlideRoundTransform;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 商家列表2
 */

public class ShopListAdapter2 extends BaseQuickAdapter<ShopListBean.DataBean.StoreListBean,BaseViewHolder> {
    public ShopListAdapter2(int layoutResId, List<ShopListBean.DataBean.StoreListBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, ShopListBean.DataBean.StoreListBean item) {
        ImageView mImgGoods = helper.getView(R.id.img_goods);
        if (!TextUtils.isEmpty(item.getStore_name())) {
            helper.setText(R.id.tv_store_name, item.getStore_name());
        } else {
            helper.setText(R.id.tv_store_name, "");
        }

        if (!TextUtils.isEmpty(item.getStore_tag())) {
            helper.setText(R.id.tag_list, item.getStore_tag());
            helper.getView(R.id.tag_list).setVisibility(View.VISIBLE);
        } else {
            helper.setText(R.id.tag_list, "商家未上传标签");
            helper.getView(R.id.tag_list).setVisibility(View.INVISIBLE);
        }

        // A non-empty store_actives is read at index 1 (tv_jian) when present and at index 0 (tv_one_time).
        if (item.getStore_actives() != null) {
            if (item.getStore_actives().size() > 0) {
                // The size check guards get(1) on a one-element list. A blank second entry takes
                // the else branch and shows the placeholder text in tv_jian.
                if (item.getStore_actives().size() > 1 && !TextUtils.isEmpty(item.getStore_actives().get(1))) {
                    helper.setText(R.id.tv_jian, item.getStore_actives().get(1));
                    helper.getView(R.id.tv_distance_s_top).setVisibility(View.VISIBLE);
                    helper.getView(R.id.lin_s).setVisibility(View.VISIBLE);
                } else {
                    helper.setText(R.id.tv_jian, "商家暂无优惠");
                }
                // This branch runs after the index-1 branch, so its tv_distance_s_top setting
                // wins. With ["A", "B"], tv_jian shows B, tv_one_time shows A and the top distance
                // is hidden. With ["", "B"], llt_shou is hidden and the top distance stays
                // visible.
                if (!TextUtils.isEmpty(item.getStore_actives().get(0))) {
                    helper.getView(R.id.llt_shou).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_one_time, item.getStore_actives().get(0));
                    helper.getView(R.id.llt_shou).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_distance_s_top).setVisibility(View.GONE);
                }else {
                    helper.setText(R.id.tv_one_time, "商家暂无优惠");
                    helper.getView(R.id.llt_shou).setVisibility(View.GONE);
                    helper.getView(R.id.tv_distance_s_top).setVisibility(View.VISIBLE);
                }
            } else {
                // For a null or empty list the offer texts are set and the offer views are reset.
                setTextMsm(helper);
            }
        } else {
            setTextMsm(helper);
        }

        // The thumbnail target is a third of 200dp per side, which is 133px at density 2.0.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, mContext.getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, mContext.getResources().getDisplayMetrics());
        Glide.with(mContext)
                .load(item.getStore_heard())
                .centerCrop()
                .placeholder(R.drawable.load_the)
                .error(R.drawable.img_err)
                .override(width / 3, height / 3)
                .transform(new GlideRoundTransform(mContext, 5))
                .into(mImgGoods);
        helper.setText(R.id.tv_names, item.getStore_name());

        // The item distance is multiplied by 1000 and labelled in metres, so it is read as
        // kilometres. Up to 1000, both views show whole metres; for example, 0.42 becomes "420m".
        double distance = item.getDistance() * 1000;
        if (distance <= 1000) {
            helper.setText(R.id.tv_distance_s, String.valueOf((int) distance + "m"));
            helper.setText(R.id.tv_distance_s_top, String.valueOf((int) distance + "m"));
        } else if (distance > 1000) {
            distance = distance / 1000;
            DecimalFormat df = new DecimalFormat(".##");
            helper.setText(R.id.tv_distance_s, df.format(distance) + "km");
            // The top view truncates with an int cast, while tv_distance_s keeps two decimals. So
            // 2.789 km shows as "2.79km" below and "2km" on top.
            helper.setText(R.id.tv_distance_s_top, String.valueOf((int) distance + "km"));
        }

        helper.setText(R.id.tv_number, item.getStore_sales());
        double discount = BaseUtils.discountFigure(item.getPoint_discount());
        helper.setText(R.id.tv_store_discounts, "积分抵扣后" + discount + "折");

    }

    /**
     * Puts the same placeholder text in all three promotion views, hides llt_shou and shows
     * tv_distance_s_top. This matches the layout of the empty-first-entry case.
     */
    private void setTextMsm(BaseViewHolder helper) {
        helper.setText(R.id.tv_shou, "商家暂无优惠");
        helper.setText(R.id.tv_one_time, "商家暂无优惠");
        helper.setText(R.id.tv_jian, "商家暂无优惠");
        helper.getView(R.id.llt_shou).setVisibility(View.GONE);
        helper.getView(R.id.tv_distance_s_top).setVisibility(View.VISIBLE);

    }


}
