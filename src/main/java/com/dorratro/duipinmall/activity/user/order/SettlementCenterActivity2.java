/*
 * Runs the checkout screen for an order. It shows the goods, address, points, freight and
 * red-envelope deduction, lets the user pick a payment method, and hands payment to WeChat Pay or
 * Alipay. The comeFrom extra picks the path: 1 shows an existing order from the serialized "bean"
 * extra and pays it by its pay_sn. Any other value checks the goodsinfo extra with the server,
 * loads addresses (and, for 0, the red-envelope balance), then creates the order before paying.
 * Network callbacks fill shared fields (status, msg, truePrice, inputPrice, cash_amount,
 * addressid, payMethodData, payway) that the submit button, red-envelope dialog and payment dialog
 * read later, so those actions depend on the requests having answered. Alipay results are posted
 * from a worker thread to mHandler, while payment success and address choices arrive as EventBus
 * events.
 */
package com.dorratro.duipinmall.activity.user.order;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.NewGoodsDetailActivity;
import com.dorratro.duipinmall.activity.user.pay.PayResult;
import com.dorratro.duipinmall.activity.user.tools.address.AddressManagerActivity;
import com.dorratro.duipinmall.adapter.cart.SettleOrderAdapter;
import com.dorratro.duipinmall.adapter.cart.SettleOrderAdapter2;
import com.dorratro.duipinmall.adapter.pay.PayMethodAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.Address;
import com.dorratro.duipinmall.bean.AddressManager;
import com.dorratro.duipinmall.bean.AliErrorBean;
import com.dorratro.duipinmall.bean.CreateOrderBean;
import com.dorratro.duipinmall.bean.GoodsListBean;
import com.dorratro.duipinmall.bean.IsStatusBean;
import com.dorratro.duipinmall.bean.OrderItemDateBean;
import com.dorratro.duipinmall.bean.PayMethod;
import com.dorratro.duipinmall.bean.RedenvelopesBean;
import com.dorratro.duipinmall.bean.SettleGood;
import com.dorratro.duipinmall.bean.SettleOrder;
import com.dorratro.duipinmall.bean.WeiXinPayBean;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.event.PaySuccessEvent;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.tabviewpager.VpgActivity;
import com.dorratro.duipinmall.utils.BaseUtils;
import com.dorratro.duipinmall.utils.RecyclerViewDivider;
import com.dorratro.duipinmall.utils.RecyclerViewUtil;
import com.dorratro.duipinmall.utils.ScreenUtil;
import com.dorratro.duipinmall.utils.ToastUtils;
import com.dorratro.duipinmall.widget.AllShowRecycleView;
import com.dorratro.duipinmall.widget.DecimalDigitsInputFilter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:结算中心2
 */

public class SettlementCenterActivity2 extends BaseActivity {
    /**
     * Existing order taken from the "bean" extra. It is set only when comeFrom is 1 and is read by
     * initOoderData, payOrder, payWxError and aipayError.
     */
    private OrderItemDateBean mDataBean;
    /**
     * Goods of the existing order, shown through SettleOrderAdapter2 when the bean supplies a
     * non-null list.
     */
    private List<GoodsListBean> mOrderGoodList;
    private View settlementView;
    private RecyclerView mSettlement;         //收银台
    private TextView tvintegral, tvshopMoney;
    private LinearLayout LaddressNodate, LaddressDate, llRedEnvelopes, llHongbao;
    /**
     * Read from the "comeFrom" extra, default 0. Value 1 selects the existing-order path. Value 0
     * also enables the red-envelope lookup. Any other value takes the new-order path without red
     * envelopes.
     */
    private int comeFrom;//好履历订单过来
    /**
     * One SettleOrder per key of the check response's orderList, each holding that key's goods.
     */
    private List<SettleOrder> settleOrderList;
    /**
     * All goods of all entries in settleOrderList flattened into one list, because the
     * RecyclerView adapter takes a single list.
     */
    private List<SettleGood> settleGoodList;
    private RadioButton DistributionView, pickUpView;//配送方式
    private EditText EdtMessage;
    private TextView tvTip, tvTitle, tvactualPrice,//实付款
            tvfreightprice, tvInformatNumber, AddressPhome,
            AddressName, AddressQuem, tvRedEnvelopes, tvRedEnvelopesble;
    private Button btnsubmit;
    private AllShowRecycleView ShoppingItemView;
    private RelativeLayout ivback;
    private LinearLayout llAdress;
    /**
     * WeChat API handle created in initViews; wxpayone and payWxError send their PayReq through
     * it.
     */
    private IWXAPI api; // 微信API
    /**
     * Status flag of the order check response, false until that response is parsed. The submit
     * button refuses to create an order while it is false and shows msg instead.
     */
    private boolean status;
    private String msg;
    /**
     * Pay type of the last tapped method in the payment dialog, compared against "wxpay" and
     * "alipay2". It stays null until a tap and keeps its value if the dialog is opened again.
     */
    private String payway;
    /**
     * Raw goods description from the intent, sent unchanged to both the check request and the
     * create-order request.
     */
    private String goodsinfo;
    /**
     * Id of the shipping address, set by addresslists or an AddressManager event. Once it is
     * non-null, onStart stops refetching addresses and the submit button no longer asks for an
     * address.
     */
    private String addressid;
    private List<PayMethod.DataBean> payMethodData;//支付方式
    private PayMethodAdapter payMethodAdapter;//支付方式
    /**
     * Order amount from the check response or the bean. The shown actual price is computed as
     * orderTotal minus inputPrice.
     */
    private double orderTotal;
    /**
     * truePrice is copied from orderTotal and caps any red-envelope deduction. inputPrice is the
     * deduction sent as "hongbao" and stays 0 until a red envelope is applied.
     */
    public double truePrice, inputPrice;//inputPrice-红包的输入金额
    /**
     * cash_amount is the wallet balance from the member request and the upper bound for a typed
     * deduction. banlan holds the last amount typed in the red-envelope dialog.
     */
    private double cash_amount, banlan;//用的是实付款去更改它；实付款跟上边的truePrice是一样的

