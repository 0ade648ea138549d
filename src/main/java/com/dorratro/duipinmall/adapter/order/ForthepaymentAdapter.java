/*
 * Shows unpaid orders in a RecyclerView, one row per order, filled from its first goods entry,
 * with buttons to cancel or pay and a details area that opens OrderDetailActivity. Cancel posts
 * the order id with OkGo to a cancel endpoint that carries the user's token. When the response
 * status is true, the order taken at click time is removed from the shared list and every row is
 * rebound. Pay starts SettlementCenterActivity with a goods string built from the first goods id.
 * The cancel, pay and details handlers each read from the list at the position captured during
 * bind.
 */
package com.dorratro.duipinmall.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.order.OrderDetailActivity;
import com.dorratro.duipinmall.activity.user.order.SettlementCenterActivity;
import com.dorratro.duipinmall.bean.OrderItemDateBean;
import com.dorratro.duipinmall.bean.ReturnGoods;
import com.dorratro.duipinmall.callbackinterface.IClickonthemonitor;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.DateUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 *代付款、取消订单
 *
 */
public class ForthepaymentAdapter extends RecyclerView.Adapter{
    /**
     * Shared by reference with the caller, so a successful cancel removes the order from the
     * caller's list too.
     */
    private List<OrderItemDateBean> mlist;
    private Context mContext;
    /**
     * Set only through setListening.
     */
    private IClickonthemonitor mListening;
    /**
     * Holds the body of the latest successful cancel response. Each success overwrites it, so the
     * requests from all rows share this one field.
     */
    private ReturnGoods mBody;

    public ForthepaymentAdapter(Context context, List<OrderItemDateBean> list){
        mlist = list;
        mContext = context ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.forthepayment_adapter_item, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }


