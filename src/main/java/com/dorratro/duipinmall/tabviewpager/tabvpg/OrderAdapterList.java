/*
 * Renders order records as rows of the all_order_item layout, keeping them in a list that setData
 * replaces wholesale. onBindViewHolder picks the status label and which action buttons show from
 * each order's numeric state, then fills store, price, count, time, image and name, taking the
 * goods fields from the order's first goods entry. The row's clickable area opens
 * OrderDetailActivity with that goods entry's order id. Rows are recycled, so values are written
 * on every bind rather than taken from the inflated layout.
 */
package com.dorratro.duipinmall.tabviewpager.tabvpg;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.order.OrderDetailActivity;
import com.dorratro.duipinmall.bean.GoodsListBean;
import com.dorratro.duipinmall.bean.OrderItemDateBean;
import com.dorratro.duipinmall.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapterList extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Created empty in the constructor and afterwards only cleared and refilled, so it is never
     * null here.
     */
    private List<OrderItemDateBean> mlist;

    public OrderAdapterList(Context context) {
        mContext = context;
        mlist = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_order_item, parent, false);
        HoudeList houdeList = new HoudeList(view);
        return houdeList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding reads getGoodsList().get(0) for price, count, image, name and order id, so each
        // order needs at least one goods entry or this throws IndexOutOfBoundsException.
        int state = mlist.get(position).getOrder_state();
        // Example: state 30 shows the pay row with only the second button, relabelled to confirm
        // receipt, and the awaiting-receipt status; an unlisted state hits default and sets no
        // label or buttons.
        switch (state) {
            case 0:
                ((HoudeList) holder).mOrderRlPay.setVisibility(View.GONE);
                ((HoudeList) holder).mTvOrderTvPayState.setText("已取消");

                break;
            case 10:
                ((HoudeList) holder).mOrderRlPay.setVisibility(View.VISIBLE);
                ((HoudeList) holder).mButOrderBtnPay10.setVisibility(View.VISIBLE);
                ((HoudeList) holder).mButOrderBtnCancel10.setVisibility(View.VISIBLE);
                ((HoudeList) holder).mButOrderBtnPay10.setText("立即付款");
                ((HoudeList) holder).mButOrderBtnCancel10.setText("申请退货");
                ((HoudeList) holder).mTvOrderTvPayState.setText("未付款");

                break;
            case 20:
                ((HoudeList) holder).mOrderRlPay.setVisibility(View.VISIBLE);
                ((HoudeList) holder).mButOrderBtnCancel10.setVisibility(View.VISIBLE);
                ((HoudeList) holder).mButOrderBtnPay10.setVisibility(View.GONE);
                ((HoudeList) holder).mButOrderBtnCancel10.setText("申请退货");
                ((HoudeList) holder).mTvOrderTvPayState.setText("待发货");

                break;
            case 30:
                ((HoudeList) holder).mOrderRlPay.setVisibility(View.VISIBLE);
                ((HoudeList) holder).mButOrderBtnCancel10.setVisibility(View.VISIBLE);
                ((HoudeList) holder).mButOrderBtnPay10.setVisibility(View.GONE);
                ((HoudeList) holder).mButOrderBtnCancel10.setText("确认收货");
                ((HoudeList) holder).mTvOrderTvPayState.setText("待收货");

                break;
            case 40:
                ((HoudeList) holder).mOrderRlPay.setVisibility(View.VISIBLE);
                ((HoudeList) holder).mButOrderBtnCancel10.setVisibility(View.VISIBLE);
                ((HoudeList) holder).mButOrderBtnPay10.setVisibility(View.GONE);
                ((HoudeList) holder).mButOrderBtnCancel10.setText("评价商品");
                ((HoudeList) holder).mTvOrderTvPayState.setText("待评价");

                break;
            case 50:
                Log.i("520it", "交易成功");
                ((HoudeList) holder).mButOrderBtnPay10.setVisibility(View.GONE);
                ((HoudeList) holder).mButOrderBtnCancel10.setVisibility(View.GONE);
                ((HoudeList) holder).mTvOrderTvPayState.setText("交易成功");

                break;
            default:
                break;
        }
        ((HoudeList) holder).mTvOrderTvStoreName.setText(mlist.get(position).getStore_name());
        ((HoudeList) holder).mTvOrderRmb.setText("购买金额："+mlist.get(position).getGoodsList().get(0).getGoods_pay_price());
        ((HoudeList) holder).mTvOrderTime.setText(DateUtils.timeStamp2Date(mlist.get(position).getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
        ((HoudeList) holder).mTvOrderNum.setText("共" + mlist.get(position).getGoodsList().get(0).getGoods_num()+"件");


        //图片
        Glide.with(mContext)
                .load(mlist.get(position).getGoodsList().get(0).getGoods_image())
                .override(300, 200)
                .into(((HoudeList) holder).mIvImageOrder);

        ((HoudeList) holder).mTvTheOrderInstructions.setText(mlist.get(position).getGoodsList().get(0).getGoods_name());

        ((HoudeList) holder).mLine_chack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from mContext; the order id sent as "orderid" comes from the first goods
                // entry.
                Intent orderDetailIntent = new Intent(mContext, OrderDetailActivity.class);
                // position is the index captured when this row was bound; setData's
                // notifyDataSetChanged rebinds rows, so the listener is replaced with the current
                // index.
                String orderid = mlist.get(position).getGoodsList().get(0).getOrder_id();
                orderDetailIntent.putExtra("orderid", orderid);
                mContext.startActivity(orderDetailIntent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports 0 for a null list.
        return mlist == null ? 0 : mlist.size();
    }

    /**
     * Replaces the whole list with data and redraws every row; an empty list clears the screen,
     * while null data throws NullPointerException in addAll.
     */
    public void setData(List<OrderItemDateBean> data) {
        if (mlist != null) {
            Log.i("520it", "111111111111");
            // Clearing first keeps orders from an earlier load from staying under the new ones.
            mlist.clear();
            mlist.addAll(data);
            notifyDataSetChanged();

        }
    }

    /**
     * Looks up each row view once when the row is inflated, so later binds only set values.
     */
    class HoudeList extends RecyclerView.ViewHolder {

        public RelativeLayout mOrderStateName;
        public TextView mTvOrderTvStoreName;
        public TextView mTvOrderTvPayState;
        public ImageView mIvImageOrder;
        public TextView mTvTheOrderInstructions;
        public TextView mTvOrderTime;
        public TextView mTvOrderRmb;
        public TextView mTvOrderNum;
        public RelativeLayout mOrderRlPay;
        public RelativeLayout mState10;
        public TextView mButOrderBtnCancel10;
        public TextView mButOrderBtnPay10;
        /**
         * Row area whose click opens the order details.
         */
        private final LinearLayout mLine_chack;

        public HoudeList(View itemView) {
            super(itemView);
            mOrderStateName = (RelativeLayout) itemView.findViewById(R.id.order_state_name);
            mTvOrderTvStoreName = (TextView) itemView.findViewById(R.id.tv_order_tv_store_name);
            mTvOrderTvPayState = (TextView) itemView.findViewById(R.id.tv_order_tv_pay_state);
            mIvImageOrder = (ImageView) itemView.findViewById(R.id.iv_image_order);
            mTvTheOrderInstructions = (TextView) itemView.findViewById(R.id.tv_the_order_instructions);
            mTvOrderTime = (TextView) itemView.findViewById(R.id.tv_order_time);
            mTvOrderRmb = (TextView) itemView.findViewById(R.id.tv_order_rmb);
            mTvOrderNum = (TextView) itemView.findViewById(R.id.tv_order_num);
            mOrderRlPay = (RelativeLayout) itemView.findViewById(R.id.order_rl_pay);
            mState10 = (RelativeLayout) itemView.findViewById(R.id.state10);
            mButOrderBtnCancel10 = (TextView) itemView.findViewById(R.id.but_order_btn_cancel10);
            mButOrderBtnPay10 = (TextView) itemView.findViewById(R.id.but_order_btn_pay10);
            mLine_chack = (LinearLayout) itemView.findViewById(R.id.line_chack);

        }
    }
}
