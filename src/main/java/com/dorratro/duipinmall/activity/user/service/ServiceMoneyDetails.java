/*
 * Shows the detail of one cash-reward record, chosen by the "type" and "id" intent extras.
 * initViews inflates one of two sub-layouts into the frame and caches that layout's views in
 * fields. Type "1000" gets the withdrawal layout; any other type gets the general transaction
 * layout. initData shows the progress bar and sends a GET to the same endpoint with type and id.
 * Its success callback fills the cached views through setData1000 or setData. Fields that belong
 * to the layout not inflated stay null, so initViews, initData and the setters must all pick the
 * same branch from the same type value.
 */
package com.dorratro.duipinmall.activity.user.service;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.MoneyDetailsBean;
import com.dorratro.duipinmall.bean.MoneyType1000;
import com.dorratro.duipinmall.okgo.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.text.DecimalFormat;

public class ServiceMoneyDetails extends BaseActivity {

    private RelativeLayout mToolbar_iv_back;
    private TextView mTv_money;
    private TextView mTrading_hours;
    private TextView order_no_s;
    private TextView uese_id;
    private TextView uese_name;
    private TextView tv_fu_mo;
    private TextView tv_pay;
    private TextView attribute;
    private TextView merchants_id;
    private RelativeLayout mRecy_integral;
    private TextView user_id_gai;
    private TextView tv_merchants_name;
    private TextView tv_shang_name;
    private TextView tv_attribute;
    private RelativeLayout mRelative_gone;
    private LinearLayout mLine_gone_s;
    /**
     * Picks the sub-layout, the response class and the relabelling in setData. A switch on a null
     * String throws NullPointerException, so the extra must be present.
     */
    private String type;
    private String mType;
    private String id;
    /**
     * Container that receives one inflated sub-layout per screen, in initViews.
     */
    private FrameLayout mTrmelayout;
    private TextView mStartTime;
    private TextView mEndTime;
    private TextView mAllMoney;
    private LinearLayout mLine_gone;
    private TextView tv_integral;
    private ScrollView mScroll_view;
    private ProgressBar mPb_jiazai;

    @Override
    public int getLayoutId() {
        return R.layout.service_click_item_details;
    }

    @Override
    public void initViews() {
        //填布局的地方
        mTrmelayout = findView(R.id.trmelayout);
        //scroollview
        mScroll_view = findView(R.id.scroll_view);
        mPb_jiazai = findView(R.id.pb_jiazai);
        //判断走那个方法
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        // Only the chosen branch looks up its views, so the other branch's fields stay null for
        // the life of the activity.
        switch (type) {
            case "1000":
                // Inflating with no parent drops the sub-layout root's own layout_ attributes, so
                // addView supplies default params instead.
                View view1000 = View.inflate(this, R.layout.service_item_type_1000, null);
                init1000(view1000);
                mTrmelayout.addView(view1000);
                break;

            //其他的
            default:
                View views = View.inflate(this, R.layout.service_item_types, null);
                initInflateView(views);
                mTrmelayout.addView(views);
                break;
        }
        // These views come from the activity layout rather than the inflated one, so both branches
        // share mTv_money for the headline amount.
        mToolbar_iv_back = (RelativeLayout) findView(R.id.toolbar_iv_back);
        TextView toolbar_tv_title = (TextView) findView(R.id.toolbar_tv_title);
        toolbar_tv_title.setText("鼓励金详情");
        mTv_money = (TextView) findView(R.id.tv_money);
    }

    /**
     * Caches the withdrawal layout's views for setData1000; nothing is written to them until the
     * response arrives.
     */
    private void init1000(View view1000) {
        mLine_gone = view1000.findViewById(R.id.line_gone);
        mStartTime = view1000.findViewById(R.id.start_time);
        mEndTime = view1000.findViewById(R.id.end_time);
        mAllMoney = view1000.findViewById(R.id.all_money);
    }