    /**
     * Message.what value tagging Alipay results, so mHandler can tell them apart from other
     * messages.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @Override
    public int getLayoutId() {
        // Registration happens when the layout id is requested, so both @Subscribe methods receive
        // events for the whole life of the screen; onDestroy undoes it.
        EventBus.getDefault().register(this);
        return R.layout.activity_settlement_center;
    }

    @Override
    public void initViews() {
        // A missing extra gives 0, which selects the new-order path with red envelopes.
        comeFrom = getIntent().getIntExtra("comeFrom", 0);
        if (comeFrom == 1) {
            // The bean is read only for comeFrom 1; on other paths mDataBean stays null.
            mDataBean = (OrderItemDateBean) getIntent().getSerializableExtra("bean");
        }
        AddressName = (TextView) findViewById(R.id.tv_address_name);
        AddressPhome = (TextView) findViewById(R.id.tv_address_phome);
        AddressQuem = (TextView) findViewById(R.id.tv_address_quem);
        ShoppingItemView = (AllShowRecycleView) findViewById(R.id.asr_Shopping_item);
        DistributionView = (RadioButton) findViewById(R.id.rb_Distribution);
        pickUpView = (RadioButton) findViewById(R.id.rb_pick_up);
        EdtMessage = (EditText) findViewById(R.id.order_edt_message);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        tvactualPrice = (TextView) findViewById(R.id.order_tv_actual_price);     //实付款
        tvfreightprice = (TextView) findViewById(R.id.order_tv_freight_price);  //运费
        btnsubmit = (Button) findViewById(R.id.order_btn_submit);
        llAdress = (LinearLayout) findViewById(R.id.ll_address);
        ivback = (RelativeLayout) findViewById(R.id.toolbar_iv_back);
        tvTitle = (TextView) findViewById(R.id.toolbar_tv_title);
        tvInformatNumber = (TextView) findViewById(R.id.tv_informat_number);
        tvintegral = (TextView) findView(R.id.tv_integral);
        tvshopMoney = (TextView) findView(R.id.tv_shop_money);
        LaddressNodate = (LinearLayout) findView(R.id.ll_address_nodate);
        LaddressDate = (LinearLayout) findView(R.id.ll_address_date);
        llRedEnvelopes = (LinearLayout) findView(R.id.ll_red_envelopes);
        tvRedEnvelopes = (TextView) findView(R.id.tv_red_envelopes);
        tvRedEnvelopesble = (TextView) findView(R.id.tv_red_envelopes_deductible);
        llHongbao = (LinearLayout) findView(R.id.ll_hongbaodi);

        // 微信支付
        api = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");

        //创建PromoptDialog
        mPromptDialog = new PromptDialog(this);

        // Attaches the 100-character limit to the message box. It must run after EdtMessage and
        // tvInformatNumber are looked up above.
        MerChanAttribule();
    }

    @Override
    public void initListener() {
        ivback.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);
        llAdress.setOnClickListener(this);
        llRedEnvelopes.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Both branches load the payment methods, since placeOrder lists them and the
        // existing-order submit requires them.
        tvTitle.setText("结算中心");
        if (comeFrom == 1) {
            // Existing order: every label is filled from mDataBean, and no check or address
            // request is sent.
            initOoderData();

            intdateArrate();
        } else {
            // New order: the check request fills prices and goods, and initAddress picks a
            // shipping address. Both answer asynchronously and in either order.
            initOrderList();
            initAddress();

            intdateArrate();
        }

    }

    /**
     * 数据
     */
    public void initOoderData() {
        // Existing orders already carry their deduction, so the red-envelope row is made
        // unclickable. processClick also ignores it for comeFrom 1.
        llRedEnvelopes.setClickable(false);//禁用红包使用功能
        orderTotal = mDataBean.getOrder_amount();
        double total_goods = mDataBean.getGoods_amount();
        int total_points = mDataBean.getOrder_point();
        // Freight is appended to the label as the number's default string form.
        String expressPrice = mDataBean.getShipping_fee() + "";
        double hongbao = mDataBean.getHongbao();
        tvintegral.setText("- " + total_points + "积分");
        tvshopMoney.setText("¥ " + total_goods);
        tvactualPrice.setText( "¥ " + orderTotal);
        tvfreightprice.setText("包含运费：" + expressPrice);
        // Keeping truePrice equal to the order amount keeps the deduction cap consistent with the
        // new-order path.
        truePrice = orderTotal;
        mOrderGoodList = mDataBean.getGoodsList();
        if (mOrderGoodList != null) {
            // The list and its click handler are set up only when the bean has goods; otherwise
            // the list stays empty.
            SettleOrderAdapter2 settleOrderAdapter = new SettleOrderAdapter2(R.layout.item_order_settle_good, mOrderGoodList);
            ShoppingItemView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL,
                    1, ContextCompat.getColor(this, R.color.prompt_button_color)));
            ShoppingItemView.setLayoutManager(new LinearLayoutManager(this));
            settleOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<GoodsListBean> data = adapter.getData();
                    // The good's model id is what the detail screen receives as "goodId".
                    String goods_id = data.get(position).getModel_id();
                    Intent i = new Intent(SettlementCenterActivity2.this, NewGoodsDetailActivity.class);
                    i.putExtra("goodId", goods_id);
                    startActivity(i);
                }
            });
            ShoppingItemView.setAdapter(settleOrderAdapter);

        }
        // A positive hongbao stored on the order is shown as the deduction and the llHongbao row
        // is hidden. A zero hongbao leaves both as laid out.
        if (hongbao > 0.00) {
            tvRedEnvelopes.setText("¥ " + hongbao);
            llHongbao.setVisibility(View.GONE);
        }
        // An existing order always shows the address block from its own consignee fields, with no
        // address lookup.
        LaddressNodate.setVisibility(View.GONE);
        LaddressDate.setVisibility(View.VISIBLE);
        String consignee_mobile = mDataBean.getConsignee_mobile();
        if (!TextUtils.isEmpty(consignee_mobile)) {
            boolean mobile = BaseUtils.isMobile(consignee_mobile);
            if (mobile) {
                try {
                    // For an 11-digit number such as 13812345678 this gives 138****5678: the first
                    // three characters, four stars, then everything from index 7. If substring
                    // throws, the catch leaves the number unmasked.
                    consignee_mobile = consignee_mobile.substring(0, 3) + "****"
                            + consignee_mobile.substring(7, consignee_mobile.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String order_message = mDataBean.getOrder_message();

        AddressPhome.setText(mDataBean.getConsignee_name() + "  " + consignee_mobile);
        AddressQuem.setText(mDataBean.getPca_info() + mDataBean.getAddress() + " ");
        // An empty stored message clears the box and shows a hint instead.
        if (TextUtils.isEmpty(order_message)) {
            EdtMessage.setText("");
            EdtMessage.setHint("暂无留言");
        } else {
            EdtMessage.setText(order_message);
        }
        // The message box becomes read-only, because an existing order's message is only
        // displayed.
        EdtMessage.setFocusable(false);  //设置是否可以获取焦点
        EdtMessage.setEnabled(false);  //设置是否可用
    }

    /**
     * 订单
     */
    private void initOrderList() {

        goodsinfo = getIntent().getStringExtra("goodsinfo");
        final String tokens = UserAuthority.getToken();
        Log.i("------------->", "initOrderList: ----->" + goodsinfo);


        // Posts goodsinfo to the order check request with the token in the query. The response
        // sets status, msg and every price and good on screen.
        OkGo.<String>post("https://shop.example/?r=order/check-goods&token=" + tokens)
                .params("goodsinfo", goodsinfo)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        String body = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // status and msg are stored before the branch, so a rejected check
                            // still leaves its message for the submit button to show.
                            status = jsonObject.optBoolean("status");
                            msg = jsonObject.optString("msg");
                            if (status) {
                                JSONObject jsonObjectA = jsonObject.getJSONObject("data");
                                // getDouble and getInt throw JSONException when a key is missing,
                                // which jumps to the catch and leaves later labels unset.
                                orderTotal = jsonObjectA.getDouble("total");//总价
                                int num = jsonObjectA.getInt("num");//数量
                                double total_points = jsonObjectA.getDouble("total_points");//积分
                                double total_goods = jsonObjectA.getDouble("total_goods");//商品总价
                                tvintegral.setText("- " + total_points + "积分");
                                tvshopMoney.setText("¥ " + total_goods);
                                tvactualPrice.setText("¥ " + orderTotal);
                                // truePrice must be set before initredenvelopes runs, because that
                                // method compares the wallet balance against it.
                                truePrice = orderTotal;

                                JSONObject jsonObjectB = jsonObjectA.getJSONObject("orderList");


                                settleOrderList = new ArrayList<>();
                                // fastjson is used only to list the keys of orderList; each entry
                                // is then read through org.json by that key.
                                Set<String> keySet = JSON.parseObject(jsonObjectB.toString()).keySet();
                                for (Object o : keySet) {
                                    String keyValue = o.toString();
                                    JSONObject jsonObjectAs = jsonObjectB.getJSONObject(keyValue);

                                    String store_id = jsonObjectAs.getString("store_id");
                                    String store_name = jsonObjectAs.getString("store_name");
                                    String user_id = jsonObjectAs.getString("user_id");
                                    String user_name = jsonObjectAs.getString("user_name");
                                    int num1 = jsonObjectAs.getInt("num");
                                    double total = jsonObjectAs.getDouble("total");
                                    JSONArray jsonArray = jsonObjectAs.getJSONArray("goods_list");

                                    List<SettleGood> settleGoodsList = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Each good is converted to a SettleGood by round-tripping
                                        // its JSON text through fastjson.
                                        SettleGood settleGood = JSON.parseObject(jsonArray.getJSONObject(i).toString(), SettleGood.class);
                                        settleGoodsList.add(settleGood);
                                    }
                                    settleOrderList.add(new SettleOrder(store_id, store_name, user_id, user_name, num1, total, settleGoodsList));
                                }
                                //将商品列表都封装成一个集合
                                settleGoodList = new ArrayList<>();
                                // Accumulates qg_price over every good of every entry. For
                                // example, goods with 5 and 8 give a label of 13.0.
                                double expressPrice = 0;//物流价格

                                for (int i = 0; i < settleOrderList.size(); i++) {
                                    for (int j = 0; j < settleOrderList.get(i).getGoodList().size(); j++) {
                                        settleGoodList.add(settleOrderList.get(i).getGoodList().get(j));
                                        expressPrice = expressPrice + settleOrderList.get(i).getGoodList().get(j).getQg_price();
                                    }
                                }

                                tvfreightprice.setText("包含运费："+ expressPrice);

                                // The adapter is created only after the loops, so it receives the
                                // complete flattened list.
                                SettleOrderAdapter settleOrderAdapter = new SettleOrderAdapter(R.layout.item_order_settle_good, settleGoodList);
                                ShoppingItemView.addItemDecoration(new RecyclerViewDivider(SettlementCenterActivity2.this, LinearLayoutManager.HORIZONTAL,
                                        1, ContextCompat.getColor(SettlementCenterActivity2.this, R.color.prompt_button_color)));
                                ShoppingItemView.setLayoutManager(new LinearLayoutManager(SettlementCenterActivity2.this));
                                settleOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        List<SettleGood> data = adapter.getData();
                                        // Tapping a good opens its detail screen with the model id
                                        // as "goodId".
                                        String goods_id = data.get(position).getModel_id();
                                        Intent i = new Intent(SettlementCenterActivity2.this, NewGoodsDetailActivity.class);
                                        i.putExtra("goodId", goods_id);
                                        startActivity(i);
                                    }
                                });
                                ShoppingItemView.setAdapter(settleOrderAdapter);

                                // Only comeFrom 0 loads red envelopes, and only after truePrice is
                                // set above. A comeFrom value other than 0 or 1 skips them.
                                if (comeFrom == 0) {
                                    initredenvelopes();
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /*
     * 获取地址
     * */
    private void initAddress() {
        final String token = UserAuthority.getToken();
        // Without a token no request is sent and the address layout stays as inflated.
        if (!StringUtils.isEmpty(token)) {
            OkGo.<Address>get("https://shop.example/?r=address/list")
                    .params("token", token)
                    .execute(new DialogCallback<Address>(this, Address.class) {
                        @SuppressLint("ResourceAsColor")
                        @Override
                        public void onSuccess(Response<Address> response) {
                            Address address = response.body();
                            if (address != null) {
                                if (address.isStatus()) {
                                    List<Address.DataBean> addressData = address.getData();
                                    // A non-empty list shows the address block and lets
                                    // addresslists choose the entry; an empty list shows the
                                    // add-address prompt.
                                    if (addressData.size() > 0) {
                                        LaddressNodate.setVisibility(View.GONE);
                                        LaddressDate.setVisibility(View.VISIBLE);
                                        //获取默认地址或者第一条地址
                                        addresslists(addressData);
                                    } else {
                                        LaddressNodate.setVisibility(View.VISIBLE);
                                        LaddressDate.setVisibility(View.GONE);

                                    }

                                } else {
                                    // A false status and a null body are treated like an empty
                                    // list.
                                    LaddressNodate.setVisibility(View.VISIBLE);
                                    LaddressDate.setVisibility(View.GONE);

                                }
                            } else {
                                LaddressNodate.setVisibility(View.VISIBLE);
                                LaddressDate.setVisibility(View.GONE);
                            }
                        }

                        // Failures are ignored here, leaving the address area unchanged.
                        @Override
                        public void onError(Response<Address> response) {
                        }
                    });
        }
    }

    /*
     * 获取红包
     * */
    private void initredenvelopes() {

        final String token = UserAuthority.getToken();
        // Runs only with a token; otherwise cash_amount and inputPrice stay 0 and no deduction is
        // applied.
        if (!StringUtils.isEmpty(token)) {
            OkGo.<RedenvelopesBean>get("https://shop.example/?r=member/get-member-excitation")
                    .params("token", token)
                    .execute(new DialogCallback<RedenvelopesBean>(this, RedenvelopesBean.class) {
                        @SuppressLint("ResourceAsColor")
                        @Override
                        public void onSuccess(Response<RedenvelopesBean> response) {
                            RedenvelopesBean redenvelopesBean = response.body();
                            // The deduction is computed only for a successful status; a failed one
                            // leaves the labels untouched.
                            if (redenvelopesBean.isStatus()) {
                                RedenvelopesBean.DataBean redenvelopesBeanData = redenvelopesBean.getData();
                                cash_amount = redenvelopesBeanData.getCash_amount();
                                // A zero or negative balance shows that no red envelope is
                                // available and keeps inputPrice at 0.
                                if (cash_amount <= 0) {
                                    tvRedEnvelopes.setText("无可用红包");
                                    llHongbao.setVisibility(View.GONE);
                                    return;
                                }
                                //如果钱包余额大于实付款，则只能实付款-0.1；如果钱包余额小于实付款，则实付款 = 实付款-红包
                                if (cash_amount >= truePrice) {
                                    // Example: truePrice 50 and balance 80 give inputPrice 49.9,
                                    // so the actual price reads ¥ 0.1. When truePrice equals
                                    // orderTotal, 0.1 is left to pay.
                                    tvRedEnvelopes.setText("- ¥" + sub(Double.valueOf(truePrice), Double.valueOf(0.1)));//钱包余额
                                    inputPrice = sub(truePrice, 0.1);
                                } else {
                                    // Example: balance 30 on a total of 50 gives inputPrice 30 and
                                    // an actual price of ¥ 20.0. This branch shows the amount
                                    // without the "- ¥" prefix.
                                    tvRedEnvelopes.setText("" + cash_amount);
                                    inputPrice = cash_amount;
                                }
                                // The shown price uses orderTotal, while the cap above uses
                                // truePrice; both hold the same value after the check response.
                                tvactualPrice.setText("¥ " + sub(Double.valueOf(orderTotal), Double.valueOf(inputPrice)));
                                llHongbao.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Response<RedenvelopesBean> response) {
                        }
                    });
        }
    }

    /**
     * 判断是否能跳转
     */
    private void isClick() {

        // Shows the address block only when an address id is set. The submit button is clickable
        // with the red background only when the check status is true, and greyed otherwise.
        if (addressid != null) {
            LaddressNodate.setVisibility(View.GONE);
            LaddressDate.setVisibility(View.VISIBLE);
        } else {
            LaddressNodate.setVisibility(View.VISIBLE);
            LaddressDate.setVisibility(View.GONE);
        }
        if (status == true) {
            btnsubmit.setClickable(true);
            Drawable drawable = getBaseContext().getResources().getDrawable(R.color.settlte_red);
            btnsubmit.setBackgroundDrawable(drawable);
        } else {
            btnsubmit.setClickable(false);
            Drawable drawable = getBaseContext().getResources().getDrawable(R.color.settlte_tiem);
            btnsubmit.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 获取第一个默认地址或者添加一个地址
     *
     * @param addressData
     */
    private void addresslists(List<Address.DataBean> addressData) {
        // Records whether any entry is marked default, so the first entry can be used as a
        // fallback.
        boolean tgedefault = false;
        // Every entry is scanned without breaking, so if several are flagged default the last one
        // wins.
        for (int i = 0; i < addressData.size(); i++) {
            //是否为默认地址
            if (addressData.get(i).getIs_default() == 1) {
                AddressPhome.setText(addressData.get(i).getConsignee() + "  " + addressData.get(i).getMobile());
                AddressQuem.setText(addressData.get(i).getPca_info() + " " + addressData.get(i).getAddress());
                addressid = addressData.get(i).getAddress_id();
                tgedefault = true;
            }
        }
        // Without a default entry the first entry is used; the caller only calls this with a
        // non-empty list.
        if (tgedefault == false) {
            AddressPhome.setText(addressData.get(0).getConsignee() + "  " + addressData.get(0).getMobile());
            AddressQuem.setText(addressData.get(0).getPca_info() + " " + addressData.get(0).getAddress());
            addressid = addressData.get(0).getAddress_id();
        }
    }

    /*
     * 获取eventbus的参数
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressManager messageEvent) {
        // An event carrying an address shows the address block; a null event switches back to the
        // add-address prompt.
        if (messageEvent != null) {
            LaddressNodate.setVisibility(View.GONE);
            LaddressDate.setVisibility(View.VISIBLE);
            String address = messageEvent.getAddress();
            String mobile = messageEvent.getMobile();
            String consignee = messageEvent.getConsignee();
            String pca_info = messageEvent.getPca_info();
            int is_default = messageEvent.getIs_default();
            if (!StringUtils.isEmpty(consignee)) {

            }
            // Only non-empty fields overwrite the labels, so a partial event keeps the previous
            // text for the rest.
            if (!StringUtils.isEmpty(address)) {
                AddressQuem.setText(pca_info + " " + address);
            }
            if (!StringUtils.isEmpty(mobile)) {
                AddressPhome.setText(consignee + "  " + mobile);
            }

            // The id is always replaced. A null id here lets onStart fetch the address list again
            // on the next start.
            addressid = messageEvent.getAddress_id();

        } else {
            LaddressNodate.setVisibility(View.VISIBLE);
            LaddressDate.setVisibility(View.GONE);
        }
    }
    /*
     * 获取接口回调参数
     * */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PaySuccessEvent event) {
        // Any posted PaySuccessEvent, such as one following a WeChat payment, closes the checkout
        // screen.
        finish();
    }


    /**
     * 取消订阅
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in getLayoutId, so no events are delivered to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 启动
     */
    @Override
    protected void onStart() {
        // Until an address is chosen or applied, each start fetches the address list and applies
        // the default or first one; a chosen address is kept when returning from another screen.
        // An existing order (comeFrom 1) keeps its own address.
        super.onStart();
        if (comeFrom != 1 && addressid == null) {
            initAddress();
        }
    }

    /**
     * 响应点击事件
     *
     * @param v
     */
    @Override
    public void processClick(View v) {
        // All listeners set in initListener route here and are told apart by view id.
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                finish();
                break;
            case R.id.order_btn_submit:
                //确认支付（提交订单）
                if (comeFrom == 1) {
                    // An existing order needs the payment methods from intdateArrate before the
                    // payment dialog can offer a choice.
                    if (payMethodData != null && payMethodData.size() > 0) {
                        placeOrder();  //下单
                    } else {
                        Toast.makeText(this, "暂未获取到支付方式", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    // Checks run in order: a missing address first, then a failed goods check
                    // (showing the server message), and only then the payment dialog.
                    if (addressid == null) {
                        Toast.makeText(this, "请添加地址", Toast.LENGTH_SHORT).show();
                    } else if (!status){
                        Toast.makeText(this, " " + msg, Toast.LENGTH_SHORT).show();
                    } else {
                        placeOrder();  //下单
                    }
                }

                break;
            //地址
            case R.id.ll_address:
                //进入地址管理
                if (comeFrom != 1) {
                    Intent intent = new Intent(this, AddressManagerActivity.class);
                    intent.putExtra("anInt", 1);//是否从订单过来
                    intent.putExtra("anIntnen", "antn");//用作判断是否能编辑地址
                    startActivity(intent);
                }
                break;
            //红包
            case R.id.ll_red_envelopes:
                //好运历订单时，禁止使用红包
                if (comeFrom != 1) {
                    //初始化
                    NiceDialog.init()
                            .setLayoutId(R.layout.settlemrnt_item)     //设置布局id
                            .setConvertListener(new ViewConvertListener() {
                                @Override
                                protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                                    holder.getView(R.id.image_return).setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            //关闭
                                            dialog.dismiss();
                                        }
                                    });
                                    TextView Tvwalletbalance = (TextView) holder.getView(R.id.tv_wallet_balance);//用作钱包余额显示
                                    // Shows the wallet balance last loaded by initredenvelopes, or
                                    // 0.0 if that request has not succeeded.
                                    Tvwalletbalance.setText("¥" + cash_amount);

                                    final EditText etBanlance = (EditText) holder.getView(R.id.et_balance);
                                    // The filter limits input to two decimal places.
                                    etBanlance.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});                       //能使用两位小数

                                    //用作红包单点显示
                                    String inputPriceStr = inputPrice + "";
                                    // The field is prefilled with the current deduction, and the
                                    // cursor is placed after it.
                                    etBanlance.setText(inputPriceStr);
                                    etBanlance.setSelection(inputPriceStr.length());

                                    holder.getView(R.id.tv_coupon_ok).setOnClickListener(new View.OnClickListener() {
                                        @RequiresApi(api = Build.VERSION_CODES.N)
                                        @Override
                                        public void onClick(View v) {
                                            String s = etBanlance.getText().toString().trim();//红包金额

                                            // An empty field does nothing and leaves the dialog
                                            // open.
                                            if (!TextUtils.isEmpty(s)) {
                                                banlan = Double.valueOf(s);
                                                //输入金额与钱包余额相比
                                                if (banlan > cash_amount) {
                                                    Toast.makeText(SettlementCenterActivity2.this, "钱包余额不足", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    //输入金额与订单总金额相比
                                                    if (banlan >= truePrice) {
                                                        // The same cap as in initredenvelopes: typing 60
                                                        // with a balance of 80 on a truePrice of 50 sets
                                                        // inputPrice to 49.9.
                                                        inputPrice = sub(truePrice, 0.1);
                                                        tvRedEnvelopes.setText("¥" + inputPrice);
                                                        tvactualPrice.setText("¥ " + sub(Double.valueOf(orderTotal), Double.valueOf(inputPrice))); //支付价格
                                                        dialog.dismiss();
                                                    } else {
                                                        // Below the cap the typed amount is used directly;
                                                        // for example, 20 on a total of 50 shows ¥ 30.0 to
                                                        // pay.
                                                        inputPrice = banlan;
                                                        tvRedEnvelopes.setText("- ¥" + inputPrice);
                                                        tvactualPrice.setText("¥ " + sub(Double.valueOf(orderTotal), Double.valueOf(inputPrice)));//支付价格
                                                        dialog.dismiss();
                                                    }
                                                }
                                            }
                                        }
                                    });


                                }
                            })
                            .setShowBottom(true)     //设置弹窗显示在底部
                            .setDimAmount(0.5f)     //设置灰色背景的透明度
                            .setHeight(250)         //dialog的高度
                            .show(getSupportFragmentManager());
                }
                break;
        }
    }

    /**
     * Subtracts through BigDecimal built from each value's string form, so sub(0.3, 0.1) returns
     * 0.2, where plain double subtraction gives 0.19999999999999998. Null arguments throw
     * NullPointerException from toString.
     */
    public static Double sub(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 下单
     */
    private void placeOrder() {
        // The dialog view is inflated again on each call, so each opening gets a fresh list and
        // fresh listeners.
        settlementView = View.inflate(SettlementCenterActivity2.this, R.layout.settlement_dialog_layout, null);
        mSettlement = (RecyclerView) settlementView.findViewById(R.id.recy_settlement);
        RecyclerViewUtil.getRecyclerListViewType(SettlementCenterActivity2.this, mSettlement, LinearLayoutManager.VERTICAL);
        mSettlement.addItemDecoration(new RecyclerViewDivider(this,
                LinearLayoutManager.HORIZONTAL,
                2, ContextCompat.getColor(DuiPinApplication.getContext(), R.color.color_line)));
        // Without payment methods the dialog still opens, but with an empty list, so payway can
        // never be set from it.
        if (payMethodData != null && payMethodData.size() > 0) {
            payMethodAdapter = new PayMethodAdapter(payMethodData, this, mSettlement);
            mSettlement.setAdapter(payMethodAdapter);
            payMethodAdapter.setOnItemClickListener(new PayMethodAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(int position, View view) {
                    String pay_url = payMethodData.get(position).getPay_url();
                    // Only the pay type is kept. Tapping another method overwrites it, and the
                    // last tap is the one used.
                    payway = payMethodData.get(position).getPay_type();
                }
            });
        }

        // The dialog reference is passed to payOrder and submitOrder so they can close it once the
        // request is sent or answered.
        final Dialog dialog = DialogUIUtils.showCustomAlert(this, settlementView, Gravity.CENTER, true, false).show();
        settlementView.findViewById(R.id.tv_payment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the payment dialog without ordering; payway keeps its value.
                DialogUIUtils.dismiss(dialog);
            }
        });

        settlementView.findViewById(R.id.tv_Confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用接口信息
                mPromptDialog.showLoading("正在加载中");
                // The loading prompt is shown first and closed here again when no method has been
                // chosen.
                if (payway == null) {
                    Toast.makeText(SettlementCenterActivity2.this, "请选择支付方式!", Toast.LENGTH_SHORT).show();
                    mPromptDialog.dismiss();
                } else {
                    // Repeated quick taps are ignored. An existing order is paid by its pay_sn,
                    // and a new order is created first.
                    if (!ScreenUtil.isFastClick()) {
                        if (comeFrom == 1) {
                            payOrder(dialog);
                        } else {
                            submitOrder(dialog);
                        }
                    }
                }
            }
        });
    }

    /*
     * 支付
     * */
    public void payOrder(Dialog dialog) {
        // Both dialogs close before payment starts, because the payment apps take over the screen.
        DialogUIUtils.dismiss(dialog);
        mPromptDialog.dismiss();
        String paySn = mDataBean.getPay_sn();
        // Only "wxpay" and "alipay2" start a payment; any other pay type does nothing after the
        // dialogs close.
        if (payway.equals("wxpay")) {
            wxpayone(paySn);
        } else if (payway.equals("alipay2")) {
            aipay(paySn);
        }
    }

    /*
     *获取支付方式
     *
     * */
    private void intdateArrate() {
        final String tokens = UserAuthority.getToken();
        // Loads the available payment methods with the token in the query.
        OkGo.<PayMethod>get("https://shop.example/?r=order/get-pay-tools" + "&token=" + tokens)
                .execute(new DialogCallback<PayMethod>(this, PayMethod.class) {
                    @Override
                    public void onSuccess(Response<PayMethod> response) {
                        PayMethod payMethod = response.body();
                        if (payMethod != null) {
                            try {
                                // payMethodData is replaced only when the status is true;
                                // otherwise it stays null and the submit checks refuse to open a
                                // payment choice.
                                if (payMethod.isStatus()) {
                                    payMethodData = payMethod.getData();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<PayMethod> response) {
                        // A failed request only shows a toast; payMethodData stays as it was.
                        Toast.makeText(SettlementCenterActivity2.this, "获取数据失败!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /*
     * 提交订单
     * */
    private void submitOrder(final Dialog dialog) {

        final String token = UserAuthority.getToken();
        if (DuiPinApplication.datas != null) {
            addressid = TextUtils.isEmpty(addressid) ? addressid : DuiPinApplication.datas.getAddress_id();
        }
        // An empty address id stops here with a toast and closes the loading prompt.
        if (!TextUtils.isEmpty(addressid)) {
            String order_id = getIntent().getStringExtra("order_id");
            String istrue = getIntent().getStringExtra("istrue");
            // A missing "istrue" extra sends iscart "true"; any value in it sends "false".
            if (TextUtils.isEmpty(istrue)) {
                istrue = "true";
            } else {
                istrue = "false";
            }
            String isorder_id = getIntent().getStringExtra("isorder_id");
            // Creates the order. isbalance, is_qg and deliver_type are sent as fixed values, and
            // the deduction goes as hongbao, "0.0" when none was applied.
            OkGo.<String>post("https://shop.example/?r=order/create-order" + "&token=" + token)
                    .params("goodsinfo", goodsinfo)
                    .params("addressid", addressid)
                    .params("isbalance", "0")
                    .params("payway", payway)
                    .params("iscart", istrue)
                    .params("orderMsg", EdtMessage.getText().toString())
                    .params("is_qg", "0")
                    .params("deliver_type", "1")
                    .params("isorder", isorder_id)
                    .params("order_id", order_id)
                    .params("hongbao", inputPrice + "")//红包金额
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                            // The payment dialog closes on every answer, whether the order was
                            // created or not.
                            DialogUIUtils.dismiss(dialog);
                            try {
                                Gson gson = new Gson();
                                IsStatusBean data = gson.fromJson(response.body(), IsStatusBean.class);
                                mPromptDialog.dismiss();
                                // A rejected order closes the screen and shows the server message.
                                // The application context is used because the activity is
                                // finishing.
                                if (!data.isStatus()) {
                                    finish();
                                    ToastUtils.showToast(getApplicationContext(), data.getMsg());
                                } else {
                                    // The same body is parsed a second time into CreateOrderBean
                                    // to read the pay_sn that both payment calls need.
                                    CreateOrderBean createOrderData = gson.fromJson(response.body(), CreateOrderBean.class);
                                    String paySn = createOrderData.getData().getPay_sn();
                                    Log.i("520it---->", "paySn是：" + paySn);
                                    //走微信支付
                                    if (payway.equals("wxpay")) {
                                        wxpayone(paySn);
                                    } else if (payway.equals("alipay2")) {
                                        //走支付宝支付
                                        aipay(paySn);
                                    }
                                }

                            } catch (JsonSyntaxException e) {
                                // Malformed JSON only prints the trace and hides the loading
                                // prompt; the screen stays open.
                                e.printStackTrace();
                                mPromptDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // On a network error both the payment dialog and the loading prompt
                            // close, leaving the user on the checkout screen.
                            super.onError(response);
                            DialogUIUtils.dismiss(dialog);
                            mPromptDialog.dismiss();
                        }
                    });
        } else {
            Toast.makeText(getBaseContext(), "地址不能为空", Toast.LENGTH_SHORT).show();
            mPromptDialog.dismiss();
        }

    }

    /*
     * 微信支付失败重新支付接口
     * */
    private void payWxError() {
        // Reads the order id from mDataBean, which initViews fills only for comeFrom 1.
        String order_id = mDataBean.getOrder_id();
        OkGo.<WeiXinPayBean>post("https://shop.example/?r=wechat-pay/pay-to-one&orderid=" + order_id)
                .tag(this)
                .execute(new DialogCallback<WeiXinPayBean>(this, WeiXinPayBean.class) {
                    @Override
                    public void onSuccess(Response<WeiXinPayBean> response) {
                        WeiXinPayBean data = response.body();
                        // Sends the payment request unless the code is "-10" again, so this
                        // request is not retried a second time.
                        if (TextUtils.isEmpty(data.getCode()) || !data.getCode().equals("-10")) {
                            PayReq request = new PayReq();
                            request.appId = data.getAppid();
                            request.partnerId = data.getPartnerid();
                            request.prepayId = data.getPrepayid();
                            request.packageValue = data.getPackageX();
                            request.nonceStr = data.getNoncestr();
                            // PayReq takes the timestamp as a string, so the value is converted by
                            // string concatenation.
                            request.timeStamp = (data.getTimestamp()) + "";
                            request.sign = data.getSign();
                            // The outcome is not handled here. The screen closes when a
                            // PaySuccessEvent is posted.
                            api.sendReq(request);
                        }
                    }

                    @Override
                    public void onError(Response<WeiXinPayBean> response) {
                        super.onError(response);
                    }
                });

    }

    /**
     * 微信支付
     */
    private void wxpayone(String payn) {
        String pay_sn = payn;
        // Requests WeChat payment parameters for the whole pay_sn.
        OkGo.<WeiXinPayBean>post("https://shop.example/?r=wechat-pay/pay-to-all&pay_sn=" + pay_sn)
                .tag(this)
                .execute(new DialogCallback<WeiXinPayBean>(this, WeiXinPayBean.class) {
                    @Override
                    public void onSuccess(Response<WeiXinPayBean> response) {
                        WeiXinPayBean data = response.body();
                        // A code of "-10" switches to the per-order request in payWxError; any
                        // other code, or none, sends the returned parameters to WeChat.
                        if (!TextUtils.isEmpty(data.getCode()) && data.getCode().equals("-10")) {
                            payWxError();
                        } else {
                            PayReq request = new PayReq();
                            request.appId = data.getAppid();
                            request.partnerId = data.getPartnerid();
                            request.prepayId = data.getPrepayid();
                            request.packageValue = data.getPackageX();
                            request.nonceStr = data.getNoncestr();
                            request.timeStamp = (data.getTimestamp()) + "";
                            request.sign = data.getSign();
                            api.sendReq(request);
                        }
                    }

                    @Override
                    public void onError(Response<WeiXinPayBean> response) {
                        super.onError(response);
                    }
                });

    }

    /**
     * 支付宝支付
     *
     * @param payn 支付单号
     */
    private void aipay(String payn) {
        // Requests the Alipay order string for the pay_sn with the token as a parameter.
        String pay_sn = payn;
        String token = UserAuthority.getToken();
        OkGo.<String>get("https://shop.example/?r=alipay2/pay-to-all&pay_sn=" + pay_sn)
                .params("token", token)
                .execute(new StringCallback() {
                    // Each callback instance owns its list, so the runnable reads the body stored
                    // by this callback's onSuccess at index 0.
                    final List<String> list = new ArrayList<>();
                    final Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(SettlementCenterActivity2.this);
                            // PayTask.payV2 blocks until the user finishes in Alipay, so it runs
                            // on a new thread. The result map is handed to mHandler to be
                            // processed on the main thread.
                            Map<String, String> result = alipay.payV2(list.get(0), true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // An empty body does nothing.
                        if (!TextUtils.isEmpty(body)) {
                            try {
                                Gson gson = new Gson();
                                AliErrorBean aliErrorBean = gson.fromJson(body, AliErrorBean.class);
                                // Only a body that parses with the code "-10" goes to aipayError;
                                // anything else is passed to Alipay as the order string.
                                if (aliErrorBean != null && aliErrorBean.getCode().equals("-10")) {
                                    aipayError();
                                } else {
                                    list.add(0, body);
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                }
                            } catch (Exception e) {
                                // A body Gson cannot parse, or one without a code (whose equals
                                // call throws), lands here and is still passed to Alipay as the
                                // order string.
                                list.add(0, body);
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }
                        }
                    }
                });

    }

    /**
     * 支付宝支付失败后调用接口
     */
    private void aipayError() {
        String token = UserAuthority.getToken();
        // Requests the Alipay order string for the single order id from mDataBean, so it relies on
        // the bean passed in for comeFrom 1.
        OkGo.<String>get("https://shop.example/?r=alipay2/pay-to-one&orderid=" + mDataBean.getOrder_id())
                .params("token", token)
                .execute(new StringCallback() {
                    final List<String> list = new ArrayList<>();
                    final Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(SettlementCenterActivity2.this);
                            Map<String, String> result = alipay.payV2(list.get(0), true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // Here the whole body is compared with "-10". An empty body or that exact
                        // value starts no payment.
                        if (!TextUtils.isEmpty(body) && !body.equals("-10")) {
                            list.add(0, body);
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    }
                });
    }

    /**
     * Created on the main thread, so results posted from the Alipay threads run here and may touch
     * views and start activities.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Wraps the Alipay result map to read its status field.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(SettlementCenterActivity2.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent waitDeliverIntent = new Intent(SettlementCenterActivity2.this, VpgActivity.class);
                        waitDeliverIntent.putExtra("current", 2);
                        startActivity(waitDeliverIntent);
                        SettlementCenterActivity2.this.finish();
                    } else {
                        Toast.makeText(SettlementCenterActivity2.this, "支付失败", Toast.LENGTH_SHORT).show();
                        // On failure, a screen opened with an "isorder_id" extra just closes;
                        // otherwise VpgActivity opens at tab index 1 before closing.
                        String isorder_id = getIntent().getStringExtra("isorder_id");
                        if (!TextUtils.isEmpty(isorder_id)) {
                            SettlementCenterActivity2.this.finish();
                        } else {
                            Intent waitDeliverIntent = new Intent(SettlementCenterActivity2.this, VpgActivity.class);
                            waitDeliverIntent.putExtra("current", 1);
                            startActivity(waitDeliverIntent);
                            SettlementCenterActivity2.this.finish();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /*
    商家留言
     */

    private void MerChanAttribule() {
        // Keeps the message at most 100 characters and updates the counter label after each edit.
        EdtMessage.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void afterTextChanged(Editable s) {
                // Deleting the excess triggers this method once more, now with exactly 100
                // characters, so nothing further is deleted.
                if (s.length() > 100) {
                    s.delete(100, s.length());
                }
                int i = 100;
                // i - j equals the current length. After typing 37 characters j is 63 and the
                // label reads 37/100.
                int j = i - s.length();
                tvInformatNumber.setText(String.valueOf(i - j) + "/100");
            }
        });
    }


}
