/*
 * Shows a bottom popup with one product's price, its struck-through market price, its title and
 * its image, plus share and close icons. The constructor inflates the layout, wires the clicks and
 * dims the host activity window to 0.8 alpha, and the dismiss listener sets it back to 1. Callers
 * then pass the product to setDataBean and register an OnSharedListener through
 * setOnUpHeadListener. Its onShared runs on each tap of the share icon. The close icon, a release
 * outside the main panel or a call to dismiss() closes the popup.
 */
package com.dorratro.duipinmall.widget.pop;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.GoodItemListBean;
import com.zhy.autolayout.utils.AutoUtils;

public class OfflineShareGoodPop extends PopupWindow implements View.OnClickListener {
    public     Activity context;
    private View view;

    private TextView mTvAsssetNum;
    private ImageView mIvGoods;
    private TextView  mTvGoodPrice;
    private TextView  mTvGoodMarketPrice;
    private TextView  mTvGoodDesc;
    private int       type;
    private TextView  mTvCancle;
    private OnSharedListener mOnSharedListener;
    private GoodItemListBean mDataBean;

    public OfflineShareGoodPop(Activity context) {
        super(context);
        this.context = context;
        initViewData();
    }

    private void initViewData() {
        view = View.inflate(context, R.layout.pop_offline_shared, null);
        AutoUtils.auto(view);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.CommonBottomDialogStyle2);
        // Gives the popup a fully transparent background, so only the inflated layout is visible;
        // on older platform versions PopupWindow also needs some background set before outside
        // touches close it.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        // Consumes every touch on the root and dismisses only on ACTION_UP outside ll_pop_main's
        // layout bounds. With the panel's top at 400, a release at y 150 closes the popup and one
        // at y 500 does nothing. getTop, getBottom, getLeft and getRight are measured relative to
        // the panel's parent.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = view.findViewById(R.id.ll_pop_main).getTop();
                int bottom = view.findViewById(R.id.ll_pop_main).getBottom();
                int left = view.findViewById(R.id.ll_pop_main).getLeft();
                int right = view.findViewById(R.id.ll_pop_main).getRight();
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top || y > bottom || x < left || x > right) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        ImageView mIvShared = (ImageView) view.findViewById(R.id.iv_shared);
        mIvShared.setOnClickListener(this);
        ImageView mIvDelete = (ImageView) view.findViewById(R.id.iv_delete);
        mIvDelete.setOnClickListener(this);
        mIvGoods = (ImageView) view.findViewById(R.id.iv_goods);
        mTvAsssetNum = (TextView) view.findViewById(R.id.tv_good_assess);
        mTvGoodPrice = (TextView) view.findViewById(R.id.tv_good_price);
        mTvGoodMarketPrice = (TextView) view.findViewById(R.id.tv_good_market_price);
        mTvGoodDesc = (TextView) view.findViewById(R.id.tv_good_desc);
        // Dimming starts here at construction, not when the popup is shown, and lasts until the
        // dismiss listener below restores full opacity.
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 0.8f;
        context.getWindow().setAttributes(params);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = context.getWindow().getAttributes();
                params.alpha = 1f;
                context.getWindow().setAttributes(params);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                dismiss();
                break;
            // Sharing leaves the popup open, and what follows is up to the listener; with no
            // listener set the tap does nothing.
            case R.id.iv_shared:
                if (mOnSharedListener != null) {
                    mOnSharedListener.onShared();
                }
                break;
        }
    }

    public void setOnUpHeadListener(OnSharedListener listener) {
        mOnSharedListener = listener;
    }

    public void setDataBean(GoodItemListBean bean) {
        this.mDataBean = bean;
        mTvGoodPrice.setText("" + bean.getGoods_price());
        mTvGoodMarketPrice.setText("" + bean.getGoods_market_price());
        // setFlags replaces every paint flag with strike-through alone, so anti-aliasing has to be
        // switched back on right after.
        mTvGoodMarketPrice.getPaint()
                .setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTvGoodMarketPrice.getPaint()
                .setAntiAlias(true);
        mTvGoodDesc.setText(TextUtils.isEmpty(bean.getGoods_title()) ? "" : bean.getGoods_title());
        String goods_image = bean.getGoods_image();
        if (!TextUtils.isEmpty(goods_image)) {
            RequestManager with = Glide.with(context);
            if (!goods_image.startsWith("http")) {
                goods_image = "http://img.shop.example/" + goods_image;
            }
            with.load(goods_image)
                    .into(mIvGoods);
        } else {
            Glide.with(context)
                    .load(R.mipmap.icon_moren_pic)
                    .into(mIvGoods);
        }
    }


    /**
     * Callback for the share icon, fired from onClick on the UI thread.
     */
    public interface OnSharedListener {
        void onShared();
    }
}
