/*
 * Shows a full-width bottom popup from pop_offline_car with a cart icon, a count, a price, a buy
 * area and a list, over an activity window dimmed to 0.8 alpha. The constructor casts the
 * activity, inflates and scales the layout, wires the share and close icons, and installs a touch
 * listener that closes the popup on taps outside its main panel. The share icon only notifies the
 * listener. setShopcar switches the cart views between active and grey states. The dismiss
 * listener restores the window alpha.
 */
package com.dorratro.duipinmall.widget.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.store.OfflineShopDetailActivity;
import com.dorratro.duipinmall.bean.GoodItemListBean;
import com.zhy.autolayout.utils.AutoUtils;

public class OfflineCarGoodPop extends PopupWindow implements View.OnClickListener {

    /**
     * Typed as OfflineShopDetailActivity, so the popup can be built only from that activity.
     */
    public OfflineShopDetailActivity mContext;
    private View view;
    private OnSharedListener mOnSharedListener;
    private ImageView mIvShopCar;
    private TextView mTvShopCarNum;
    private RelativeLayout mRltGoBuy;
    private TextView mTvPayNum;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<GoodItemListBean, BaseViewHolder> mAdapter;

    public OfflineCarGoodPop(Activity context) {
        super(context);
        // The cast throws ClassCastException if any other Activity is passed.
        mContext = (OfflineShopDetailActivity) context;
        initViewData();
    }

    private void initViewData() {
        view = View.inflate(mContext, R.layout.pop_offline_car, null);
        // Runs the autolayout library's screen scaling over the inflated tree before it becomes
        // the content view.
        AutoUtils.auto(view);
        setContentView(view);
        // Spans the full width; the height follows the layout.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置是否获取焦点
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.CommonBottomDialogStyle2);
        // 实现背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        // 点击内容区域以外时关闭弹窗
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // getTop and the related calls are relative to ll_pop_main's parent, while the
                // event coordinates are relative to the root view. The check therefore lines up
                // only when ll_pop_main sits directly inside the root.
                int top = OfflineCarGoodPop.this.view.findViewById(R.id.ll_pop_main).getTop();
                int bottom = OfflineCarGoodPop.this.view.findViewById(R.id.ll_pop_main).getBottom();
                int left = OfflineCarGoodPop.this.view.findViewById(R.id.ll_pop_main).getLeft();
                int right = OfflineCarGoodPop.this.view.findViewById(R.id.ll_pop_main).getRight();
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Only the finger-up event counts. For example, with a panel top of 400, lifting
                // at y=120 gives 120 < 400, so the popup dismisses.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top || y > bottom || x < left || x > right) {
                        dismiss();
                    }
                }
                // Returns true for every event, so the root consumes each touch, whether it falls
                // inside the panel or outside it.
                return true;
            }
        });
        ImageView mIvShared = view.findViewById(R.id.iv_shared);
        mIvShared.setOnClickListener(this);

        ImageView msDelete = view.findViewById(R.id.iv_delete);
        msDelete.setOnClickListener(this);

        mIvShopCar = view.findViewById(R.id.iv_shop_car);
        mTvShopCarNum = view.findViewById(R.id.tv_shop_car_num);
        mRltGoBuy = view.findViewById(R.id.rlt_go_buy);
        mTvPayNum = view.findViewById(R.id.tv_pay_num);
        mRecyclerView = view.findViewById(R.id.recycleview);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager3);
        mRecyclerView.setHasFixedSize(true);

        // 设置阴影
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        // This is a lighter fade than the other popups use. It starts at construction and lasts
        // until onDismiss sets alpha back to 1.
        params.alpha = 0.8f;
        mContext.getWindow().setAttributes(params);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = mContext.getWindow()
                        .getAttributes();
                params.alpha = 1f;
                mContext.getWindow().setAttributes(params);
            }
        });
    }

    public void setAdapter(){

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                dismiss();
                break;
            // Share leaves the popup open; only iv_delete or an outside tap closes it.
            case R.id.iv_shared:
                if (null != mOnSharedListener) {
                    mOnSharedListener.onShared();
                }
                break;
            default:
                break;
        }
    }


    public interface OnSharedListener {
        void onShared();
    }

    /**
     * Stores the share callback; with null, tapping share does nothing.
     */
    public void setOnUpHeadListener(OnSharedListener listener) {
        this.mOnSharedListener = listener;
    }

    /**
     * Relies on the views found in initViewData, which the constructor has already run.
     */
    public void setShopcar(boolean isHas) {
        if(isHas){
            // Cart present: colored icon, clickable cart, price reset to "¥ 0.0", count visible
            // and the go-buy area given its shape background.
            mIvShopCar.setBackgroundResource(R.mipmap.icon_shop_car_bg);
            mIvShopCar.setClickable(true);
            mTvPayNum.setText("¥ 0.0");
            mTvShopCarNum.setVisibility(View.VISIBLE);
            mRltGoBuy.setClickable(true);
            mRltGoBuy.setBackgroundResource(R.drawable.shape_go_buy);
        }else{
            // No cart: grey icon that cannot be clicked, count hidden, and the go-buy area given a
            // flat grey color. The price text is left as it was.
            mIvShopCar.setBackgroundResource(R.mipmap.icon_shop_car_gray);
            mIvShopCar.setClickable(false);
            mTvShopCarNum.setVisibility(View.GONE);
            mRltGoBuy.setClickable(true);
            mRltGoBuy.setBackgroundColor(mContext.getResources().getColor(R.color.gray_bg_buy));
        }
    }

}
