/*
 * Shows orders awaiting evaluation in a RecyclerView, one row per order, filled from the order and
 * its first goods entry. onBindViewHolder fills each row and sets its button to open
 * EvaluationActivity with that order's details, while each holder's details area opens
 * OrderDetailActivity. The list is shared with whoever built the adapter: an EventBuss post whose
 * string is "1" removes an entry from it on the main thread and redraws every row. Registration
 * with EventBus starts in the constructor, and the attach and detach callbacks pass the
 * RecyclerView to mEventBusRegistration.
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
import com.dorratro.duipinmall.activity.user.EvaluationActivity;
import com.dorratro.duipinmall.activity.user.order.OrderDetailActivity;
import com.dorratro.duipinmall.bean.EventBuss;
import com.dorratro.duipinmall.bean.OrderItemDateBean;
import com.dorratro.duipinmall.utils.DateUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function:代评价的适配器
 */
public class EvaluationFragmentAdapter extends RecyclerView.Adapter
{

	/**
	 * Stored by reference, not copied, so removals made in onEventMainThread also change the
	 * caller's list.
	 */
	private List<OrderItemDateBean> mlist;
	private Context mContext;


	/**
	 * Registers with EventBus as soon as the adapter is built, so EventBuss posts reach
	 * onEventMainThread. It unregisters while its list is off the window or when it leaves the
	 * list, and registers again when attached.
	 */
	public EvaluationFragmentAdapter(Context context, List<OrderItemDateBean> list)
	{
		mlist = list;
		mContext = context;
		//注册EventBus
		EventBus.getDefault().register(this);
	}

	/**
	 * Java runs this field initializer before the constructor body, so the object exists before
	 * register is called there.
	 */
	private final ListEventBusRegistration mEventBusRegistration = new ListEventBusRegistration(this);

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView)
	{
		super.onAttachedToRecyclerView(recyclerView);
		mEventBusRegistration.attach(recyclerView);
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView)
	{
		super.onDetachedFromRecyclerView(recyclerView);
		mEventBusRegistration.detach(recyclerView);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// attachToRoot is false because RecyclerView adds the row view itself; parent only
		// supplies the layout params.
		View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.evaluation_fragment_adapter_item, parent, false);
		MyHolder holder = new MyHolder(view);
		return holder;
	}

	/**
	 * Every shown value comes from goods entry 0, so an order with an empty goods list throws
	 * IndexOutOfBoundsException here. Binding a recycled holder replaces the button listener set
	 * in its earlier bind.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
	{
		((MyHolder)holder).mTvOrderTvStoreName.setText(mlist.get(position).getStore_name());
		((MyHolder)holder).mTvOrderTvPayState.setText("待评价");
		((MyHolder)holder).mTvTheOrderInstructions.setText(mlist.get(position).getGoodsList().get(0).getGoods_name());
		((MyHolder)holder).mTvOrderTime.setText(DateUtils.timeStamp2Date(mlist.get(position).getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
		((MyHolder)holder).mTvOrderNum.setText("共" +mlist.get(position).getGoodsList().get(0).getGoods_num() + "件");
		((MyHolder)holder).mTvOrderRmb.setText("购买金额：" + mlist.get(position).getGoodsList().get(0).getGoods_pay_price() );
		// override(300,200) asks Glide to load the image at 300 by 200 pixels instead of the
		// view's measured size.
		Glide.with(mContext)
				.load(mlist.get(position).getGoodsList().get(0).getGoods_image())
				.override(300,200)
				.into(((MyHolder)holder).mIvImageOrder);

		((MyHolder)holder).mButOrderBtnPay.setOnClickListener(new View.OnClickListener()
		{
			// Reads the order at the position captured when this row was last bound. It sends the
			// store name, the first goods image, the member id, the first goods' order_goods_id
			// and the order id as extras.
			@Override
			public void onClick(View view)
			{
				//商铺名
				String storeName = mlist.get(position).getStore_name();
				//图片
				String imageUrl = mlist.get(position).getGoodsList().get(0).getGoods_image();
				//订单商品id
				String id = mlist.get(position).getGoodsList().get(0).getOrder_goods_id();
				//订单号
				String order_id = mlist.get(position).getOrder_id();
				//会员id
				String member_id = mlist.get(position).getMember_id();

				Intent intent = new Intent(mContext, EvaluationActivity.class);
				intent.putExtra("Name",storeName);
				intent.putExtra("goods_images",imageUrl);
				intent.putExtra("Member_id",member_id);
				intent.putExtra("order_goods_id",id);
				intent.putExtra("order_id",order_id);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * 用来接收UI传过来的信息
	 * 刷新fragment的内容
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void  onEventMainThread(EventBuss eb){
		Log.i("520it","111");
				// Only the string "1" has a case, and any other value is ignored. A null string
				// throws NullPointerException in the switch.
				switch (eb.getStreventbuss()){
					case "1" :
						Log.i("520it","哥在这里");
						mlist.remove(eb.getInteventbuss());
						// Rebinds all rows, so each button listener captures a position that
						// matches the shortened list.
						notifyDataSetChanged();
						break; }
	}
	@Override
	public int getItemCount()
	{
		// Counts orders, not goods, so an order with several goods still takes one row.
		return mlist.size();
	}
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

			linChangge();
		}

		/**
		 * Called once from the holder's constructor. Unlike the listeners set during bind, this
		 * one looks up the holder's position when it is clicked.
		 */
		private void linChangge() {
			lin_goodsdetails.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent orderDetailIntent=new Intent(mContext, OrderDetailActivity.class);
					Log.i("520it","我被点击了");
					//使用当前条目的位置，而不是最后绑定的位置
					int adapterPosition = getAdapterPosition();
					// NO_POSITION means the row has no current place in the adapter, for example
					// while it is being removed, so there is no order to open.
					if (adapterPosition == RecyclerView.NO_POSITION) {
						return;
					}
					// Takes the order id from goods entry 0 rather than from the order itself.
					String orderid=mlist.get(adapterPosition).getGoodsList().get(0).getOrder_id();
					orderDetailIntent.putExtra("orderid",orderid);
					mContext.startActivity(orderDetailIntent);
				}
			});

		}
	}
}
