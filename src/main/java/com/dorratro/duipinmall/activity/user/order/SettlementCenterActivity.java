/*
 * Runs the checkout screen: it sends the goods description it was started with to the server for
 * validation, lists the returned goods and totals, and loads the user's address, red-envelope
 * balance and payment methods in parallel requests. The user may lower the red-envelope deduction
 * in a bottom dialog, after which the payable total is recomputed from the order total. Submitting
 * requires a chosen address and a passed goods check; it then opens a payment-method dialog,
 * creates the order and hands its pay serial either to the WeChat SDK or to an Alipay task on a
 * worker thread. Payment outcomes come back through a Handler for Alipay or an EventBus event, and
 * either route opens the order list or closes the screen.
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
import com.dorratro.duipinmall.adapter.pay.PayMethodAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.Address;
import com.dorratro.duipinmall.bean.AddressManager;
import com.dorratro.duipinmall.bean.CreateOrderBean;
import com.dorratro.duipinmall.bean.IsStatusBean;
import com.dorratro.duipinmall.bean.PayMethod;
import com.dorratro.duipinmall.bean.RedenvelopesBean;
import com.dorratro.duipinmall.bean.SettleGood;
import com.dorratro.duipinmall.bean.SettleOrder;
import com.dorratro.duipinmall.bean.WeiXinPayBean;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.event.PaySuccessEvent;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.tabviewpager.VpgActivity;
import com.dorratro.duipinmall.utils.RecyclerViewDivider;
import com.dorratro.duipinmall.utils.RecyclerViewUtil;
import com.dorratro.duipinmall.utils.ScreenUtil;
import com.dorratro.duipinmall.utils.ToastUtils;
import com.dorratro.duipinmall.widget.AllShowRecycleView;
import com.dorratro.duipinmall.widget.DecimalDigitsInputFilter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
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

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettlementCenterActivity extends BaseActivity {
    private TextView AddressName, AddressPhome, AddressQuem;
    private AllShowRecycleView ShoppingItemView;
    /**
     * Flattened goods of every store, filled only after a successful goods check and shown by the
     * goods list adapter.
     */
    private List<SettleGood> settleGoodList;
    /**
     * One entry per store key of the server's orderList object, each holding that store's totals
     * and goods.
     */
    private List<SettleOrder> settleOrderList;
    private IWXAPI api;
    private Button btnsubmit;
    private RadioButton DistributionView, pickUpView;
    private EditText EdtMessage;
    private TextView tvInformatNumber;
    private TextView tvTip, tvactualPrice, tvfreightprice, tvRedEnvelopes, tvRedEnvelopesble;
    private LinearLayout llAdress, LaddressNodate, LaddressDate;
    private LinearLayout llRedEnvelopes, llHongbao;
    /**
     * goodsinfo is the intent extra reused unchanged for both the check and the create-order
     * request; addressid stays null until an address is loaded or picked, and the submit button
     * tests that null; payway is null until a payment row is tapped.
     */
    private String goodsinfo,addressid,payway,msg;
    /**
     * Result of the goods check; until that response arrives it is false, so submit shows msg
     * instead of ordering.
     */
    private boolean status;
    /**
     * Copy of the checked order total, used as the cap for the red-envelope deduction.
     */
    public double truePrice;
    /**
     * orderTotal is the payable amount before any deduction; cash_amount is the user's
     * red-envelope balance; banlan holds the last amount typed into the deduction dialog.
     */
    private double orderTotal,cash_amount,banlan;
    /**
     * Deduction sent as the hongbao parameter when the order is created; it stays 0 unless the
     * balance request succeeds with a positive balance or the user confirms the dialog.
     */
    public double inputPrice;    //输入的红包值
    private List<PayMethod.DataBean> payMethodData;//支付方式列表
    private PayMethodAdapter payMethodAdapter;
    private TextView tvTitle,tvintegral,tvshopMoney;//标题、积分、商品金额
    private RelativeLayout ivback;
    /**
     * 支付宝支付业务
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private int comeFrom;

    /**
     * Runs on the main thread and receives the Alipay result posted by the worker thread in aipay,
     * so the toasts and activity switches happen on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(SettlementCenterActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // On success the order list screen opens on tab index 2 and checkout
                        // closes, so back does not return to a paid order.
                        Intent waitDeliverIntent = new Intent(SettlementCenterActivity.this,VpgActivity.class);
                        waitDeliverIntent.putExtra("current", 2);
                        startActivity(waitDeliverIntent);
                        finish();
                    } else {
                        Toast.makeText(SettlementCenterActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        // An isorder_id extra means checkout was opened for an existing order, so
                        // a failed payment just closes back to the caller; otherwise the order
                        // list opens on tab index 1.
                        String isorder_id=getIntent().getStringExtra("isorder_id");
                        if(!TextUtils.isEmpty(isorder_id)){
                            finish();
                        }else {
                            Intent waitDeliverIntent = new Intent(SettlementCenterActivity.this, VpgActivity.class);
                            waitDeliverIntent.putExtra("current", 1);
                            startActivity(waitDeliverIntent);
                            finish();
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };
    private View settlementView;
    private RecyclerView mSettlement;

    @Override
    public int getLayoutId() {
        // Registration happens while the layout id is requested so both subscriber methods are
        // live before any address or payment event can arrive; the matching unregister is in
        // onDestroy, and EventBus throws if the same object is registered twice.
        EventBus.getDefault().register(this);
        return R.layout.activity_settlement_center;
    }

    @Override
    public void initViews() {
        // Read here but not used elsewhere in this class.
        comeFrom = getIntent().getIntExtra("comeFrom", 0);
        AddressName = findViewById(R.id.tv_address_name);
        AddressPhome = findViewById(R.id.tv_address_phome);
        AddressQuem = findViewById(R.id.tv_address_quem);
        ShoppingItemView = findViewById(R.id.asr_Shopping_item);
        DistributionView = findViewById(R.id.rb_Distribution);
        pickUpView = findViewById(R.id.rb_pick_up);
        EdtMessage = findViewById(R.id.order_edt_message);
        tvTip = findViewById(R.id.tv_tip);
        tvactualPrice = findViewById(R.id.order_tv_actual_price);
        tvfreightprice = findViewById(R.id.order_tv_freight_price);
        btnsubmit = findViewById(R.id.order_btn_submit);
        llAdress = findViewById(R.id.ll_address);
        ivback =  findViewById(R.id.toolbar_iv_back);
        tvTitle =  findViewById(R.id.toolbar_tv_title);
        tvInformatNumber = findViewById(R.id.tv_informat_number);
        tvintegral = findView(R.id.tv_integral);
        tvshopMoney = findView(R.id.tv_shop_money);
        LaddressNodate =  findView(R.id.ll_address_nodate);
        LaddressDate =  findView(R.id.ll_address_date);
        llRedEnvelopes =  findView(R.id.ll_red_envelopes);
        tvRedEnvelopes =  findView(R.id.tv_red_envelopes);
        tvRedEnvelopesble =  findView(R.id.tv_red_envelopes_deductible);
        llHongbao =  findView(R.id.ll_hongbaodi);
        // Creates the WeChat API handle once; wxpayone later reuses it to send the signed pay
        // request.
        api = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        mPromptDialog = new PromptDialog(this);
        // Attaches the 100-character limit and counter to the message box before any text can be
        // typed.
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
        tvTitle.setText("结算中心");
        // The three requests run independently; only the red-envelope request depends on another
        // one and is started from inside the goods-check response.
        initOrderList();
        initAddress();
        intdateArrate();

    }

    /**
     * Posts goodsinfo to the server's goods check and, on a true status, fills totals, per-store
     * orders and the goods list; on a false status only status and msg are kept, which later
     * blocks submit with msg as the toast.
     */
    private void initOrderList() {
        goodsinfo = getIntent().getStringExtra("goodsinfo");
        String tokens = UserAuthority.getToken();
        Log.i("------------->", "initOrderList: -----"+"----->"  + goodsinfo);
        OkGo.<String>post("http://api.store.example/?r=order/check-goods&token="+tokens)
                .params("goodsinfo", goodsinfo)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String text = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(text);

                            // Both are stored before the status test so processClick can show the
                            // server message when the check fails.
                            status = jsonObject.optBoolean("status");
                            msg = jsonObject.optString("msg");
                            if(status) {
                                JSONObject jsonObjectA = jsonObject.getJSONObject("data");

                                orderTotal = jsonObjectA.getDouble("total");
                                int num = jsonObjectA.getInt("num");
                                double total_points = jsonObjectA.getDouble("total_points");
                                double total_goods = jsonObjectA.getDouble("total_goods");

                                tvintegral.setText("- "+total_points+"积分");
                                tvshopMoney.setText("¥ "+total_goods);
                                tvactualPrice.setText("¥ "+orderTotal);
                                // truePrice starts equal to the order total, so a later deduction
                                // is capped relative to the undiscounted amount.
                                truePrice=orderTotal;
                                JSONObject jsonObjectB = jsonObjectA.getJSONObject("orderList");
                                settleOrderList = new ArrayList<SettleOrder>();
                                // fastjson is used only to get the key set of the orderList
                                // object; each store object is then read through org.json with the
                                // same key.
                                for (Object key : JSON.parseObject(jsonObjectB.toString()).keySet()) {
                                    String keyValue = key.toString();
                                    JSONObject jsonObjectAs = jsonObjectB.getJSONObject(keyValue);
                                    String store_id = jsonObjectAs.getString("store_id");
                                    String store_name = jsonObjectAs.getString("store_name");
                                    String user_id = jsonObjectAs.getString("user_id");
                                    String user_name = jsonObjectAs.getString("user_name");
                                    int num1 = jsonObjectAs.getInt("num");
                                    double total = jsonObjectAs.getDouble("total");
                                    JSONArray jsonArray = jsonObjectAs.getJSONArray("goods_list");
                                    List<SettleGood> settleGoodsList = new ArrayList<SettleGood>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        SettleGood settleGood = JSON.parseObject(jsonArray.getJSONObject(i).toString(), SettleGood.class);
                                        settleGoodsList.add(settleGood);
                                    }
                                    settleOrderList.add(new SettleOrder(store_id, store_name, user_id, user_name, num1, total, settleGoodsList));
                                }
                                settleGoodList = new ArrayList<>();
                                double expressPrice = 0;
                                // Each good's getQg_price is summed across all stores and shown as
                                // the freight figure; for example two goods with 5.0 and 3.0 show
                                // "包含运费：8.0".
                                for (int i = 0; i < settleOrderList.size(); i++) {
                                    for (int j = 0; j < settleOrderList.get(i).getGoodList().size(); j++) {
                                        settleGoodList.add(settleOrderList.get(i).getGoodList().get(j));
                                        expressPrice += (settleOrderList.get(i).getGoodList().get(j).getQg_price());
                                    }
                                }
                                tvfreightprice.setText("包含运费：" + expressPrice);

                                SettleOrderAdapter settleOrderAdapter = new SettleOrderAdapter(R.layout.item_order_settle_good, settleGoodList);
                                // A divider is added on each successful check, so a second
                                // successful response would add a second decoration to the same
                                // list.
                                ShoppingItemView.addItemDecoration(new RecyclerViewDivider(SettlementCenterActivity.this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(SettlementCenterActivity.this, R.color.prompt_button_color)));
                                ShoppingItemView.setLayoutManager(new LinearLayoutManager(SettlementCenterActivity.this));
                                settleOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // The adapter's own data list is read so the tapped row
                                        // maps to the same SettleGood that is shown.
                                        List<SettleGood> data= adapter.getData();
                                        String goods_id=data.get(position).getModel_id();
                                        Intent i = new Intent(SettlementCenterActivity.this, NewGoodsDetailActivity.class);
                                        i.putExtra("goodId", goods_id);
                                        startActivity(i);
                                    }
                                });
                                ShoppingItemView.setAdapter(settleOrderAdapter);

                                // Started only here because the deduction cap needs truePrice and
                                // orderTotal from this response.
                                initredenvelopes();
                            }


                        } catch (JSONException e) {
                            // Malformed or incomplete JSON, such as a missing total or goods_list,
                            // stops filling the screen at the failing field and only prints the
                            // stack trace.
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * 地址列表
     */
    private void initAddress() {
        // Without a token no request is sent and the address panels keep their current visibility.
        String tokens = UserAuthority.getToken();
        if(StringUtils.isEmpty(tokens)){
            return;
        }
        OkGo.<Address>get("http://api.store.example/?r=address/list")
                .params("token", tokens)
                .execute(new DialogCallback<Address>(this, Address.class) {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onSuccess(Response<Address> response) {
                        Address address = response.body();
                        if (address != null) {
                            if (address.isStatus()) {
                                List<Address.DataBean> addressData = address.getData();
                                // A non-empty list shows the address panel and fills it; an empty
                                // list, a false status or a null body all show the "no address"
                                // panel instead.
                                if(addressData.size()>0){
                                    LaddressNodate.setVisibility(View.GONE);
                                    LaddressDate.setVisibility(View.VISIBLE);
                                    addresslists(addressData);
                                }else {
                                    LaddressNodate.setVisibility(View.VISIBLE);
                                    LaddressDate.setVisibility(View.GONE);
                                }

                            }else {
                                LaddressNodate.setVisibility(View.VISIBLE);
                                LaddressDate.setVisibility(View.GONE);
                            }
                        }else {
                            LaddressNodate.setVisibility(View.VISIBLE);
                            LaddressDate.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<Address> response) {

                    }
                });
    }

    /**
     * 红包余额
     */
    private void initredenvelopes() {

        String tokens = UserAuthority.getToken();
        if(StringUtils.isEmpty(tokens)){
            return;
        }
        OkGo.<RedenvelopesBean>get("http://api.store.example/?r=member/get-member-excitation")
                .params("token", tokens)
                .execute(new DialogCallback<RedenvelopesBean>(this, RedenvelopesBean.class) {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onSuccess(Response<RedenvelopesBean> response) {
                        RedenvelopesBean redenvelopesBean = response.body();
                        // The body is used without a null test, unlike the address response
                        // handler.
                        boolean status = redenvelopesBean.isStatus();
                        if(status){
                            RedenvelopesBean.DataBean redenvelopesBeanData = redenvelopesBean.getData();
                            cash_amount = redenvelopesBeanData.getCash_amount();
                            // A zero or negative balance leaves inputPrice at its prior value and
                            // shows the "no red envelope" text.
                            if(cash_amount<=0){
                                tvRedEnvelopes.setText("无可用红包");
                                llHongbao.setVisibility(View.GONE);
                            }else {
                                // A balance that covers the whole order is capped at the order
                                // minus 0.01; for example truePrice 50.0 and balance 80.0 give a
                                // deduction of 49.99 and a payable amount of 0.01.
                                if(cash_amount>=truePrice){
                                    tvRedEnvelopes.setText("- ¥"+sub(truePrice,0.01));
                                    inputPrice=sub(truePrice,0.01);

                                }else {
                                    tvRedEnvelopes.setText(""+cash_amount);
                                    inputPrice=cash_amount;
                                }


                                // Payable is recomputed from orderTotal, not from the displayed
                                // text, so repeated deductions never stack.
                                tvactualPrice.setText( "¥ "+sub(orderTotal,inputPrice));
                                llHongbao.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<RedenvelopesBean> response) {

                    }
                });
    }

    private void isClick() {
        if(addressid!=null){
            LaddressNodate.setVisibility(View.GONE);
            LaddressDate.setVisibility(View.VISIBLE);
        }else {
            LaddressNodate.setVisibility(View.VISIBLE);
            LaddressDate.setVisibility(View.GONE);
        }

        if (status) {
            btnsubmit.setClickable(true);
            Drawable drawableRight = getBaseContext().getResources().getDrawable(R.color.settlte_red);
            btnsubmit.setBackgroundDrawable(drawableRight);
        } else {
            btnsubmit.setClickable(false);
            Drawable drawableRight = getBaseContext().getResources().getDrawable(R.color.settlte_tiem);
            btnsubmit.setBackgroundDrawable(drawableRight);
        }
    }

    /**
     * Shows the address flagged is_default == 1; the loop does not stop at the first match, so if
     * several are flagged the last one wins, and if none is flagged the first entry is used.
     */
    private void addresslists(List<Address.DataBean> addressData) {
        // The caller only passes a non-empty list, so the index-0 fallback below always has an
        // element.
        boolean tgedefault=false;

        for(int i=0;i<addressData.size();i++){
            if(addressData.get(i).getIs_default()==1){
                AddressPhome.setText(addressData.get(i).getConsignee() +"  " + addressData.get(i).getMobile());
                AddressQuem.setText(addressData.get(i).getPca_info()+ " " +addressData.get(i).getAddress());
                addressid=addressData.get(i).getAddress_id();
                tgedefault=true;

            }
        }
        if(!tgedefault){
            AddressPhome.setText(addressData.get(0).getConsignee() +"  " + addressData.get(0).getMobile());
            AddressQuem.setText(addressData.get(0).getPca_info()+ " " +addressData.get(0).getAddress());
            addressid= addressData.get(0).getAddress_id();
        }

    }
    //eventbus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressManager messageEvent) {
        if (messageEvent != null){
            LaddressNodate.setVisibility(View.GONE);
            LaddressDate.setVisibility(View.VISIBLE);
            String address = messageEvent.getAddress();
            String mobile = messageEvent.getMobile();
            String consignee = messageEvent.getConsignee();
            String pca_info = messageEvent.getPca_info();
            int is_default = messageEvent.getIs_default();
            if (!StringUtils.isEmpty(consignee)){
            }
            if (!StringUtils.isEmpty(address)){
                AddressQuem.setText(pca_info+ " " +address);
            }
            if (!StringUtils.isEmpty(mobile)){
                AddressPhome.setText(consignee +"  " + mobile);
            }
            addressid = messageEvent.getAddress_id();
        }else {
            LaddressNodate.setVisibility(View.VISIBLE);
            LaddressDate.setVisibility(View.GONE);
        }

    }
    //eventbus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PaySuccessEvent event) {
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void onStart() {
        super.onStart();
        if (addressid == null) {
            initAddress();
        }

    }

    @Override
    public void processClick(View v) {
        Intent intent ;
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                // finish runs as well so the screen closes even if onBackPressed is overridden to
                // do less.
                onBackPressed();
                finish();
                break;
            case R.id.order_btn_submit:
                    // Address presence is checked before the goods-check status, so with neither
                    // the user is first asked to add an address.
                    if (addressid == null) {
                        Toast.makeText(SettlementCenterActivity.this, "请添加地址", Toast.LENGTH_SHORT).show();
                    } else if (!status) {
                        Toast.makeText(SettlementCenterActivity.this, " " + msg, Toast.LENGTH_SHORT).show();
                    } else {

                        placeOrder();
                    }

                break;
            case R.id.ll_address:
                // The two extras are read by the address manager; their meaning is not visible
                // from this class.
                intent = new Intent(this, AddressManagerActivity.class);
                intent.putExtra("anInt",1);
                intent.putExtra("anIntnen","antn");
                startActivity(intent);
                break;
            case R.id.ll_red_envelopes:
                // Opens a bottom dialog showing the balance with the current deduction prefilled
                // and the cursor placed after it, so the user can edit the amount.
                NiceDialog.init()
                        .setLayoutId(R.layout.settlemrnt_item)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                                holder.getView(R.id.image_return).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                //钱包余额
                                TextView Tvwalletbalance=holder.getView(R.id.tv_wallet_balance);
                                Tvwalletbalance.setText("¥"+cash_amount);
                                EditText etBanlance=holder.getView(R.id.et_balance);
                                etBanlance.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
                                String inputPriceStr=""+inputPrice;
                                etBanlance.setText(inputPriceStr);
                                etBanlance.setSelection(inputPriceStr.length());
                                //确定
                                holder.getView(R.id.tv_coupon_ok).setOnClickListener(new View.OnClickListener() {
                                    @RequiresApi(api = Build.VERSION_CODES.N)
                                    @Override
                                    public void onClick(View v) {
                                        // Empty input is ignored and the dialog stays open.
                                        String s = etBanlance.getText().toString().trim();
                                        if(!TextUtils.isEmpty(s)){
                                            banlan=Double.valueOf(s);
                                            // An amount above the balance is rejected with a toast
                                            // and the dialog stays open.
                                            if(banlan>cash_amount){
                                                Toast.makeText(SettlementCenterActivity.this, "钱包余额不足", Toast.LENGTH_SHORT).show();
                                            }else {
                                                // An amount at or above the order total is capped at
                                                // the total minus 0.01; for example balance 30.0,
                                                // truePrice 20.0 and input 25 give a deduction of
                                                // 19.99 and a payable amount of 0.01.
                                                if(banlan>=truePrice){
                                                    inputPrice=sub(truePrice,0.01);
                                                    tvRedEnvelopes.setText("¥"+inputPrice);
                                                    tvactualPrice.setText( "¥ "+sub(orderTotal,inputPrice));
                                                    dialog.dismiss();
                                                }else {
                                                    //红包余额输入的
                                                    inputPrice=banlan;
                                                    tvRedEnvelopes.setText("- ¥"+inputPrice);
                                                    tvactualPrice.setText( "¥ "+sub(orderTotal,inputPrice));
                                                    dialog.dismiss();
                                                }

                                            }

                                        }


                                    }
                                });


                            }
                        })
                        .setShowBottom(true)
                        .setDimAmount(0.5f)
                        .setHeight(400)
                        .show(getSupportFragmentManager());
                break;


            default:
                break;
        }
    }
    /**
     * Subtracts through BigDecimal built from each double's decimal string, so the result avoids
     * binary rounding noise: 0.3 minus 0.1 gives 0.2 here, while plain double subtraction gives
     * 0.19999999999999998.
     */
    public static Double sub(Double v1,Double v2){
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());

        return b1.subtract(b2).doubleValue();
    }

    /**
     * 获取支付方式
     */
    private void intdateArrate() {
        // The token goes into the query string even when it is empty.
        String tokens = UserAuthority.getToken();
        OkGo.<PayMethod>get("http://api.store.example/?r=order/get-pay-tools&token=" + tokens)
                .execute(new DialogCallback<PayMethod>(this, PayMethod.class) {
                    @Override
                    public void onSuccess(Response<PayMethod> response) {
                        PayMethod payMethod = response.body();
                        if (payMethod != null) {
                            try {
                                // Only a true status stores the list; otherwise payMethodData
                                // stays null and the payment dialog shows no rows.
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
                        Toast.makeText(SettlementCenterActivity.this, "获取数据失败!", Toast.LENGTH_SHORT).show();
                    }

                });
    }

    /**
     * 下单
     */
    private void placeOrder() {
        settlementView = View.inflate(this, R.layout.settlement_dialog_layout, null);
        mSettlement=settlementView.findViewById(R.id.recy_settlement);
        RecyclerViewUtil.getRecyclerListViewType(this,mSettlement,LinearLayoutManager.VERTICAL);
        mSettlement.addItemDecoration(new RecyclerViewDivider(this,LinearLayoutManager.HORIZONTAL,2, ContextCompat.getColor(DuiPinApplication.getContext(), R.color.color_line)));
        // With no loaded methods the list has no adapter, payway stays null and confirm can only
        // show the "choose a payment method" toast.
        if(payMethodData != null && payMethodData.size()>0){
            payMethodAdapter = new PayMethodAdapter(payMethodData, this,mSettlement);
            mSettlement.setAdapter(payMethodAdapter);
            payMethodAdapter.setOnItemClickListener(new PayMethodAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(int position,View view) {
                    // payurl is read but not passed on; only the pay type drives the later
                    // request.
                    String payurl = payMethodData.get(position).getPay_url();
                    payway = payMethodData.get(position).getPay_type();

                }
            });
        }
        Dialog dialog = DialogUIUtils.showCustomAlert(this,settlementView, Gravity.CENTER,true,false).show();
        settlementView.findViewById(R.id.tv_payment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
            }
        });
        settlementView.findViewById(R.id.tv_Confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading prompt is shown before the checks, so each branch that does not
                // reach a response must dismiss it itself.
                mPromptDialog.showLoading("正在加载中");
                if (payway == null) {
                    Toast.makeText(SettlementCenterActivity.this, "请选择支付方式!", Toast.LENGTH_SHORT).show();
                    mPromptDialog.dismiss();
                }else {
                    // isFastClick filters rapid repeat taps so one confirm does not create the
                    // order twice.
                    if (!ScreenUtil.isFastClick()) {
                        submitOrder(dialog);
                    }
                }
            }
        });
    }

    /**
     * Posts the order with the goods, address, pay type, message and red-envelope deduction, then
     * starts payment with the returned pay serial; a response, error or missing address always
     * dismisses the loading prompt.
     */
    private void submitOrder(final Dialog bottomDialog) {
        String token = UserAuthority.getToken();
        if (DuiPinApplication.datas != null) {
            addressid = TextUtils.isEmpty(addressid) ? addressid : DuiPinApplication.datas.getAddress_id();
        }
        if (!TextUtils.isEmpty(addressid)) {

            String order_id=getIntent().getStringExtra("order_id");
            // A tag extra of "2" marks the order as coming from the cart and is sent as iscart
            // "true"; any other value or none sends "false".
            String istrue=getIntent().getStringExtra("tag");
            if("2".equals(istrue)){
                istrue="true";
            }else {
                istrue="false";
            }
            String isorder_id=getIntent().getStringExtra("isorder_id");
            PostRequest<String> request = OkGo.<String>post("http://api.store.example/?r=order/create-order&token="+token)

                    .params("goodsinfo", goodsinfo)//商品信息goodsinfo
                    .params("addressid", addressid)//地址ID
                    .params("isbalance", "0")//是否余额支付   0:否  1:是
                    .params("payway", payway)//支付方式：支付方式（wxpay微信;alipay2支付宝）
                    .params("iscart", istrue)//true: 从购物车来 false: 不是购物车来
                    .params("orderMsg", EdtMessage.getText().toString())
                            .params("is_qg","0")
                            .params("deliver_type","1")
                            .params("isorder",isorder_id)
                            .params("order_id",order_id)
                                .params("hongbao",""+inputPrice)
                    .tag(this);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    DialogUIUtils.dismiss(bottomDialog);
                    try {
                        Gson gson = new Gson();
                        // The body is first parsed only for its status and message; the full
                        // CreateOrderBean is parsed only when the status is true.
                        IsStatusBean data = gson.fromJson(response.body(), IsStatusBean.class);
                        mPromptDialog.dismiss();
                        if (data.isStatus()) {
                            CreateOrderBean createOrderData = gson.fromJson(response.body(), CreateOrderBean.class);
                            String paySn = createOrderData.getData().getPay_sn();
                            Log.i("520it---->", "paySn是：" + paySn);
                            // Only "wxpay" and "alipay2" start a payment; any other pay type
                            // leaves the order created without opening a payment flow.
                            if (payway.equals("wxpay")) {
                                wxpayone(paySn);
                            } else if (payway.equals("alipay2")) {
                                aipay(paySn);
                            }

                        }else {
                            // A false status closes checkout and shows the server's message
                            // through the application context, which stays valid after finish.
                            finish();
                            ToastUtils.showToast(getApplicationContext(),data.getMsg());
                        }

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        mPromptDialog.dismiss();
                    }

                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    DialogUIUtils.dismiss(bottomDialog);
                    mPromptDialog.dismiss();
                }
            });
        } else {
            Toast.makeText(getBaseContext(), "地址不能为空", Toast.LENGTH_SHORT).show();
            mPromptDialog.dismiss();
        }

    }

    /**
     * Fetches the signed WeChat payment parameters for the pay serial and sends them to the WeChat
     * app; the outcome is not returned here but is expected through the PaySuccessEvent
     * subscriber.
     */
    private void wxpayone(String paySn) {
        OkGo.<WeiXinPayBean>post("http://api.store.example/?r=wechat-pay/pay-to-all&pay_sn="+paySn)
                .tag(this)
                .execute(new DialogCallback<WeiXinPayBean>(SettlementCenterActivity.this, WeiXinPayBean.class) {
                    @Override
                    public void onSuccess(Response<WeiXinPayBean> response) {
                        final WeiXinPayBean data = response.body();
                        final PayReq request = new PayReq();
                        request.appId = data.getAppid();
                        request.partnerId = data.getPartnerid();
                        request.prepayId =data.getPrepayid();
                        request.packageValue = data.getPackageX();
                        request.nonceStr = data.getNoncestr();
                        // PayReq takes the timestamp as a string, so the numeric value is turned
                        // into text.
                        request.timeStamp = data.getTimestamp()+"";
                        request.sign = data.getSign();
                        api.sendReq(request);
                    }

                    @Override
                    public void onError(Response<WeiXinPayBean> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Fetches the Alipay order string for the pay serial, then runs the blocking PayTask.payV2 on
     * a new thread and posts the result map to mHandler as SDK_PAY_FLAG.
     */
    private void aipay(String paySn) {
        String token = UserAuthority.getToken();
        OkGo.<String>get("http://api.store.example/?r=alipay2/pay-to-all&pay_sn="+paySn)
                .params("token",token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        final String body = response.body();
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(SettlementCenterActivity.this);
                                // The second argument asks the Alipay SDK to show its loading
                                // indicator while the payment runs.
                                Map<String, String> result = alipay.payV2(body, true);

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                });
    }

    /**
     * 留言字数限制与计数
     */
    private void MerChanAttribule() {
        EdtMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 100) {
                    // Deleting inside afterTextChanged calls this watcher again; on that pass the
                    // length is exactly 100, so nothing more is deleted and the recursion stops.
                    s.delete(100, s.length());
                }
                int num = 100 - s.length();
                // 100 minus num equals the current length, so typing 30 characters shows "30/100".
                tvInformatNumber.setText(String.valueOf(100 - num) + "/100");
            }
        });
    }

}
