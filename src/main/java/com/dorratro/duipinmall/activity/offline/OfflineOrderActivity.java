/*
 * Shows one store-pickup order received through the "bean" intent extra and lets the user act on
 * it according to its order_state. initViews fills the screen and sets the label of the main
 * action button, and processClick later reads that label to choose between paying, reviewing and
 * calling the store. Paying opens a dialog offering WeChat and Alipay and keeps the chosen method
 * code in pay_type. submitOrder then posts the order's goods as JSON and hands the returned
 * parameters to the WeChat SDK, or to Alipay on a worker thread whose result comes back through
 * mHandler. A separate confirm-pickup request switches the screen to the completed layout without
 * reloading the order.
 */
package com.dorratro.duipinmall.activity.offline;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.EvaluationNewActivity;
import com.dorratro.duipinmall.activity.user.pay.PayResult;
import com.dorratro.duipinmall.adapter.OfflineSettleGoodsAdapter2;
import com.dorratro.duipinmall.adapter.pay.PayMethodAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.bean.BaseBean;
import com.dorratro.duipinmall.bean.OffLinePayBean;
import com.dorratro.duipinmall.bean.OfflineOrderBean;
import com.dorratro.duipinmall.bean.OfflineSettlSendBean;
import com.dorratro.duipinmall.bean.PayMethod;
import com.dorratro.duipinmall.event.OffLinepayEvent;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.AppManager;
import com.dorratro.duipinmall.utils.PhoneUtils;
import com.dorratro.duipinmall.utils.RecyclerViewDivider;
import com.dorratro.duipinmall.utils.RecyclerViewUtil;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.utils.ScreenUtil;
import com.dorratro.duipinmall.widget.pop.ConfirmOrderPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OfflineOrderActivity extends BaseActivity {
    /**
     * What value of Message.what marks an Alipay result that payAli posts to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private TextView mTvHintTop, mTvShopName, mTvTitle, mTvAllPrice, mTvGoPay, mTvHintlittle;
    private LinearLayout mLltHint;
    private LinearLayout mLLtMain;
    private RelativeLayout mRltJifen;
    private TextView mTvOrderTime, mTvGetType, mTvGetTime, mTvOrderNum, mTvTruePrice, mTvInterger, mTvComfirmGet;

    private RecyclerView mRecyclerView;
    private OfflineSettleGoodsAdapter2 mAdapter;
    /**
     * The order being shown, read from the intent extra in initViews. Only initViews guards it
     * against null; the click and request methods use it directly.
     */
    private OfflineOrderBean.DataBean.ListBean mDataBean;
    /**
     * The pay method code chosen in the dialog: "1" for WeChat or "2" for Alipay. It is set by the
     * adapter click and cleared to "" when the dialog is cancelled or dismissed. submitOrder sends
     * it as paytype and onSuccess branches on it.
     */
    private String pay_type = "";
    //微信
    private IWXAPI api;
    /**
     * Created on the thread that builds the activity, which is the main thread, so the toasts and
     * activity finishing in handleMessage run on the UI thread even though the Alipay result comes
     * from a worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2 in payAli, so this cast matches
                    // what that method posts.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.e("sdsd", resultStatus + "");
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(OfflineOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Both the success and the failure branch finish activities through
                        // AppManager and post OffLinepayEvent, so subscribers are notified
                        // whatever the outcome. Only the toast text differs.
                        AppManager.getAppManager().finishActiviyOutMain();
                        EventBus.getDefault().post(new OffLinepayEvent());
                    } else {
                        Toast.makeText(OfflineOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        AppManager.getAppManager().finishActiviyOutMain();
                        EventBus.getDefault().post(new OffLinepayEvent());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_offline_order;
    }

    @Override
    public void initViews() {
        // The WeChat API instance is created with a null app id here. submitOrder later sends
        // PayReq objects through it.
        api = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        mDataBean = (OfflineOrderBean.DataBean.ListBean) getIntent().getSerializableExtra("bean");
        findView(R.id.iv_back).setOnClickListener(this);
        mTvHintTop = (TextView) findView(R.id.tv_top);
        mTvShopName = (TextView) findView(R.id.tv_shop_name);
        mTvTitle = (TextView) findView(R.id.tv_order_title);
        mRecyclerView = (RecyclerView) findView(R.id.recycleview);
        mTvAllPrice = (TextView) findView(R.id.tv_all_price);
        mTvGoPay = (TextView) findView(R.id.tv_go_pay);
        mTvHintlittle = (TextView) findView(R.id.tv_hint_little);
        mTvOrderTime = (TextView) findView(R.id.tv_order_time);
        mTvGetType = (TextView) findView(R.id.tv_get_type);
        mTvGetType.setText("到店自提");
        mTvGetTime = (TextView) findView(R.id.tv_get_time);
        mTvOrderNum = (TextView) findView(R.id.tv_order_num);
        mTvOrderTime = (TextView) findView(R.id.tv_order_time);
        mTvTruePrice = (TextView) findView(R.id.tv_true_price);
        mRltJifen = (RelativeLayout) findView(R.id.rlt_jifen);
        mTvInterger = (TextView) findView(R.id.tv_integral);
        mTvComfirmGet = (TextView) findView(R.id.tv_confirm_get);
        mTvComfirmGet.setOnClickListener(this);
        mLltHint = (LinearLayout) findView(R.id.llt_hint);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mLLtMain = (LinearLayout) findView(R.id.llt_main);
        // mAdapter is still unset at this point. The adapter that actually shows the goods is
        // created and attached again below, once mDataBean is known.
        mRecyclerView.setAdapter(mAdapter);
        mTvGoPay.setOnClickListener(this);
        if (mDataBean != null) {
            String shipping_time = mDataBean.getShipping_time();
            // Each optional text falls back to a fixed string when empty, so a missing field never
            // shows as "null". Shipping time shows "未设置" (not set) and the other fields show "".
            mTvGetTime.setText(TextUtils.isEmpty(shipping_time) ? "未设置" : shipping_time);
            mTvOrderNum.setText(TextUtils.isEmpty(mDataBean.getOrder_id()) ? "" : mDataBean.getOrder_id());
            mTvOrderTime.setText(TextUtils.isEmpty(mDataBean.getCreate_time()) ? "" : mDataBean.getCreate_time());
            mTvShopName.setText(TextUtils.isEmpty(mDataBean.getStore_name()) ? "" : mDataBean.getStore_name());
            String order_state = mDataBean.getOrder_state();
            if (!TextUtils.isEmpty(order_state)) {
                // The order_state code picks the title, the hints and which buttons are visible.
                // It also sets the go-pay label, and processClick compares that label later. Any
                // code other than 0, 10, 20, 40 or 50 leaves the layout defaults untouched.
                switch (order_state) {
                    case "0":
                        mTvComfirmGet.setVisibility(View.GONE);
                        mTvTitle.setText("订单已取消");
                        mTvHintTop.setText("订单超时未支付");
                        // State 0 is cancelled: no action buttons are shown and the small hint
                        // explains the 30-minute cancellation.
                        mTvGoPay.setVisibility(View.GONE);
                        mTvHintlittle.setVisibility(View.VISIBLE);
                        mTvHintlittle.setText("超过30分钟未支付,订单已自动取消");
                        break;
                    case "10":
                        mTvComfirmGet.setVisibility(View.GONE);
                        mTvTitle.setText("订单待支付");
                        mTvHintTop.setText("请尽快付款方便商家为您准备");
                        mTvGoPay.setVisibility(View.VISIBLE);
                        // This exact label, "立即付款", is what processClick matches in order to open
                        // the pay method dialog.
                        mTvGoPay.setText("立即付款");
                        mTvHintlittle.setText("超过30分钟未支付,订单将自动取消");
                        break;
                    case "20":
                        // In the awaiting-pickup state the hint area is enlarged to 85dp and the
                        // confirm-pickup button is shown. quhuo later shrinks the area to 65dp
                        // after pickup succeeds.
                        int i = ScreenUtil.dp2px(85, this);
                        mLltHint.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, i));
                        mTvComfirmGet.setVisibility(View.VISIBLE);
                        mTvTitle.setText("订单待取货");
                        mTvHintTop.setText("24小时后将自动取货");
                        mTvGoPay.setVisibility(View.VISIBLE);
                        // The "联系商家" label makes the same button call the store's contact phone.
                        mTvGoPay.setText("联系商家");
                        mTvHintlittle.setText("取货时将取货码提供给商家");
                        break;
                    case "40":
                        mTvComfirmGet.setVisibility(View.GONE);
                        mTvTitle.setText("订单已完成");
                        mTvHintTop.setText("感谢您的信任,期待再次光临");
                        mTvGoPay.setVisibility(View.VISIBLE);
                        // State 40 offers a review. State 50 shows the same completed text with no
                        // action button.
                        mTvGoPay.setText("立即评价");
                        mTvHintlittle.setVisibility(View.GONE);
                        break;
                    case "50":
                        mTvComfirmGet.setVisibility(View.GONE);
                        mTvTitle.setText("订单已完成");
                        mTvHintTop.setText("感谢您的信任,期待再次光临");
                        mTvGoPay.setVisibility(View.GONE);
                        mTvHintlittle.setVisibility(View.GONE);
                        break;
                }
            }

            List<OfflineOrderBean.DataBean.ListBean.GoodsBean> goods = mDataBean.getGoods();
            mAdapter = new OfflineSettleGoodsAdapter2(R.layout.item_sellt_goods, goods);
            mRecyclerView.setAdapter(mAdapter);
            //价格
            mTvAllPrice.setText(mDataBean.getGoods_amount() + "");
            mTvTruePrice.setText(mDataBean.getOrder_amount() + "");
            // When the goods amount equals the amount actually payable, no points discount
            // applies, so the points row is hidden. Otherwise the row shows the voucher price as a
            // deduction, for example voucher 5 gives "-5积分".
            if (mDataBean.getGoods_amount() == mDataBean.getOrder_amount()) {
                mRltJifen.setVisibility(View.GONE);
            } else {
                mRltJifen.setVisibility(View.VISIBLE);
                mTvInterger.setText("-" + mDataBean.getVoucher_price() + "积分");
            }
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * 打电话
     *
     * @param phone
     */
    public void callPhone(String phone) {
        // Empty numbers are ignored, so no dial attempt is made without a number.
        if (!TextUtils.isEmpty(phone)) {
            PhoneUtils.callTo(BaseApplication.getContext(), phone);
        }
    }

    @Override
    public void processClick(View v) {
        // The action of tv_go_pay is chosen by its current text, not by the order state, so the
        // labels set in initViews and quhuo must stay identical to the strings compared here.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_go_pay:
                if (!TextUtils.isEmpty(mTvGoPay.getText().toString())) {
                    if (mTvGoPay.getText().toString().equals("立即付款")) {
                        // This local value shadows the pay_type field and only gates the dialog:
                        // an order with an empty pay type never opens it.
                        String pay_type = mDataBean.getPay_type();
                        if (!TextUtils.isEmpty(pay_type)) {
                            selectPayType();
                        }
                    } else if (mTvGoPay.getText().toString().equals("立即评价")) {
                        Intent intent = new Intent();
                        intent.setClass(this, EvaluationNewActivity.class);
                        // EvaluationNewActivity receives the order and store ids under the keys
                        // "order_id" and "store_id".
                        intent.putExtra("order_id", mDataBean.getOrder_id());
                        intent.putExtra("store_id", mDataBean.getStore_id());
                        startActivity(intent);
                    } else if (mTvGoPay.getText().toString().equals("联系商家")) {
                        String phone = mDataBean.getContacts_phone();
                        if (!TextUtils.isEmpty(phone)) {
                            callPhone(phone);
                        }

                    }
                }
                break;
            case R.id.tv_confirm_get:
                // Pickup is confirmed only after the user accepts the popup, which is shown
                // centred over the main layout and then calls quhuo.
                ConfirmOrderPopup confirmOrderPopup = new ConfirmOrderPopup(this);
                confirmOrderPopup.setTitle("确认取货?");
                confirmOrderPopup.setOnComfirListerner(new ConfirmOrderPopup.OnConfirmListener() {
                    @Override
                    public void onConfimr() {
                        quhuo();
                    }
                });
                confirmOrderPopup.showAtLocation(mLLtMain, Gravity.CENTER, 0, 0);

                break;
        }
    }

    /**
     * 选择支付方式
     */
    private void selectPayType() {
        // Builds a dialog listing two fixed pay methods. Their pay_method codes "1" and "2" are
        // the values that submitOrder sends as paytype and branches on after the server replies.
        View settlementView = View.inflate(this, R.layout.settlement_dialog_layout, null);
        RecyclerView mSettlement = (RecyclerView) settlementView.findViewById(R.id.recy_settlement);
        RecyclerViewUtil.getRecyclerListViewType(this, mSettlement, LinearLayoutManager.VERTICAL);
        mSettlement.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, 2, ContextCompat.getColor(DuiPinApplication.getContext(), R.color.color_line)));
        final List<PayMethod.DataBean> payMethodData = new ArrayList<>();
        PayMethod.DataBean dataBean2 = new PayMethod.DataBean();
        PayMethod.DataBean dataBean1 = new PayMethod.DataBean();
        dataBean1.setPay_icon("http://shop.example/icon/wpay.png");
        dataBean1.setPay_method("1");
        dataBean1.setPay_name("微信支付");
        dataBean1.setPay_type("wxpay");
        payMethodData.add(dataBean1);
        dataBean2.setPay_icon("http://shop.example/icon/zpay.png");
        dataBean2.setPay_method("2");
        dataBean2.setPay_name("支付宝支付");
        dataBean2.setPay_type("alipay2");
        payMethodData.add(dataBean2);
        final PayMethodAdapter payMethodAdapter = new PayMethodAdapter(payMethodData, this, mSettlement);
        mSettlement.setAdapter(payMethodAdapter);
        payMethodAdapter.setOnItemClickListener(new PayMethodAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position, View view) {
                // Picking a row only records its code. Nothing is submitted until the confirm
                // button is tapped.
                pay_type = payMethodData.get(position).getPay_method();
            }
        });
        final Dialog dialog = DialogUIUtils.showCustomAlert(this, settlementView, Gravity.CENTER, true, false).show();
        settlementView.findViewById(R.id.tv_payment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling closes the dialog and clears the selection, so a later opening starts
                // with no method chosen.
                DialogUIUtils.dismiss(dialog);
                pay_type = "";
            }
        });
        // Any other way of closing the dialog also clears pay_type, which keeps a stale choice
        // from carrying over.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                pay_type = "";
            }
        });

        settlementView.findViewById(R.id.tv_Confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a selection only a toast appears. With one, a loading prompt is shown
                // and submitOrder runs unless ScreenUtil.isFastClick reports a repeated tap, which
                // blocks double submissions.
                if (TextUtils.isEmpty(pay_type)) {
                    Toast.makeText(DuiPinApplication.getContext(), "请选择支付方式!", Toast.LENGTH_SHORT).show();
                    mPromptDialog.dismiss();
                } else if (!ScreenUtil.isFastClick()) {
                    mPromptDialog.showLoading("正在加载中");
                    submitOrder();
                }
            }
        });
    }

    /**
     * 提交订单
     */
    public void submitOrder() {
        if (mDataBean != null) {
            List<OfflineOrderBean.DataBean.ListBean.GoodsBean> goods2 =
                    mDataBean.getGoods();
            List<OfflineSettlSendBean> objects = new ArrayList<>();
            // Each goods entry is reduced to its trait, num and id for the request body. An empty
            // goods list serializes to "[]", which is not empty, so the request below is still
            // sent.
            for (int i = 0; i < goods2.size(); i++) {
                OfflineSettlSendBean item = new OfflineSettlSendBean();
                item.setTrait(goods2.get(i).getTrait());
                item.setNum(goods2.get(i).getNum());
                item.setId(goods2.get(i).getId());
                objects.add(item);
            }

            Gson gson = new Gson();
            String goods = gson.toJson(objects);
            if (!TextUtils.isEmpty(goods)) {
                Log.e("sds", goods + "========");
                String moblie = SPUtils.getString("member_mobile", "");
                // The request sends the store, the member mobile from SPUtils (default ""), the
                // order fields and the selected paytype. The server reply carries either WeChat
                // prepay fields or an Alipay order string.
                OkGo.<OffLinePayBean>post("https://shop.example/?r=sqpayapp/getpayinfo")
                        .params("storeid", mDataBean.getStore_id())
                        .params("member_mobile", moblie)
                        .params("zhekou", mDataBean.getVoucher_price() == 0 ? 0 : 1)
                        .params("fromtype", "APP")
                        .params("goods", goods)
                        .params("consignee_mobile", mDataBean.getConsignee_mobile())
                        .params("shipping_time", mDataBean.getShipping_time())
                        .params("order_message", mDataBean.getOrder_message())
                        .params("order_id", mDataBean.getOrder_id() + "")
                        .params("paytype", pay_type + "")
                        .execute(new DialogCallback<OffLinePayBean>(this, OffLinePayBean.class) {
                            @Override
                            public void onSuccess(Response<OffLinePayBean> response) {
                                // The loading prompt opened in the dialog's confirm handler is
                                // closed on both success and error.
                                mPromptDialog.dismiss();
                                if (response.body() != null) {
                                    // If the status is false, the server message is shown as a
                                    // toast. A true status with null data does nothing.
                                    if (response.body().isStatus()) {
                                        OffLinePayBean.DataBean data = response.body().getData();
                                        if (data != null) {
                                            // pay_type is read when the reply arrives, so it must
                                            // still hold the code chosen before submitting for
                                            // either SDK path to run.
                                            if (pay_type.equals("1")) {
                                                PayReq request = new PayReq();
                                                request.appId = data.getAppid();
                                                request.partnerId = data.getPartnerid();
                                                request.prepayId = data.getPrepayid();
                                                request.packageValue = data.getPackageX();
                                                request.nonceStr = data.getNoncestr();
                                                // The timestamp is turned into a string because
                                                // PayReq.timeStamp is a String field.
                                                request.timeStamp = data.getTimestamp() + "";
                                                request.sign = data.getSign();
                                                // The WeChat SDK returns extData with the payment
                                                // response, so it can be used to tell this order's
                                                // result apart from other payments.
                                                request.extData = "offline"; // optional
                                                api.sendReq(request);
                                            } else if (pay_type.equals("2")) {
                                                payAli(data.getAlipay());
                                            }
                                        }
                                    } else {
                                        Toast.makeText(DuiPinApplication.getContext(), response.body().getMsg() + "", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onError(Response<OffLinePayBean> response) {
                                super.onError(response);
                                mPromptDialog.dismiss();
                                Toast.makeText(DuiPinApplication.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }
    }

    /**
     * 支付宝支付
     *
     * @param alipays
     */
    private void payAli(final String alipays) {
        // PayTask.payV2 waits until the Alipay flow ends, so it runs on a new thread. Its result
        // map is posted to mHandler under SDK_PAY_FLAG for handling on the UI thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OfflineOrderActivity.this);
                // The second argument, true, asks the Alipay SDK to show its loading indicator
                // while the payment is processed.
                Map<String, String> result = alipay.payV2(alipays, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 确认取货
     */
    public void quhuo() {
        // The request sends only the order id. The screen is updated locally from the reply and
        // the order is not fetched again.
        OkGo.<BaseBean>post("https://shop.example/?r=store-new/quhuo")
                .params("order_id", mDataBean.getOrder_id() + "")
                .execute(new DialogCallback<BaseBean>(this, BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response.body() != null) {
                            BaseBean body = response.body();
                            if (body.isStatus()) {
                                // On success the views are set to match the completed state 40
                                // from initViews. The go-pay label becomes "立即评价", so the next tap
                                // opens the review screen, and the hint area returns to 65dp.
                                mTvComfirmGet.setVisibility(View.GONE);
                                mTvTitle.setText("订单已完成");
                                mTvHintTop.setText("感谢您的信任,期待再次光临");
                                mTvGoPay.setVisibility(View.VISIBLE);
                                int i1 = ScreenUtil.dp2px(65, OfflineOrderActivity.this);
                                mLltHint.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, i1));
                                mTvGoPay.setText("立即评价");
                                mTvHintlittle.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        // A failed request only shows a toast, and the screen stays in the
                        // awaiting-pickup state so the user can try again.
                        Toast.makeText(DuiPinApplication.getContext(), "网络异常", Toast.LENGTH_SHORT).show();

                    }
                });
    }
}
