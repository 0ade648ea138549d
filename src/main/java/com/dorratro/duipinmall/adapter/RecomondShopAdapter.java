/*
 * Binds the recommended-goods rows of the offline shop detail screen. Each row shows an image,
 * title, monthly sales, an optional review count, the price with its unit, and a struck-through
 * market price when there is one. The add button goes to the listener when a login token is
 * stored, and to the activity's login page otherwise. Tapping the row opens a share popup over the
 * activity, and a share is reported to the same listener.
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
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class RecomondShopAdapter extends BaseQuickAdapter<GoodItemListBean,BaseViewHolder> {

    /**
     * Host screen: it anchors the share popup through its mCoordMain view and opens the login flow
     * for guests.
     */
    private OfflineShopDetailActivity mActivity;
    /**
     * Receives add-to-cart and share events. Set it through setOnItemDetailListener before a
     * logged-in user taps add, because that handler calls it without a null check; the share
     * handler skips it when it is null.
     */
    private IOnOfflineShopDetailItem mListernter;
    /**
     * Flag passed in by the host; it is compared with "0" on every bind and must not be null.
     */
    private String mpay_online;

    public RecomondShopAdapter(int layoutResId, @Nullable List<GoodItemListBean> data, OfflineShopDetailActivity activity, String pay_online) {
        super(layoutResId, data);
        this.mActivity = activity;
        this.mpay_online = pay_online;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodItemListBean item) {
        ImageView mIvGood = helper.getView(R.id.iv_goods);
        if(!TextUtils.isEmpty(item.getGoods_image())){
            // Relative image paths get a fixed host prefix, and any value starting with "http" is
            // loaded as is. For example, "a/b.jpg" becomes the prefix plus "a/b.jpg". A failed
            // load falls back to the default picture.
            Glide.with(mContext).load(item.getGoods_image().startsWith("http") ? item.getGoods_image(): "http://img.shop.example/" +item.getGoods_image()).error(R.mipmap.icon_moren_pic).into(mIvGood);
        }else{
            Glide.with(mContext).load(R.mipmap.icon_moren_pic).into(mIvGood);
        }
        TextView mTvShopName = helper.getView(R.id.tv_good_name);
        mTvShopName.setText(TextUtils.isEmpty(item.getGoods_title())?"":item.getGoods_title());
        TextView mTvMounthNum = helper.getView(R.id.tv_mouth_num);
        mTvMounthNum.setText("月销量 " +  item.getSale_num());
        TextView mTvGoodAssestNum = helper.getView(R.id.tv_goodasses_num);

        // The review label is hidden with GONE when the count string is empty, so the row closes
        // up.
        if(!TextUtils.isEmpty(item.getHaoping())){
            mTvGoodAssestNum.setText("好评数 " + item.getHaoping());
            mTvGoodAssestNum.setVisibility(View.VISIBLE);
        }else{
            mTvGoodAssestNum.setVisibility(View.GONE);
        }
        TextView mTvPriceNow = helper.getView(R.id.tv_goods_price_now);
        // The unit is appended after a slash only when present: price 12.5 with unit "kg" shows
        // "12.5/kg", and with no unit just "12.5".
        mTvPriceNow.setText(item.getGoods_price()+ (TextUtils.isEmpty(item.getUnit())?"":"/"+item.getUnit()));
        TextView mTvPriceBefore = helper.getView(R.id.tv_price_before);
        // A market price of 0 counts as none. In that case the strike price is made INVISIBLE, so
        // it keeps its space, and the remark view is shown instead.
        if(item.getGoods_market_price()!=0){
            mTvPriceBefore.setText(item.getGoods_market_price()+"");
            // setFlags replaces every paint flag with strike-through, which is why anti-aliasing
            // is turned back on in the next step.
            mTvPriceBefore.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mTvPriceBefore.getPaint().setAntiAlias(true);
            mTvPriceBefore.setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_remarkprice_before).setVisibility(View.GONE);
        }else{
            mTvPriceBefore.setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_remarkprice_before).setVisibility(View.VISIBLE);
        }
        ImageView mIvAdd = helper.getView(R.id.iv_add);

        // pay_online "0": the add-to-cart button is hidden
        if(mpay_online.equals("0")){
            mIvAdd.setVisibility(View.GONE);
        }else{
            mIvAdd.setVisibility(View.VISIBLE);
            mIvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty stored token means the user is not logged in, so add is sent to the
                    // activity's login page instead of the listener.
                    String token = SPUtils.getString("token", "");
                    if(!TextUtils.isEmpty(token)){
                        mListernter.onAddShopCar(item.getModel_id(),item);
                    }else{
                        mActivity.getLoginActiviy();
                    }

                }
            });
        }

        helper.getView(R.id.llt_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap, holding this row's item.
                final OfflineShareGoodPop offlineShareGoodPop = new OfflineShareGoodPop(mActivity);
                offlineShareGoodPop.setDataBean(item);
                offlineShareGoodPop.setOnUpHeadListener(new OfflineShareGoodPop.OnSharedListener() {
                    @Override
                    public void onShared() {
                        if(mListernter!=null){
                            mListernter.onSharedGood(item.getModel_id(),item);

                        }
                        offlineShareGoodPop.dismiss();
                    }
                });
                // Shown at the bottom of the activity's coordinator view with no offset.
                offlineShareGoodPop.showAtLocation(mActivity.mCoordMain, Gravity.BOTTOM,0,0);
            }
        });

    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Rescales the inflated row for the screen before the holder is created.
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    /**
     * Also used by the share path.
     */
    public void setOnItemDetailListener(IOnOfflineShopDetailItem listernter) {
        this.mListernter = listernter;
    }

}
