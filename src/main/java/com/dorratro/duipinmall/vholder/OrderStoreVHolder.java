/*
 * Holds one store block in the order list: the store name, a payment state text, a nested
 * RecyclerView of the order's goods and several groups of action buttons. Each group pairs a
 * container with its buttons: the base order_rl_pay group, then the _ss, _goods and
 * _goods_evaluation groups. Binding code can hide or show a whole group by setting its container's
 * visibility.
 */
package com.dorratro.duipinmall.vholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;

public class OrderStoreVHolder extends BaseViewHolder {
    public TextView mTvStoreName;
    public TextView mTvPayState;
    public RecyclerView mRvGood;
    public Button mBtnPay;
    public Button mBtnCancel;
    public RelativeLayout mRlPay;
    public LinearLayout order_rl_pay;
    public RelativeLayout mOrder_rl_pay_ss;
    public Button mOrder_btn_pay_ss;
    public Button mOrder_btn_cancel_ss;
    public RelativeLayout mRder_rl_pay_goods;
    public Button mOrder_btn_pay_goods;
    public Button mOrder_btn_cancel_goods;
    public RelativeLayout mOrder_rl_pay_goods_evaluation;
    public Button mOrder_btn_pay_goods_evaluation;

    /**
     * The first six lookups cover the base row, and mRvGood needs its own adapter and layout
     * manager before it shows any goods.
     */
    public OrderStoreVHolder(View itemView) {
        super(itemView);
        mTvStoreName = itemView.findViewById(R.id.order_tv_store_name);
        mTvPayState = itemView.findViewById(R.id.order_tv_pay_state);
        mRvGood = itemView.findViewById(R.id.order_rv_good);
        mBtnPay = itemView.findViewById(R.id.order_btn_pay);
        mBtnCancel = itemView.findViewById(R.id.order_btn_cancel);
        mRlPay = itemView.findViewById(R.id.order_rl_pay);


        // Field order_rl_pay is a LinearLayout bound to id order_state, not to id order_rl_pay,
        // whose view mRlPay holds.
        order_rl_pay = itemView.findViewById(R.id.order_state);
        mOrder_rl_pay_ss = itemView.findViewById(R.id.order_rl_pay_ss);
        mOrder_btn_pay_ss = itemView.findViewById(R.id.order_btn_pay_ss);
        mOrder_btn_cancel_ss = itemView.findViewById(R.id.order_btn_cancel_ss);

        // mRder_rl_pay_goods holds the container under id order_rl_pay_goods, and its two buttons
        // follow.
        mRder_rl_pay_goods = itemView.findViewById(R.id.order_rl_pay_goods);
        mOrder_btn_pay_goods = itemView.findViewById(R.id.order_btn_pay_goods);
        mOrder_btn_cancel_goods = itemView.findViewById(R.id.order_btn_cancel_goods);

        // The evaluation group holds a single button and has no cancel button.
        mOrder_rl_pay_goods_evaluation = itemView.findViewById(R.id.order_rl_pay_goods_evaluation);
        mOrder_btn_pay_goods_evaluation = itemView.findViewById(R.id.order_btn_pay_goods_evaluation);



    }
}