    /**
     * Every shown value comes from goods entry 0, so an empty goods list throws
     * IndexOutOfBoundsException. The three listeners set below replace those from any earlier bind
     * of a recycled holder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Log.i("520it","positionssss："+position);
        ((MyHolder)holder).mTvOrderTvStoreName.setText(mlist.get(position).getStore_name());
        ((MyHolder)holder).mTvOrderTvPayState.setText("待付款");
        ((MyHolder)holder).mTvTheOrderInstructions.setText(mlist.get(position).getGoodsList().get(0).getGoods_name());
        ((MyHolder)holder).mTvOrderTime.setText(DateUtils.timeStamp2Date(mlist.get(position).getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
        ((MyHolder)holder).mTvOrderNum.setText("共" +mlist.get(position).getGoodsList().get(0).getGoods_num() + "件");
        ((MyHolder)holder).mTvOrderRmb.setText("购买金额：" + mlist.get(position).getGoodsList().get(0).getGoods_pay_price() );
        Glide.with(mContext)
                .load(mlist.get(position).getGoodsList().get(0).getGoods_image())
                .override(300,200)
                .into(((MyHolder)holder).mIvImageOrder);

        ((MyHolder)holder).mButOrderBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // UserAuthority.getToken() is read on each click, so the URL carries whatever
                // token is current at that moment.
                String reciveUrl= "https://api.example/?r=order/cancel-order&token=" + UserAuthority.getToken() ;
                // Captured before the request is sent, so the callback removes this object even if
                // rows shift while the request is running.
                final OrderItemDateBean cancelItem = mlist.get(position);
                OkGo.<ReturnGoods>post(reciveUrl)
                        .params("id",cancelItem.getOrder_id())
                        .execute(new DialogCallback<ReturnGoods>(mContext,ReturnGoods.class) {
                            @Override
                            public void onSuccess(Response<ReturnGoods> response) {
                                mBody = response.body();
                                Log.i("520it","body"+mBody.getMsg());
                                Log.i("520it","看看position在哪里22"+position);
                                // isStatus alone decides the outcome. A false status leaves the
                                // list as it was and shows the failure toast.
                                if(mBody.isStatus()) {
                                    // The order taken at click time is removed by identity.
                                    // notifyDataSetChanged rebinds every row, so later clicks
                                    // capture the shifted indices.
                                    mlist.remove(cancelItem);
                                    Log.i("520it","position:"+position);
                                    notifyDataSetChanged();
                                    Toast.makeText(mContext, "订单取消成功", Toast.LENGTH_SHORT).show();
                                }else {
                                    Toast.makeText(mContext, "订单取消失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Response<ReturnGoods> response) {
                                // DialogCallback's own error handling runs before the toast is
                                // chosen.
                                super.onError(response);
                                // On a failed request, success is shown only if this response
                                // carries a successful body. The row is not removed on this
                                // path.
                                if(response.body() != null && response.body().isStatus()) {
                                    Log.i("520it","position:"+position);
                                    Toast.makeText(mContext, "订单取消成功", Toast.LENGTH_SHORT).show();
                                }else {
                                    Toast.makeText(mContext, "订单取消失败", Toast.LENGTH_SHORT).show();
                                }
                             }
                        });
            }
        });

        ((MyHolder)holder).mButOrderBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Only goods entry 0 is sent, so for an order holding several goods only the first
              // reaches settlement.
              String goodsId= mlist.get(position).getGoodsList().get(0).getGoods_id();
                Intent settleOrderIntent=new Intent(mContext,SettlementCenterActivity.class);
                // Appends ":1" to the goods id, so a goods id of 57 gives "57:1".
                String goodsInfo=goodsId + ":1";
                Log.i("520it","2222商品id是：" +mlist.get(position).getGoodsList().get(0).getOrder_id());
                settleOrderIntent.putExtra("goodsinfo",goodsInfo);
                // The extra tag is always "1" for this adapter, whatever the order.
                settleOrderIntent.putExtra("tag","1");
                mContext.startActivity(settleOrderIntent);
                Toast.makeText(mContext,"立即付款",Toast.LENGTH_SHORT).show();
            }
        });
        ((MyHolder)holder).lin_goodsdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent orderDetailIntent=new Intent(mContext, OrderDetailActivity.class);
                Log.i("520it","我被点击了");
                // Uses the position from bind and reads the order id from goods entry 0, not from
                // the order bean.
                String orderid=mlist.get(position).getGoodsList().get(0).getOrder_id();
                orderDetailIntent.putExtra("orderid",orderid);
                mContext.startActivity(orderDetailIntent);
            }
        });

    }

    @Override
    public int getItemCount()
    {
        return mlist.size();
    }
    /**
     * Only looks up views. All listeners are attached in onBindViewHolder, so each bind of a
     * recycled holder gives it fresh ones.
     */
    class MyHolder extends RecyclerView.ViewHolder
    {
        public RelativeLayout mOrderStateName;
        public TextView mTvOrderTvStoreName;
        public TextView mTvOrderTvPayState;
        public ImageView mIvImageOrder;
        public TextView mTvTheOrderInstructions;
        public TextView mTvOrderTime;
        public TextView mTvOrderRmb;
        public TextView mTvOrderNum;
        public RelativeLayout mOrderRlPay;
        public Button mButOrderBtnPay;
        public Button mButOrderBtnCancel;
        public LinearLayout lin_goodsdetails;

        public MyHolder(View itemView)
        {
            super(itemView);
            // Some views found here, such as mOrderStateName and mOrderRlPay, are not touched in
            // onBindViewHolder.
            mOrderStateName = (RelativeLayout) itemView.findViewById(R.id.order_state_name);
            mTvOrderTvStoreName = (TextView) itemView.findViewById(R.id.tv_order_tv_store_name);
            mTvOrderTvPayState = (TextView) itemView.findViewById(R.id.tv_order_tv_pay_state);
            mIvImageOrder = (ImageView) itemView.findViewById(R.id.iv_image_order);
            mTvTheOrderInstructions = (TextView) itemView.findViewById(R.id.tv_the_order_instructions);
            mTvOrderTime = (TextView) itemView.findViewById(R.id.tv_order_time);
            mTvOrderRmb = (TextView) itemView.findViewById(R.id.tv_order_rmb);
            mTvOrderNum = (TextView) itemView.findViewById(R.id.tv_order_num);
            mOrderRlPay = (RelativeLayout) itemView.findViewById(R.id.order_rl_pay);
            mButOrderBtnPay = (Button) itemView.findViewById(R.id.but_order_btn_pay10);
            mButOrderBtnCancel = (Button) itemView.findViewById(R.id.but_order_btn_cancel10);
            lin_goodsdetails = (LinearLayout) itemView.findViewById(R.id.lin_goodsdetails);

        }
    }
    /**
     * Replaces any listener set earlier; nothing in this adapter calls it.
     */
    public void setListening(IClickonthemonitor listening){
        mListening = listening;
    }

}