    /**
     * Sets the fixed row labels once and caches the value views. user_id_gai, tv_merchants_name
     * and tv_attribute are labels too, and setData rewrites them per type.
     */
    private void initInflateView(View views) {
        TextView tv_trading_tie = views.findViewById(R.id.tv_trading_time);
        tv_trading_tie.setText("交易时间");
        TextView tv_pay_orders = views.findViewById(R.id.tv_pay_order);
        tv_pay_orders.setText("支付单号");
        TextView tv_users = views.findViewById(R.id.tv_user_id);
        tv_users.setText("用户ID");
        TextView tv_user_names = views.findViewById(R.id.tv_user_name);
        tv_user_names.setText("用户称昵");
        mRecy_integral = views.findViewById(R.id.recy_integral);
        tv_integral = views.findViewById(R.id.tv_integral);
        user_id_gai = views.findViewById(R.id.user_id_gai);
        tv_merchants_name = views.findViewById(R.id.tv_merchants_name);
        tv_attribute = views.findViewById(R.id.tv_attribute);
        mRelative_gone = views.findViewById(R.id.relative_gone);
        mLine_gone_s = views.findViewById(R.id.line_gone_43);
        mTrading_hours = views.findViewById(R.id.trading_hours);
        attribute = views.findViewById(R.id.attribute);
        order_no_s = views.findViewById(R.id.order_no_s);
        uese_id = views.findViewById(R.id.uese_id);
        uese_name = views.findViewById(R.id.uese_name);
        tv_fu_mo = views.findViewById(R.id.tv_fu_mo);
        tv_pay = views.findViewById(R.id.tv_pay);
        tv_shang_name = views.findViewById(R.id.tv_shang_name);
        merchants_id = views.findViewById(R.id.merchants_id);
    }

    @Override
    public void initListener() {
        mToolbar_iv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Both callbacks of both requests hide this bar first, whatever the outcome.
        mPb_jiazai.setVisibility(View.VISIBLE);
        switch (type) {
            case "1000" :
                http1000();
                break;
            default:
                http();
                break;
        }

    }

