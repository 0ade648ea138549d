/*
 * Binds goods records into the rows of an offline shop detail screen. Each row shows a title, an
 * image, a combined price with its unit, a struck-through market price and a sales count. A tap on
 * the row opens a share popup anchored to the activity's coordinator view, and its share callback
 * is passed to the listener set by setOnItemDetailListener. The add button appears only when the
 * pay_online flag given to the constructor is not "0". When a token is stored, tapping it sends
 * the goods to that listener; otherwise it asks the activity to start login. A spacer view is
 * shown under the last row only.
 */
package com.dorratro.duipinmall.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.store.OfflineShopDetailActivity;
import com.dorratro.duipinmall.bean.GoodItemListBean;
import com.dorratro.duipinmall.bean.IOnOfflineShopDetailItem;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.pop.OfflineShareGoodPop;

import java.math.BigDecimal;
import java.util.List;

public class OfflineGoodsAdapter extends BaseQuickAdapter<GoodItemListBean, BaseViewHolder> {
    /**
     * Receives share and add-to-cart events, and is set after construction through
     * setOnItemDetailListener.
     */
    private IOnOfflineShopDetailItem mListernter;
    private OfflineShopDetailActivity mActivity;
    /**
     * Flag from the constructor: the value "0" hides the add button on every row.
     */
    private String mpay_online;

    public OfflineGoodsAdapter(int layoutResId, @Nullable List<GoodItemListBean> data, OfflineShopDetailActivity activity, String pay_online) {
        super(layoutResId, data);
        mActivity = activity;
        mpay_online = pay_online;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodItemListBean item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_big);
        TextView mTvName = (TextView) helper.getView(R.id.tv_name);
        TextView mTvPrece = (TextView) helper.getView(R.id.tv_pricce);
        ImageView mIvAdd = (ImageView) helper.getView(R.id.iv_add);
        TextView mTvMarkPrice = (TextView) helper.getView(R.id.tv_price_before);
        TextView mTvMouthnum = (TextView) helper.getView(R.id.tv_mouth_num);

        String goods_title = item.getGoods_title();
        if (TextUtils.isEmpty(goods_title)) {
            goods_title = "";
        }
        mTvName.setText(goods_title);

        String goods_image = item.getGoods_image();
        // An empty image loads the placeholder resource. A path containing http anywhere is used
        // as it is, and any other path gets the fixed image host prepended. A failed load shows
        // the same placeholder.
        Glide.with(mContext).load(TextUtils.isEmpty(goods_image) ? R.mipmap.icon_moren_pic : goods_image.contains("http") ? goods_image : "http://img.shop.example/" + goods_image).error(R.mipmap.icon_moren_pic).into(imageView);

        // Price and points are summed through BigDecimal before being shown as a double. For
        // example, a price of 12.5 and 3 points with the unit kg displays "15.5/kg".
        double goodsPrice = BigDecimal.valueOf(item.getGoods_price()).add(BigDecimal.valueOf(item.getGoods_points())).doubleValue();
        mTvPrece.setText("" + goodsPrice + (TextUtils.isEmpty(item.getUnit()) ? "" : ("/" + item.getUnit())));

        helper.getView(R.id.rlt_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new popup is built on each tap and holds this row's item, so the share
                // callback always refers to the tapped goods.
                final OfflineShareGoodPop offlineShareGoodPop = new OfflineShareGoodPop(mActivity);
                offlineShareGoodPop.setDataBean(item);
                offlineShareGoodPop.setOnUpHeadListener(new OfflineShareGoodPop.OnSharedListener() {
                    @Override
                    public void onShared() {


                        if (mListernter != null) {
                            mListernter.onSharedGood(item.getModel_id(), item);
                        }

                        // The popup closes itself after the listener has handled the share.
                        offlineShareGoodPop.dismiss();

                    }
                });

                // The popup is anchored at the bottom of the activity's coordinator view with no
                // offset.
                offlineShareGoodPop.showAtLocation(mActivity.mCoordMain, Gravity.BOTTOM, 0, 0);
            }
        });

        View view = helper.getView(R.id.view_buttom);
        // Only the row whose adapter position equals the last data index shows the bottom spacer;
        // for 5 items, that is position 4.
        if (helper.getAdapterPosition() == mData.size() - 1) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        if (mpay_online.equals("0")) {
            mIvAdd.setVisibility(View.GONE);
        } else {
            mIvAdd.setVisibility(View.VISIBLE);
            mIvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A stored, non-empty token decides whether the item goes to the cart listener
                    // or the user is sent to log in.
                    String token = SPUtils.getString("token", "");
                    if (!TextUtils.isEmpty(token)) {
                        mListernter.onAddShopCar(item.getModel_id(), item);
                    } else {

                        mActivity.getLoginActiviy();
                    }
                }
            });
        }

        // setFlags replaces all paint flags, including anti-aliasing, so anti-aliasing is switched
        // back on right after the strike-through is applied.
        mTvMarkPrice.setText(item.getGoods_market_price() + "" + (TextUtils.isEmpty(item.getUnit()) ? "" : ("/" + item.getUnit())));
        mTvMarkPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTvMarkPrice.getPaint().setAntiAlias(true);
        mTvMouthnum.setText("月销量 " + item.getSale_num());

    }


    /**
     * Must be set before rows are tapped. The share path checks for null, but the add-to-cart tap
     * calls this listener directly.
     */
    public void setOnItemDetailListener(IOnOfflineShopDetailItem listernter) {
        mListernter = listernter;
    }
}
