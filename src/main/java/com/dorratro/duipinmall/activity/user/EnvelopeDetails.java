/*
 * Shows the details of one reward entry passed in by the previous screen as a serialized list item
 * under the "encourage" extra. The entry's type string picks both the detail layout that is
 * inflated into the frame and which of two requests loads its data. Types "5" to "11" share one
 * layout and are filled by setData, while "1000" has its own withdrawal layout filled by
 * setData1000. The view fields are found in initViews, and the request callbacks later write into
 * them, so initViews must run before initData.
 */
package com.dorratro.duipinmall.activity.user;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.NewEncourageBean;
import com.dorratro.duipinmall.bean.RncourageItensBean;
import com.dorratro.duipinmall.bean.WithdrawalBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

/**
 * Screen titled "Red envelope details" whose body is built at runtime from the entry's type rather
 * than fixed in the activity layout.
 */
public class EnvelopeDetails extends BaseActivity {


    private TextView tv_phone;
    private TextView phone;
    private RelativeLayout rl_phone;
    private RelativeLayout rl_zhifudanhao;
    private RelativeLayout rl_gai_a;
    private RelativeLayout rl_gai_c;
    private LinearLayout line_gone_mai;
    private LinearLayout mLine_gone;
    private View mView;
    private FrameLayout mFrameLayout;
    private TextView mTradingHours;
    private TextView mOrderNo;
    private TextView mTvAmount;
    private TextView mTvAmountG;
    private RelativeLayout mToolbar_iv_back;
    private TextView gai_a;
    private TextView gai_b;
    private TextView gai_c;
    private TextView gai_d;
    private TextView attribute_a;
    private TextView consumption_amount_b;
    private TextView attribute_c;
    private TextView attribute_d;
    private RelativeLayout relative_s;
    /**
     * Entry from the intent. When it is null, no detail view is added and http sends no request.
     */
    private NewEncourageBean.DataBean.DetailBean.ListBean nddl;

    @Override
    public int getLayoutId() {
        return R.layout.envelope_details_item;
    }

    @Override
    public void initViews() {
        // Read first because the type switch below needs it to choose which layout to inflate.
        nddl = (NewEncourageBean.DataBean.DetailBean.ListBean) getIntent().getSerializableExtra("encourage");
        mTvAmount = (TextView) findViewById(R.id.tv_amount);
        mTvAmountG = (TextView) findViewById(R.id.tv_amount_g);
        line_gone_mai = findView(R.id.line_gone_mai);
        mToolbar_iv_back = findView(R.id.toolbar_iv_back);
        TextView toolbarTvTitle = findView(R.id.toolbar_tv_title);
        toolbarTvTitle.setText("红包详情");
        mPb_jiazai = findView(R.id.pb_jiazai);
        mFrameLayout = findView(R.id.frame);
        if (nddl != null) {
            // Types "5" to "11" all inflate inc_envelope_details. The differences between the
            // groups are applied later in setData by relabelling and hiding rows.
            switch (nddl.getType()) {
                case "5":
                case "6":
                case "8":
                    mView = View.inflate(this, R.layout.inc_envelope_details, null);
                    initInflateView(mView);

                    break;
                case "7":
                case "9":
                case "10":
                    mView = View.inflate(this, R.layout.inc_envelope_details, null);
                    initInflateView(mView);

                    break;
                case "11":
                    mView = View.inflate(this, R.layout.inc_envelope_details, null);
                    initInflateView(mView);

                    break;
                // Withdrawal entries use a separate layout whose views are held in mLine_gones,
                // mTv_start, mTv_end and mYuer instead of the fields bound by initInflateView.
                case "1000":
                    mView = View.inflate(this, R.layout.service_item_type_1000, null);
                    initInflateView1000(mView);
                    break;
            }
            // Only the one layout picked above is put into the frame, so only one of the two sets
            // of view fields is ever bound.
            mFrameLayout.addView(mView);
        }
    }

    /**
     * Binds the views of the type "1000" layout that setData1000 later fills.
     */
    private void initInflateView1000(View view1000) {
        mLine_gones = view1000.findViewById(R.id.line_gone);
        mTv_start = view1000.findViewById(R.id.start_time);
        mTv_end = view1000.findViewById(R.id.end_time);
        mYuer = view1000.findViewById(R.id.all_money);
    }

