/*
 * Binds each ShopListBean store into a merchant row with a buy badge, name, tag, rating,
 * per-person price, rounded thumbnail, distance and points-discount label. BaseQuickAdapter calls
 * convert once per row with its item, and createBaseViewHolder scales each new row with AutoUtils.
 * Distance runs from the item's latitude/longitude to the store's string coordinates through
 * getDistance and rad, in kilometres. It is then shown in metres up to 1000 and in kilometres
 * beyond that.
 */
package com.dorratro.duipinmall.adapter.good;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.ShopListBean;
import com.dorratro.duipinmall.utils.BaseUtils;
import com.dorratro.duipinmall.widget.GlideRoundTransform;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 商家列表
 */

public class ShopListAdapter extends BaseQuickAdapter<ShopListBean.DataBean.StoreListBean,BaseViewHolder> {
    public ShopListAdapter(int layoutResId, List<ShopListBean.DataBean.StoreListBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, ShopListBean.DataBean.StoreListBean item) {
        ImageView mImgGoods = helper.getView(R.id.img_goods);
        String pay_online = item.getPay_online();
        // Only the exact value "1" shows the buy view; null, empty or any other value hides it
        // with GONE. Setting both states keeps a recycled row from showing the previous store's
        // state.
        if (!TextUtils.isEmpty(pay_online) && pay_online.equals("1")) {
            helper.getView(R.id.tv_buy).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_buy).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getStore_name())) {
            helper.setText(R.id.tv_store_name, item.getStore_name());
        } else {
            helper.setText(R.id.tv_store_name, "");
        }

        if (!TextUtils.isEmpty(item.getStore_tag())) {
            helper.setText(R.id.tag_list, item.getStore_tag());
            helper.getView(R.id.tag_list).setVisibility(View.VISIBLE);
        } else {
            // With no tag the view is INVISIBLE rather than GONE, so it still takes up its space
            // in the layout.
            helper.setText(R.id.tag_list, "商家未上传标签");
            helper.getView(R.id.tag_list).setVisibility(View.INVISIBLE);
        }
        TextView mTvGoodAddestSize = helper.getView(R.id.tv_goo_assest_size);

        mTvGoodAddestSize.setText("好评 " + item.getHaoping());
        TextView mTvRenjun = helper.getView(R.id.tv_renjun);
        mTvRenjun.setText("人均 " + item.getRejun());

        // Converts 200dp to pixels, and Glide's override uses a third of it per side. At density
        // 2.0 that is 400px, giving a 133×133 target.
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
        LatLng stare = new LatLng(item.getLatitude(), item.getLongitude());
        // The store position comes from strings; a store without one shows no distance.
        if (!TextUtils.isEmpty(item.getStore_lat()) && !TextUtils.isEmpty(item.getStore_lng())) {
            LatLng end = new LatLng(Double.valueOf(item.getStore_lat()), Double.valueOf(item.getStore_lng()));

            // Scales kilometres to metres. For example, 0.35 km becomes 350.0 and shows as "350m",
            // and exactly 1000 still shows in metres. 2.3456 km becomes 2345.6, goes to the km
            // branch and formats with at most two decimals as "2.35km".
            double distance = getDistance(stare, end) * 1000;
            if (distance <= 1000) {
                helper.setText(R.id.tv_distance_s, String.valueOf((int) distance + "m"));
            } else if (distance > 1000) {
                distance = distance / 1000;
                DecimalFormat df = new DecimalFormat(".##");
                helper.setText(R.id.tv_distance_s, df.format(distance) + "km");
            }
        } else {
            helper.setText(R.id.tv_distance_s, "");
        }

        helper.setText(R.id.tv_number, item.getStore_sales());
        double discount = BaseUtils.discountFigure(item.getPoint_discount());
        helper.setText(R.id.tv_store_discounts, "积分抵扣后" + discount + "折");

    }

    private void setTextMsm(BaseViewHolder helper) {
        helper.setText(R.id.tv_shou, "商家暂无优惠");
        helper.setText(R.id.tv_one_time, "商家暂无优惠");

    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // AutoUtils.auto adjusts the freshly inflated row before the base holder is created, so it
        // runs once per view, not once per bind.
        AutoUtils.auto(view);
        return super.createBaseViewHolder(view);
    }


    /**
     * Mean Earth radius in kilometres, which is why getDistance returns kilometres.
     */
    private static final double EARTH_RADIUS = 6371;

    //计算经纬度直线距离公式
    public double getDistance(LatLng s, LatLng e) {

        double lng1 = rad(s.longitude);
        double lng2 = rad(e.longitude);
        double lat1 = rad(s.latitude);
        double lat2 = rad(e.latitude);
        // Uses the spherical law of cosines: the central angle is the acos of the sine-sine plus
        // cosine-cosine-cosΔlng sum, multiplied by the radius. The clamp to [-1, 1] stops rounding
        // from pushing the argument just past 1 for nearly identical points, where acos would give
        // NaN. Two points one degree of latitude apart on one meridian give 6371 × π/180 ≈ 111.19
        // km.
        double d = Math.acos(Math.max(-1.0, Math.min(1.0, Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2)
                * Math.cos(lng2 - lng1))))
                * EARTH_RADIUS;

        return d;

    }

    /**
     * Converts degrees to radians, so 180 becomes π.
     */
    private static double rad(double d) {
        return d * (Math.PI / 180.0);
    }

}
