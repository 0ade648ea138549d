/*
 * Hosts six order-list fragments in a ViewPager with a scrollable TabLayout, one per order
 * category, and opens the tab named by the current extra. While this screen exists, its pager is
 * also held in the static DuiPinApplication.viewPager field, which onDestroy clears.
 */
package com.dorratro.duipinmall.activity.user.order;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.me.order.OrderViewPagerAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;

public class OrderManagerActivity extends BaseActivity {

    private RelativeLayout mIvBack;
    private TextView mTvTitle;
    private TabLayout mTlOrder;
    private ViewPager mVpOrder;
    private OrderViewPagerAdapter mAdapter;
    /**
     * Tab to open first, read from the current extra; it is 0 when the extra is absent.
     */
    private int current;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_manager;
    }

    @Override
    public void initViews() {
        mIvBack = findView(R.id.toolbar_iv_back);
        mTvTitle = findView(R.id.toolbar_tv_title);
        mTlOrder = findView(R.id.order_tl_classify);
        mVpOrder = findView(R.id.order_vp_content);

        // Shares the pager through a static field on the application class; onDestroy removes it
        // again.
        DuiPinApplication.viewPager = mVpOrder;
    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
    }

    @Override
    public void initData() {
        current = getIntent().getIntExtra("current", 0);

        mTvTitle.setText("我的订单");

        mAdapter = new OrderViewPagerAdapter(getSupportFragmentManager());

        // Tabs are added in this order: all, awaiting payment, awaiting shipment, awaiting
        // receipt, awaiting review, returns and refunds. Positions 0 to 5 follow that order.
        mAdapter.addFragment(OrderClassifyFragment.newInstance(), "所有订单");
        mAdapter.addFragment(OrderClassifyFragment.newInstance(), "待付款");
        mAdapter.addFragment(OrderClassifyFragment.newInstance(), "待发货");
        mAdapter.addFragment(OrderClassifyFragment.newInstance(), "待收货");
        mAdapter.addFragment(OrderClassifyFragment.newInstance(), "待评价");
        mAdapter.addFragment(OrderClassifyFragment.newInstance(), "退货退款");
        mVpOrder.setAdapter(mAdapter);
        // A limit of 5 with six pages keeps every fragment alive, so switching tabs does not
        // rebuild them and lose their loaded pages.
        mVpOrder.setOffscreenPageLimit(5);
        mTlOrder.setupWithViewPager(mVpOrder);
        mTlOrder.setTabMode(TabLayout.MODE_SCROLLABLE);

        Log.i("520it", "当前是：" + current);

        // Values 1 to 5 select that tab; 0 and any other value leave the pager on tab 0, all
        // orders.
        switch (current) {
            case 1:
                Log.i("520it", "1");
                mVpOrder.setCurrentItem(1);
                break;

            case 2:
                Log.i("520it", "2");

                mVpOrder.setCurrentItem(2);

                break;
            case 3:

                Log.i("520it", "3");

                mVpOrder.setCurrentItem(3);
                break;
            case 4:
                Log.i("520it", "4");

                mVpOrder.setCurrentItem(4);
                break;

            case 5:
                Log.i("520it", "5");

                mVpOrder.setCurrentItem(5);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Clears the static field only if it still holds this pager, so a pager set by a newer
        // instance is not wiped.
        if (DuiPinApplication.viewPager == mVpOrder) {
            DuiPinApplication.viewPager = null;
        }
        super.onDestroy();
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();

                break;
        }
    }


}