    /**
     * Binds every row and label of the shared layout. setData writes to these fields without null
     * checks, so they must be bound before a response arrives.
     */
    private void initInflateView(View inflate) {
        mLine_gone = inflate.findViewById(R.id.line_gone);
        mTradingHours = inflate.findViewById(R.id.trading_hours);
        mOrderNo = inflate.findViewById(R.id.order_no);
        gai_a = inflate.findViewById(R.id.gai_a);
        gai_b = inflate.findViewById(R.id.gai_b);
        gai_c = inflate.findViewById(R.id.gai_c);
        gai_d = inflate.findViewById(R.id.gai_d);

        attribute_a = inflate.findViewById(R.id.attribute_a);
        relative_s = inflate.findViewById(R.id.relative_s);
        consumption_amount_b = inflate.findViewById(R.id.consumption_amount_b);
        attribute_c = inflate.findViewById(R.id.attribute_c);
        attribute_d = inflate.findViewById(R.id.attribute_d);
        rl_zhifudanhao = inflate.findViewById(R.id.rl_zhifudanhao);
        rl_gai_a = inflate.findViewById(R.id.rl_gai_a);
        rl_gai_c = inflate.findViewById(R.id.rl_gai_c);
        rl_phone = inflate.findViewById(R.id.rl_phone);
        tv_phone = inflate.findViewById(R.id.tv_phone);
        phone = inflate.findViewById(R.id.phone);
    }

