/*
 * Displays the details of a single offline shop bill. The bill arrives as a serialized list item
 * in the launching intent's "bean" extra. initViews looks up each text view, copies the bill's
 * fields into them, turns the payment timestamp into readable text, and wires the back icon to
 * close the screen.
 */
package com.dorratro.duipinmall.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.service.time.TimeUtil;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.OfflineOrderBean;

public class MyAccountDetailActivity extends BaseActivity {
    private TextView mTvTitlle;
    private TextView mTvShopname;
    private TextView mTvPrice;
    private TextView mTvPayTop;
    private TextView mTvOrderSzie;
    private TextView mTvInterger;
    private TextView mTvPayType;
    private TextView mTvCostType;
    private TextView mTvIntergerGet;
    private TextView mTvOrderTime;
    private TextView mTvCreateTime;
    /**
     * Comes from the intent's "bean" extra; when it is null, every detail view keeps its layout
     * default.
     */
    private OfflineOrderBean.DataBean.ListBean mShopBean;


    @Override
    public int getLayoutId() {
        return R.layout.activity_myaccount_detail;
    }

    @Override
    public void initViews() {
        // Falls back to 1 when the launcher sets no "type" extra.
        int type = getIntent().getIntExtra("type",1);
        mTvTitlle = (TextView) findView(R.id.tv_title);
        mTvTitlle.setText("账单详情");
        mTvShopname = (TextView) findView(R.id.tv_shop_name);
        mTvPrice = (TextView) findView(R.id.tv_price);
        mTvPayTop = (TextView) findView(R.id.tv_pay_type_top);
        mTvOrderSzie = (TextView) findView(R.id.tv_order_size);
        mTvInterger = (TextView) findView(R.id.tv_integral);
        mTvPayType = (TextView) findView(R.id.tv_pay_type);
        mTvCostType = (TextView) findView(R.id.tv_const_type);
        mTvIntergerGet = (TextView) findView(R.id.tv_interger_get);
        mTvOrderTime = (TextView) findView(R.id.tv_order_time);
        mTvCreateTime = (TextView) findView(R.id.tv_create_time);
        // The click goes to this activity as listener and is handled in processClick.
        findView(R.id.iv_back).setOnClickListener(this);
        mShopBean = (OfflineOrderBean.DataBean.ListBean) getIntent().getSerializableExtra("bean");
        if (mShopBean != null) {
            // Appending "" turns the value into text, so a null store name shows as "null".
            mTvShopname.setText(mShopBean.getStore_name() + "");
            mTvPrice.setText(mShopBean.getOrder_amount()+"元");
            mTvPayTop.setText("实付款");
            mTvOrderSzie.setText(mShopBean.getOrder_amount() + "");
            mTvInterger.setText(mShopBean.getVoucher_price() + "");
            // A nonzero voucher price means points covered part of the bill; 0 gives the
            // full-payment label.
            if(mShopBean.getVoucher_price()!=0){
                mTvPayType.setText("积分抵扣");
            }else{
                mTvPayType.setText("全额付款");
            }
            if (type==1){
                mTvCostType.setText("商圈消费");
            }else{
                mTvCostType.setText("商圈消费");
            }
            mTvIntergerGet.setText(mShopBean.getOrder_pointscount() + "");
            mTvCreateTime.setText(mShopBean.getCreate_time() + "");
            String payment_time = mShopBean.getPayment_time();
            // A null or empty payment time leaves the order-time view untouched.
            if (!TextUtils.isEmpty(payment_time)) {
                try {
                    // payment time is stored in seconds
                    Long timeStamp = Long.valueOf(payment_time);
                    // Seconds become milliseconds, e.g. "1600000000" becomes 1600000000000 before
                    // formatting.
                    String s = TimeUtil.getTime(Long.valueOf(timeStamp * 1000L));
                    mTvOrderTime.setText(s + "");
                } catch (Exception e) {
                    mTvOrderTime.setText("");
                }
            }
        }

    }
    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        // Only the back icon has a case; clicks from any other id are ignored.
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
        }
    }
}
