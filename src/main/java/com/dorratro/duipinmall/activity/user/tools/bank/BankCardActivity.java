/*
 * Lists the user's saved bank cards and lets a card be deleted by swiping its row and tapping the
 * red menu item. initData fetches the list and runs on every onResume and on retry clicks, so
 * returning from AddBankActivity reloads it. A MultipleStatusView switches between loading,
 * content, empty, error and no-network states. The fetched BankCard is kept in mBankCard, and
 * deletion reads and edits that same data by adapter position.
 */
package com.dorratro.duipinmall.activity.user.tools.bank;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.me.tools.bank.BankCardAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.BankCard;
import com.dorratro.duipinmall.bean.BankDeleteBean;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

public class BankCardActivity extends BaseActivity implements SwipeItemClickListener {

	private TextView mTvTitle;
	private RelativeLayout mIvBack;
	private ImageView mBtnAdd;
	private SwipeMenuRecyclerView mRvToolsBank;
	private BankCardAdapter mMAdapter;
	/**
	 * The last fetched response. deleteBank reads card ids from its data and removes entries from
	 * it, so a load must have succeeded before any delete.
	 */
	private BankCard mBankCard;
	private String token;
	private ProgressBar pb_jiazai;

	@Override
	public int getLayoutId() {
		return R.layout.activity_tools_bank_card;
	}

	@Override
	public void initViews() {
		mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
		mIvBack = (RelativeLayout)findView(R.id.rela_back);
		mRvToolsBank = (SwipeMenuRecyclerView) findView(R.id.toolsBank_rv);
		mBtnAdd = (ImageView) findView(R.id.toolsBank_add);
		multipleStatusView = (MultipleStatusView)findView(R.id.refresh_multiple_status_view);

		pb_jiazai=(ProgressBar)findView(R.id.pb_jiazai);

		mTvTitle.setText("我的银行卡");

		// Stays in the loading state until initData's request resolves.
		multipleStatusView.showLoading();
		// The activity itself is the retry listener; processClick reruns initData for the error
		// and no-network retry ids.
		multipleStatusView.setOnRetryClickListener(this); //空、异常、网络重试

		mRvToolsBank.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
		mItemDecoration = createItemDecoration();
		mRvToolsBank.setSwipeItemClickListener(this);
		mRvToolsBank.addItemDecoration(mItemDecoration);// 添加分割线。
		// 添加菜单
		mRvToolsBank.setSwipeMenuCreator(swipeMenuCreator);
		// 菜单点击监听。
		mRvToolsBank.setSwipeMenuItemClickListener(mMenuItemClickListener);
	}

	@Override
	public void initListener() {
		setOnClick(mIvBack);
		setOnClick(mBtnAdd);
	}