    @Override
    public void initListener() {
        mToolbar_iv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // With no network, the user only sees a "network error, try again later" toast and no
        // request is sent, so the detail rows keep their layout defaults.
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            http();
        }
    }

    private void http() {
        // Both the type and the id must be non-empty, because each request sends them as its only
        // parameters. For example, type "9" with id "42" goes to httpType5687910, and setData then
        // takes its "7/9/10" branch.
        if (nddl != null && !TextUtils.isEmpty(nddl.getType()) && !TextUtils.isEmpty(nddl.getId())) {
            switch (nddl.getType()) {
                case "5":
                case "6":
                case "7":
                case "8":
                case "9":
                case "10":
                case "11":
                    httpType5687910();
                    break;
                case "1000":
                    httpType1000();
                    break;
            }
        }

    }

    /**
     * Bound only for type "1000" entries.
     */
    private LinearLayout mLine_gones;
    private TextView mTv_start;
    private TextView mTv_end;
    private TextView mYuer;

    /**
     * Loads a withdrawal entry. It hits the same endpoint as httpType5687910 with the same
     * parameters, but the response is parsed as WithdrawalBean.
     */
    private void httpType1000() {
        mPb_jiazai.setVisibility(View.VISIBLE);
        GetRequest<WithdrawalBean> request = OkGo.<WithdrawalBean>get("http://api.example/?r=excitation/getcashdetail")
                .params("type", nddl.getType())
                .params("id", nddl.getId());
        request.execute(new DialogCallback<WithdrawalBean>(this, WithdrawalBean.class) {
            @Override
            public void onSuccess(Response<WithdrawalBean> response) {
                mPb_jiazai.setVisibility(View.GONE);
                // A missing response, a false status and an error all end with a "fetch failed"
                // toast. A true status with no data changes nothing on screen.
                if (response != null) {
                    WithdrawalBean withdrawalBean = response.body();
                    if (withdrawalBean.isStatus()) {
                        if (withdrawalBean.getData() != null) {
                            setData1000(withdrawalBean);
                        }
                    } else {
                        Toast.makeText(EnvelopeDetails.this, "获取失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(EnvelopeDetails.this, "获取失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<WithdrawalBean> response) {
                super.onError(response);
                Log.i("520it", "222" + response.code());
                Toast.makeText(EnvelopeDetails.this, "获取失败", Toast.LENGTH_SHORT).show();
                mPb_jiazai.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Loading indicator shown while either request runs and hidden in both success and error
     * callbacks.
     */
    private ProgressBar mPb_jiazai;

    /**
     * Loads entries of types "5" to "11" from the shared endpoint and parses them as
     * RncourageItensBean.
     */
    private void httpType5687910() {
        mPb_jiazai.setVisibility(View.VISIBLE);
        GetRequest<RncourageItensBean> request = OkGo.<RncourageItensBean>get("http://api.example/?r=excitation/getcashdetail")
                .params("type", nddl.getType())
                .params("id", nddl.getId());
        request.execute(new DialogCallback<RncourageItensBean>(this, RncourageItensBean.class) {
            @Override
            public void onSuccess(Response<RncourageItensBean> response) {
                // Hidden before the body is checked, so the indicator clears even when the result
                // leads to a toast.
                mPb_jiazai.setVisibility(View.GONE);
                if (response != null) {
                    RncourageItensBean mRncourage = response.body();
                    if (mRncourage.isStatus()) {
                        if (mRncourage.getData() != null) {
                            setData(mRncourage);
                        } else {
                            Toast.makeText(EnvelopeDetails.this, "获取失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(EnvelopeDetails.this, "获取失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<RncourageItensBean> response) {
                super.onError(response);
                Log.i("520it", "222" + response.code());
                mPb_jiazai.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Fills the shared layout. Time, payment number and amount are the same for every type, and
     * the switch then decides which labels and values the four attribute rows carry.
     */
    public void setData(RncourageItensBean data) {
        line_gone_mai.setVisibility(View.VISIBLE);
        mLine_gone.setVisibility(View.VISIBLE);
        mTvAmountG.setText("红包金额");
        mTradingHours.setText(data.getData().getPayment_time());
        mOrderNo.setText(data.getData().getPay_sn());
        // The amount may be numeric, so it is converted to text first. Passing a number to setText
        // would be read as a string resource id.
        mTvAmount.setText(String.valueOf(data.getData().getAmount()));
        // Branches must match the type groups used in initViews and http. A type outside them
        // keeps the common fields but leaves the row labels as the layout defines them.
        switch (nddl.getType()) {
            // Order entries show three rows: order number, consumption attribute and payment
            // amount. The fourth row, relative_s, is hidden.
            case "5":
            case "6":
            case "8":
                gai_a.setText("订单编号");
                gai_b.setText("消费属性");
                gai_c.setText("支付金额");
                relative_s.setVisibility(View.GONE);
                attribute_a.setText(data.getData().getOrder_id());
                consumption_amount_b.setText(data.getData().getType_name());
                attribute_c.setText(String.valueOf(data.getData().getOrder_amount()));
                break;
            // Merchant entries use all four rows: merchant ID, merchant name, consumption
            // attribute and payment amount. relative_s is made visible.
            case "7":
            case "9":
            case "10":
                attribute_a.setText(data.getData().getStore_id());
                consumption_amount_b.setText(data.getData().getStore_name());
                attribute_c.setText(data.getData().getType_name());
                attribute_d.setText(String.valueOf(data.getData().getOrder_amount()));
                gai_a.setText("商户ID");
                gai_b.setText("商户名称");
                gai_c.setText("消费属性");
                gai_d.setText("支付金额");
                relative_s.setVisibility(View.VISIBLE);
                break;
            // Fills the same four values as the merchant case, but hides the payment-number row,
            // rows a and c and relative_s, so only some of them are shown.
            case "11":
                rl_zhifudanhao.setVisibility(View.GONE);
                rl_gai_a.setVisibility(View.GONE);
                rl_gai_c.setVisibility(View.GONE);
                attribute_a.setText(data.getData().getStore_id());
                consumption_amount_b.setText(data.getData().getStore_name());
                attribute_c.setText(data.getData().getType_name());
                attribute_d.setText(String.valueOf(data.getData().getOrder_amount()));
                gai_a.setText("商户ID");
                gai_b.setText("商户名称");
                gai_c.setText("消费属性");
                gai_d.setText("支付金额");
                relative_s.setVisibility(View.GONE);

                // Type "11" is the only case that reveals the contact-phone row, filled from the
                // entry's from_user value.
                rl_phone.setVisibility(View.VISIBLE);
                tv_phone.setText("联系电话");
                phone.setText(data.getData().getFrom_user());
                break;
        }


    }

    /**
     * Fills the withdrawal layout. Both containers are made visible and the amount caption is set
     * to "withdrawal".
     */
    public void setData1000(WithdrawalBean data) {
        mLine_gones.setVisibility(View.VISIBLE);
        line_gone_mai.setVisibility(View.VISIBLE);
        mTvAmountG.setText("提现");
        Log.i("520it", "111");
        // Each value is written only when non-empty, so a blank field keeps whatever text the
        // layout already shows.
        if (!TextUtils.isEmpty(data.getData().getWithdraw_amount())) {
            mTvAmount.setText(data.getData().getWithdraw_amount());
        }
        if (!TextUtils.isEmpty(data.getData().getWithdraw_add_time())) {
            mTv_start.setText(data.getData().getWithdraw_add_time());
        }
        if (!TextUtils.isEmpty(data.getData().getWithdraw_payment_time())) {
            mTv_end.setText(data.getData().getWithdraw_payment_time());
        }
        if (!TextUtils.isEmpty(data.getData().getMember_cash())) {
            mYuer.setText(data.getData().getMember_cash());
        }
    }

    @Override
    public void processClick(View v) {
        // Only the toolbar back button is registered in initListener, so it is the only id handled
        // here.
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                finish();
                break;
        }
    }
}