    /**
     * Same endpoint and parameters as http, but the body is parsed into MoneyType1000, whose data
     * carries withdrawal fields.
     */
    private void http1000() {
        String url = "http://api.shop.example/?r=excitation/getcashdetail";
        OkGo.<MoneyType1000>get(url)
                .params("type",type)
                .params("id",id)
                .execute(new JsonCallback<MoneyType1000>(MoneyType1000.class) {
                    @Override
                    public void onSuccess(Response<MoneyType1000> response) {
                        mPb_jiazai.setVisibility(View.GONE);
                        if(response != null){
                            MoneyType1000 moneyType1000 = response.body();
                            // Two server-side failures share the server's msg toast: status false,
                            // and status true with no data.
                            if(moneyType1000.isStatus()){
                                if(moneyType1000.getData() != null){
                                    setData1000(moneyType1000.getData());
                                }else {
                                    Toast.makeText(ServiceMoneyDetails.this,moneyType1000.getMsg(),Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                Toast.makeText(ServiceMoneyDetails.this,moneyType1000.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(ServiceMoneyDetails.this,"获取失败",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<MoneyType1000> response) {
                        super.onError(response);
                        mPb_jiazai.setVisibility(View.GONE);
                        Toast.makeText(ServiceMoneyDetails.this,"获取失败",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Used for every type except "1000"; the response is parsed as MoneyDetailsBean.
     */
    private void http() {
        OkGo.<MoneyDetailsBean>get("http://api.shop.example/?r=excitation/getcashdetail")
                .params("type", type)
                .params("id", id)
                .execute(new JsonCallback<MoneyDetailsBean>(MoneyDetailsBean.class) {
                    @Override
                    public void onSuccess(Response<MoneyDetailsBean> response) {
                        mPb_jiazai.setVisibility(View.GONE);
                        if (response != null) {
                            MoneyDetailsBean smdb = response.body();
                            if (smdb.isStatus()) {
                                if (smdb.getData() != null) {
                                    // Passes the whole bean, so setData reads every field through
                                    // getData().
                                    setData(smdb);
                                } else {
                                    Toast.makeText(ServiceMoneyDetails.this, smdb.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(ServiceMoneyDetails.this, smdb.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ServiceMoneyDetails.this, "获取失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<MoneyDetailsBean> response) {
                        super.onError(response);
                        mPb_jiazai.setVisibility(View.GONE);
                        Toast.makeText(ServiceMoneyDetails.this, "获取失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                finish();
                break;
        }
    }


    /**
     * Fills the rows that every non-1000 type shares, then switches on type to show extra rows or
     * to reuse rows under new labels. Goods and order amounts are numeric and go through
     * String.valueOf; the other values are set as the bean returns them.
     */
    public void setData(MoneyDetailsBean data) {
        mScroll_view.setVisibility(View.VISIBLE);
        //显示出来
        mLine_gone_s.setVisibility(View.VISIBLE);
        //金额
        mTv_money.setText(data.getData().getAmount());
        //交易时间
        mTrading_hours.setText(data.getData().getPayment_time());
        //底部订单号
        order_no_s.setText(data.getData().getPay_sn());

        //底部用户id
        uese_id.setText(data.getData().getMember_id());

        //底部用户名称
        uese_name.setText(data.getData().getMember_name());

        //底部复写
        tv_fu_mo.setText(String.valueOf(data.getData().getGoods_amount()));

        //底部支付
        tv_pay.setText(String.valueOf(data.getData().getOrder_amount()));

        // For 42, 43 and 44 the integral row shows goods minus order amount to two decimals. For
        // example, goods 100.0 and order 87.5 give 12.5, shown as "12.50"; a difference of 0.5
        // shows "0.50" because of the single required integer digit.
        switch (type) {
            case "42":
            case "43":
            case "44":
                double aDouble = data.getData().getGoods_amount() - data.getData().getOrder_amount();
                DecimalFormat df=new DecimalFormat("######0.00");
                mRecy_integral.setVisibility(View.VISIBLE);
                tv_integral.setText(String.valueOf(df.format(aDouble)));
                mRelative_gone.setVisibility(View.VISIBLE);
                user_id_gai.setText("商户ID");
                tv_merchants_name.setText("商户名称");
                tv_attribute.setText("消费属性");
                attribute.setText(data.getData().getType_name());
                //商户名称 还有id
                tv_shang_name.setText(String.valueOf(data.getData().getStore_name()));
                merchants_id.setText(data.getData().getStore_id());
                break;
            // These types hide the integral and attribute rows. The merchant-ID row then shows the
            // order id and the merchant-name row shows the type name.
            case "3":
            case "19":
            case "31":
            case "46":
            case "47":
            case "48":
                mRecy_integral.setVisibility(View.GONE);
                mRelative_gone.setVisibility(View.GONE);
                user_id_gai.setText("订单编号");
                tv_merchants_name.setText("消费属性");
                merchants_id.setText(data.getData().getOrder_id());
                //消费属性 有商户的id 没有显示出来
                tv_shang_name.setText(data.getData().getType_name());
                break;
            // Any other type keeps the labels from initInflateView and leaves both optional rows
            // at their layout visibility.
            default:
                break;
        }
    }

    /**
     * Fills the withdrawal layout: the add time and payment time in the two time rows, the
     * withdrawn amount in the shared headline, and member cash prefixed with "¥".
     */
    public void setData1000(final MoneyType1000.DataBean data1000) {
        mScroll_view.setVisibility(View.VISIBLE);
        mLine_gone.setVisibility(View.VISIBLE);

        mStartTime.setText(data1000.getWithdraw_add_time());
        mEndTime.setText(data1000.getWithdraw_payment_time());
        mTv_money.setText(data1000.getWithdraw_amount());
        mAllMoney.setText(String.valueOf("¥"+data1000.getMember_cash()));
    }


}