	@Override
	public void initData() {
		// When offline, it shows the no-network view and sends no request; when logged out, it
		// shows the empty view.
		if (!EaseCommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(DuiPinApplication.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
			multipleStatusView.showNoNetwork();
		} else {
			boolean login = UserAuthority.isLogin();
			if (login) {
				token = UserAuthority.getToken();

				pb_jiazai.setVisibility(View.VISIBLE);
				OkGo.<BankCard>post("http://shop-api.example/?r=member-bank/list&token=" + token)
						.execute(new DialogCallback<BankCard>(this, BankCard.class) {

							@Override
							public void onSuccess(Response<BankCard> response) {
								pb_jiazai.setVisibility(View.GONE);
								// If the response is null, mBankCard keeps its previous value.
								if (response != null) {
									mBankCard = response.body();
								}
								if (mBankCard.isStatus()) {
									// A null data list and a false status both show the empty
									// view; otherwise each load builds a new adapter over the
									// returned list.
									if (mBankCard.getData() == null) {
										multipleStatusView.showEmpty();
									} else {
										multipleStatusView.showContent();
										mMAdapter = new BankCardAdapter(R.layout.item_tools_bank_card, mBankCard.getData());
										mRvToolsBank.setAdapter(mMAdapter);
									}
								} else {
									multipleStatusView.showEmpty();
								}
							}

							@Override
							public void onError(Response<BankCard> response) {
								super.onError(response);
								multipleStatusView.showError();
								pb_jiazai.setVisibility(View.GONE);
							}
						});
			} else {
				multipleStatusView.showEmpty();
			}

		}
	}

	@Override
	public void processClick(View v) {
		switch (v.getId()) {

			case R.id.error_retry_view:
				initData();
				break;
			case R.id.no_network_retry_view:
				initData();
				break;

			case R.id.toolbar_iv_back:
				this.onBackPressed();
				break;

			// Closes through back press and also calls finish.
			case R.id.rela_back:
				onBackPressed();
				finish();
				break;
			case R.id.toolsBank_add:
				Intent intent = new Intent(this, AddBankActivity.class);
				// Tag "1" makes AddBankActivity post to the member add route.
				intent.putExtra("TAG","1");
				startActivity(intent);
				break;

		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}



	//添加菜单项
	private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
		@Override
		public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
			int width = 200;
			int height = 210;

			SwipeMenuItem deleteItem = new SwipeMenuItem(BankCardActivity.this)
					.setBackground(R.drawable.selector_red)
					.setImage(R.mipmap.ic_action_delete)
					.setText("删除")
					.setTextColor(Color.WHITE)
					.setWidth(width)
					.setHeight(height);
			swipeRightMenu.addMenuItem(deleteItem);
		}
	};


	/**
	 * RecyclerView的Item的Click。
	 */
	@Override
	public void onItemClick(View itemView, int position) {

	}

	protected RecyclerView.ItemDecoration mItemDecoration;
	private MultipleStatusView multipleStatusView;

	protected RecyclerView.ItemDecoration createItemDecoration() {
		return new DefaultItemDecoration(ContextCompat.getColor(this, R.color.colorbacks));
	}

	/**
	 * 菜单点击监听。
	 */
	private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
		@Override
		public void onItemClick(SwipeMenuBridge menuBridge) {
			// 先关闭菜单。
			menuBridge.closeMenu();
			int direction = menuBridge.getDirection(); // 菜单在Item中的Direction。
			int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
			int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。


			// Only the right menu acts; the row's adapter position picks the card to delete.
			if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
				deleteBank(adapterPosition);
			}

		}
	};

	/**
	 * Sends the card's bank_id with the token. On success it removes the same index from
	 * mBankCard's list and redraws the adapter. For example, deleting row 2 of 3 sends that card's
	 * id and leaves rows 1 and 3.
	 */
	private void deleteBank(final int adapterPosition) {
		boolean login = UserAuthority.isLogin();
		// When the user is not logged in, the token from the last load is reused.
		if (login) {
			token = UserAuthority.getToken();
		}

		pb_jiazai.setVisibility(View.VISIBLE);
		OkGo.<BankDeleteBean>get("http://shop-api.example/?r=member-bank/del")
				.params("token",token)
				.params("id", mBankCard.getData().get(adapterPosition).getBank_id())
				.execute(new DialogCallback<BankDeleteBean>(this, BankDeleteBean.class) {


					@Override
					public void onSuccess(Response<BankDeleteBean> response) {
						pb_jiazai.setVisibility(View.GONE);
						if (response != null) {
							BankDeleteBean mSimpleBean = response.body();

							// On a false status it only hides the progress bar; the list and the
							// adapter stay unchanged.
							if (mSimpleBean.isStatus()) {
								mBankCard.getData().remove(adapterPosition);
								mMAdapter.notifyDataSetChanged();

								Toast.makeText(BankCardActivity.this, mSimpleBean.getMsg(), Toast.LENGTH_SHORT).show();
							}
						}
					}

					@Override
					public void onError(Response<BankDeleteBean> response) {
						super.onError(response);
						pb_jiazai.setVisibility(View.GONE);
						Toast.makeText(BankCardActivity.this, "出现错误", Toast.LENGTH_SHORT).show();
					}
				});

	}

}
