/*
 * Shows one row per order in a RecyclerView, and each row describes only the first goods entry of
 * that order. onBindViewHolder fills the holder's views from mlist and picks the status text and
 * the refund button's state from the order's refund state. It also wires the row click to start
 * OrderDetailActivity and the button click to start ReturnRMBActivity. The list is held by
 * reference, so an EventBus post with the string "1" re-binds every row from whatever the list
 * holds at that moment. Bus registration follows the RecyclerView attach and detach callbacks
 * through mEventBusRegistration.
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

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.order.OrderDetailActivity;
import com.dorratro.duipinmall.activity.user.tools.ReturnRMBActivity;
import com.dorratro.duipinmall.bean.EventBuss;
import com.dorratro.duipinmall.bean.GoodsListBean;
import com.dorratro.duipinmall.bean.OrderItemDateBean;
import com.dorratro.duipinmall.utils.DateUtils;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentFragmentAdapter extends RecyclerView.Adapter {
    /**
     * Stored as passed in, not copied, and read at bind time and at click time, so changes made to
     * it elsewhere appear after the next notify.
     */
    private List<OrderItemDateBean> mlist;
    /**
     * Used as Glide's load scope and to start activities from the row and button clicks.
     */
    private Context mContext;
    private View mView;
    private int position;
    public PaymentFragmentAdapter(Context context, List<OrderItemDateBean> list) {
        this.mlist = list;
        this.mContext=context;
        // Registering here lets onEventMainThread receive EventBuss posts for as long as this
        // instance stays registered: it unregisters while its list is off the window or when it
        // leaves the list, and registers again when attached.
        EventBus.getDefault().register(this);
    }

    /**
     * Created once per adapter with this adapter as its subscriber; the two RecyclerView callbacks
     * below forward each attach and detach to it.
     */
    private final ListEventBusRegistration mEventBusRegistration = new ListEventBusRegistration(this);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mEventBusRegistration.attach(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mEventBusRegistration.detach(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because the RecyclerView adds the row to the parent
        // itself.
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_fragment_adapter_item, parent, false);
        MyHolder myholder=new MyHolder(mView);
        return myholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.position=position;
        String storeName = mlist.get(position).getStore_name();
        String storeName1 = mlist.get(position).getStore_name();
        // get(0) requires each order to carry at least one goods entry; an empty goods list throws
        // IndexOutOfBoundsException here, before any view is bound.
        String goods_name = mlist.get(position).getGoodsList().get(0).getGoods_name();
        String goods_num = mlist.get(position).getGoodsList().get(0).getGoods_num();
        Log.i("520it","s是："+storeName+"      "+storeName1+"           "+goods_name+"     "+goods_num);
        // A null refund state makes the switch below throw NullPointerException, because a switch
        // on a String calls its hashCode.
        String state = mlist.get(position).getRefund_state();
        ((MyHolder) holder).mButOrderBtnCancel.setText(((MyHolder) holder).mCancelLabel);
        ((MyHolder) holder).mButOrderBtnCancel.setEnabled(true);
        // The button label and enabled flag are reset just above because holders are reused:
        // without the reset, a row bound earlier with state "1" would keep showing 退款中 and stay
        // disabled for an unrelated order.
        switch (state){
            // "0": paid, so the button keeps its layout label and stays enabled.
            case "0":
                Log.i("520it","我进来了哈1");
                ((MyHolder) holder).mTvOrderTvPayState.setText("买家已付款");
                break;
            // "1": a refund is in progress, so the button says so and is disabled, which stops its
            // click listener below from firing.
            case "1":
                ((MyHolder) holder).mTvOrderTvPayState.setText("退款处理中");
                ((MyHolder) holder).mButOrderBtnCancel.setText("退款中");
                Log.i("520it","我进来了哈2");
                ((MyHolder) holder).mButOrderBtnCancel.setEnabled(false);
                break;
            // Any other value sets the text twice, and only the second, 定单处理中, stays visible.
            default:
                ((MyHolder) holder).mTvOrderTvPayState.setText("买家已付款");
                ((MyHolder) holder).mTvOrderTvPayState.setText("定单处理中");
                break;
        }
        Log.i("520it","状态：state："+state);
        ((MyHolder) holder).mTvOrderTvStoreName.setText(mlist.get(position).getStore_name());
        ((MyHolder) holder).mTvTheOrderInstructions.setText(mlist.get(position).getGoodsList().get(0).getGoods_name());
        ((MyHolder) holder).mTvOrderTime.setText(DateUtils.timeStamp2Date(mlist.get(position).getCreate_time(),"yyyy-MM-dd HH:mm:ss"));
        ((MyHolder) holder).mTvOrderNum.setText("共"+mlist.get(position).getGoodsList().get(0).getGoods_num()+"件");
        ((MyHolder) holder).mTvOrderRmb.setText("购买金额："+mlist.get(position).getGoodsList().get(0).getGoods_pay_price());
        // override(300,200) asks Glide for a 300 by 200 pixel image instead of one sized to the
        // view.
        Glide.with(mContext).load(mlist.get(position).getGoodsList().get(0).getGoods_image()).override(300,200).into(((MyHolder) holder).mIvImageOrder);
        ((MyHolder) holder).lin_goodsdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position here is the bind parameter captured by the listener, not the field, so
                // each row opens the order it was bound with; the order id is taken from the row's
                // first goods entry.
                Intent intent=new Intent(mContext,OrderDetailActivity.class);
                Log.i("520it","我被点击了");
                String order_id = mlist.get(position).getGoodsList().get(0).getOrder_id();
                intent.putExtra("orderid",order_id);
                mContext.startActivity(intent);
            }
        });
        ((MyHolder) holder).mButOrderBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole order as a Serializable extra, plus its list position; the cast
                // throws ClassCastException at click time unless OrderItemDateBean implements
                // Serializable.
                Intent intent=new Intent(mContext,ReturnRMBActivity.class);
                intent.putExtra("return_goods",(Serializable)mlist.get(position));
                intent.putExtra("position",position);
                mContext.startActivity(intent);
            }
        });
    }
    /**
     * MAIN delivery runs this on the UI thread, which notifyDataSetChanged needs; the bus finds
     * the method through the annotation, not its name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBuss eb){
        Log.i("520it","111");
        // Only the string "1" triggers a full rebind of every row, and any other value is ignored;
        // a null string throws NullPointerException in the switch.
        switch (eb.getStreventbuss()){
            case "1":
                Log.i("520it","哥在这里1111");
                eb.getInteventbuss();
                notifyDataSetChanged();

                break;
            default:
                break;
        }
    }
    @Override
    public int getItemCount() {
        // Reads the shared list directly, so a null list passed to the constructor fails here.
        return mlist.size();
    }
    /**
     * Looks up each child view once per inflated row, so each bind only sets values.
     */
    class MyHolder extends RecyclerView.ViewHolder{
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
        /**
         * The cancel button's text as inflated from the layout, saved before any bind changes it
         * so onBindViewHolder can restore it when the holder is reused.
         */
        public CharSequence mCancelLabel;
        public MyHolder(View itemView) {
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
            mButOrderBtnPay = (Button) itemView.findViewById(R.id.but_order_btn_pay10);
            mButOrderBtnCancel = (Button) itemView.findViewById(R.id.but_order_btn_cancel10);
            mCancelLabel = mButOrderBtnCancel.getText();
            lin_goodsdetails=(LinearLayout) itemView.findViewById(R.id.lin_goodsdetails);
        }
    }
}
