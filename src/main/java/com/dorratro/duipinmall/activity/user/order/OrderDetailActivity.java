/*
 * Shows one order's details. It posts the order id from the launching intent with the stored
 * token. When the reply has a status of true and at least one goods item, it builds a goods list
 * whose header holds consignee, store, status and tracking data and whose footer holds amounts,
 * order info and three action buttons. The reply's order_state sets the status text and which
 * buttons show. initHeaderData copies that value into a field, and processClick reads it later to
 * decide what each button does. Fields filled while the reply is rendered (goodsList, shipping
 * data, contact phone, ids) are shared by those later handlers, so they hold nothing until a reply
 * with goods has been shown.
 */
package com.dorratro.duipinmall.activity.user.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.easeui.domain.LineChatBean;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.ApplyRefundActivity;
import com.dorratro.duipinmall.activity.PinDuiEnvelopesActivity;
import com.dorratro.duipinmall.activity.chat.ChatActivity;
import com.dorratro.duipinmall.activity.good.NewGoodsDetailActivity;
import com.dorratro.duipinmall.activity.store.StoreActivity;
import com.dorratro.duipinmall.activity.user.login.LoginActivity;
import com.dorratro.duipinmall.activity.user.tools.evaluation.NewEvaluationActivity;
import com.dorratro.duipinmall.adapter.me.order.OrderDetailGoodAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.bean.GoodsListBean;
import com.dorratro.duipinmall.bean.OrderDetail;
import com.dorratro.duipinmall.bean.ReturnGoods;
import com.dorratro.duipinmall.bean.UserEceuvung;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.tabviewpager.LogisticsActivity;
import com.dorratro.duipinmall.utils.BaseUtils;
import com.dorratro.duipinmall.utils.PhoneUtils;
import com.dorratro.duipinmall.utils.RecyclerViewDivider;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.utils.ScreenUtil;
import com.dorratro.duipinmall.widget.CommomDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * Header and footer views are inflated for each rendered reply, and their child views are cached
 * in the fields below. Those fields stay null until the first reply with goods has been rendered.
 */
public class OrderDetailActivity extends BaseActivity {
    private RelativeLayout mIvBack;
    private TextView mTvTitle;
    private RecyclerView mRvOrderGoods;
    private View headerView;
    private View footerView;
    private TextView mTvReceiverName;
    private TextView mTvReceiverPhone;
    private TextView mTvReceiverAddress;
    private TextView mTvDetailStatus;
    private TextView mTvDetailTime;
    private TextView mTvExpressProcess;
    private TextView mTvTrackNumber;
    private TextView mTvOrderInfoExpress;
    private TextView mTvOrderInfoNumber;
    private TextView mTvOrderInfoPayTime;
    private TextView mTvOrderInfoDeliverTime;
    private TextView mTvHongbao;

    private Button mBtnConfirm;
    private Button mBtnLogistics;
    private Button mBtnDrawBack;
    /**
     * Order id read from the launching intent's "orderid" extra and posted as the "orderid"
     * parameter of the detail request.
     */
    private String orderid;
    /**
     * The whole parsed reply, set only when its status is true. chatToKefu, Gopayment and the
     * evaluation branch of processClick read it.
     */
    private OrderDetail orderDetail;
    /**
     * Read from SPUtils in initData and reused by the receipt and cancel requests. chatToKefu
     * overwrites it with UserAuthority.getToken().
     */
    private String token;
    private OrderDetailGoodAdapter goodAdapter;
    private LayoutInflater mInflater;
    private String member_id;
    /**
     * Copy of the reply's order_state, set in initHeaderData. processClick switches on it, and it
     * stays at its default of 0 until the header data is set.
     */
    private int order_state;
    private RelativeLayout orderState;
    private TextView orderStoreName;
    /**
     * Logistics opens only when this or shipping_express_name is non-empty, and both are passed to
     * LogisticsActivity as the "CODE" and "Name" extras.
     */
    private String shipping_code;
    private String shipping_express_name;
    private String member_mobile;
    /**
     * Store contact number from the reply. chatToKefu uses it as the chat userId and callPhone
     * dials it, so both skip their main action while it is empty.
     */
    private String contacts_phone;
    /**
     * Passed as the "id" extra when the store row in the header is tapped.
     */
    private String store_id;
    private TextView shopMoney;
    private TextView tvMoney;
    private TextView tvtotal;
    private String order_id1;
    /**
     * Goods of the loaded order. The receipt, logistics and evaluation handlers all read element
     * 0; the footer and its buttons are built only for a non-empty list, so those handlers always
     * find one.
     */
    private List<GoodsListBean> goodsList;
    /**
     * Order id set in initFooterData. cancelOrder posts it as "id", and the state-30 logistics
     * branch passes it on.
     */
    private String order_id;
    private TextView jiefn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initViews() {
        // Kept for initData, which inflates the header and footer layouts with it.
        mInflater = LayoutInflater.from(this);
        mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);

        mRvOrderGoods = (RecyclerView) findView(R.id.order_detail_rv_goods);
        mTvTitle.setText("订单详情");
    }

    @Override
    public void initListener() {
        // Only the back button is registered here. The footer buttons get this activity as their
        // listener in initFooterData, so every click lands in processClick.
        setOnClick(mIvBack);
    }

    @Override
    public void initData() {
        orderid = getIntent().getStringExtra("orderid");

        // With the empty default the request still goes out, carrying an empty token in the query
        // string.
        token = SPUtils.getString("token", "");
        String url = "http://api.example/?r=order/order-info&token=" + token;
        // DialogCallback is given OrderDetail.class, so the response body arrives already typed as
        // OrderDetail.
        OkGo.<OrderDetail>post(url)
                .params("orderid", orderid)
                .execute(new DialogCallback<OrderDetail>(OrderDetailActivity.this, OrderDetail.class) {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    public void onSuccess(Response<OrderDetail> response) {
                        // A null body leaves the screen with only its title and back button. A
                        // status of false does the same but also toasts the reply's message.
                        if (response.body() != null) {
                            if (response.body().isStatus()) {
                                orderDetail = response.body();
                                // Stored in the field for the button handlers. A null or empty
                                // list stops here, and no header, footer, adapter or buttons are
                                // built.
                                goodsList = orderDetail.getData().getGoodsList();
                                if (goodsList != null && goodsList.size() > 0) {
                                    int order_state = orderDetail.getData().getOrder_state();
                                    // Defaults to 0 when refund_state is null or not a whole
                                    // number: Integer.valueOf throws and the empty catch keeps 0.
                                    // For example, "2" gives 2 but "" gives 0.
                                    int refund_state = 0;
                                    try {
                                        String refund_state1 = orderDetail.getData().getRefund_state();
                                        refund_state = Integer.valueOf(refund_state1);
                                    } catch (Exception e) {
                                    }
                                    goodAdapter = new OrderDetailGoodAdapter(R.layout.item_order_detail_good, goodsList, order_state, refund_state);
                                    // Draws a 2-unit divider between rows in the prompt button
                                    // colour.
                                    mRvOrderGoods.addItemDecoration(new RecyclerViewDivider(OrderDetailActivity.this, LinearLayoutManager.HORIZONTAL, 2, ContextCompat.getColor(OrderDetailActivity.this, R.color.prompt_button_color)));
                                    headerView = mInflater.inflate(R.layout.header_order_detail, null);
                                    footerView = mInflater.inflate(R.layout.footer_order_detail, null);
                                    // Order matters here. The two view lookups must fill the
                                    // fields before the two data calls write to them, and
                                    // initFooterView reads orderDetail, which is assigned just
                                    // above.
                                    initHeaderView(headerView);
                                    initFooterView(footerView);
                                    initHeaderData(orderDetail);
                                    initFooterData(orderDetail);
                                    // Header and footer are attached before the adapter is set, so
                                    // the list shows them from its first layout.
                                    goodAdapter.addHeaderView(headerView);
                                    goodAdapter.addFooterView(footerView);
                                    mRvOrderGoods.setAdapter(goodAdapter);
                                    mRvOrderGoods.setLayoutManager(new LinearLayoutManager(OrderDetailActivity.this));
                                    // A tap on a child view inside a goods row branches on the
                                    // state. In state 40 it opens the store chat. In any other
                                    // state it opens ApplyRefundActivity with that row's bean, the
                                    // state as a string and the row position.
                                    goodAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                        @Override
                                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                            List<GoodsListBean> data = adapter.getData();
                                            // The state is read fresh from orderDetail rather than
                                            // from the order_state field.
                                            int order_state = orderDetail.getData().getOrder_state();
                                            if (order_state == 40) {
                                                chatToKefu();
                                            } else {
                                                Intent intent = new Intent(OrderDetailActivity.this, ApplyRefundActivity.class);
                                                intent.putExtra("return_goods", data.get(position));
                                                intent.putExtra("order_state", order_state + "");
                                                intent.putExtra("position", position);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                    // A tap on a goods row opens NewGoodsDetailActivity. Both the
                                    // goodId and model_id extras carry the row's model_id.
                                    goodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            List<GoodsListBean> data = adapter.getData();
                                            String goodId = data.get(position).getModel_id();
                                            String model_id = data.get(position).getModel_id();
                                            Intent i = new Intent(OrderDetailActivity.this, NewGoodsDetailActivity.class);
                                            i.putExtra("goodId", goodId);
                                            i.putExtra("model_id", model_id);
                                            startActivity(i);
                                        }
                                    });
                                }
                            } else
                                Toast.makeText(DuiPinApplication.getContext(), "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    public void onCacheSuccess(Response<OrderDetail> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<OrderDetail> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Fills the footer's order info and amounts and makes this activity the listener of the three
     * buttons. It must run after initFooterView, whose lookups fill the views written here.
     */
    private void initFooterData(OrderDetail orderDetail) {
        mTvOrderInfoExpress.setText(orderDetail.getData().getShipping_express_name());
        mTvOrderInfoNumber.setText(orderDetail.getData().getOrder_sn());
        int order_point = orderDetail.getData().getOrder_point();
        // Points and red packet are shown as deductions with a full-width minus sign, so 300
        // points becomes "－300".
        jiefn.setText("－" + order_point);
        mTvHongbao.setText("－" + orderDetail.getData().getHongbao());
        String payMentTime = orderDetail.getData().getCreate_time();
        if (!TextUtils.isEmpty(payMentTime)) {
            mTvOrderInfoPayTime.setText(payMentTime);
        }
        // The delivery-time view is given the payment code name from the reply. An empty value
        // leaves the layout's own text.
        String shipTime = orderDetail.getData().getPayment_code_name();
        if (!TextUtils.isEmpty(shipTime)) {
            mTvOrderInfoDeliverTime.setText(shipTime);
        }
        order_id = orderDetail.getData().getOrder_id();
        // Amounts are doubles joined into strings, so 12.5 shows as "¥12.5" with no fixed two
        // decimals. An empty shipping fee is shown as "¥0.00" instead.
        double goods_amount = orderDetail.getData().getGoods_amount();
        String shipping_fee = orderDetail.getData().getShipping_fee();
        double order_amount = orderDetail.getData().getOrder_amount();
        shopMoney.setText("¥" + goods_amount);
        tvMoney.setText("¥" + (TextUtils.isEmpty(shipping_fee) ? "0.00" : shipping_fee));
        tvtotal.setText("¥" + order_amount);
        mBtnConfirm.setOnClickListener(this);
        mBtnLogistics.setOnClickListener(this);
        mBtnDrawBack.setOnClickListener(this);
    }

    /**
     * Copies order state, shipping, member, store and contact values into fields for the click
     * handlers, then fills the header views. It must run after initHeaderView.
     */
    private void initHeaderData(OrderDetail orderDetail) {
        order_state = orderDetail.getData().getOrder_state();
        shipping_code = orderDetail.getData().getShipping_code();
        shipping_express_name = orderDetail.getData().getShipping_express_name();
        member_id = orderDetail.getData().getMember_id();
        order_id1 = orderDetail.getData().getOrder_id();
        store_id = orderDetail.getData().getStore_id();
        if (!TextUtils.isEmpty(orderDetail.getData().getConsignee_name())) {
            mTvReceiverName.setText(orderDetail.getData().getConsignee_name());
        }
        String consignee_mobile = orderDetail.getData().getConsignee_mobile();
        // Masks only numbers accepted by BaseUtils.isMobile, keeping the first three digits and
        // everything from index 7, so "13800001111" shows as "138****1111". If a substring call
        // fails, the error is logged and the phone view keeps its layout text.
        if (!TextUtils.isEmpty(consignee_mobile) && BaseUtils.isMobile(consignee_mobile)) {
            try {
                String maskNumber = consignee_mobile.substring(0, 3) + "****" + consignee_mobile.substring(7, consignee_mobile.length());
                mTvReceiverPhone.setText(maskNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(orderDetail.getData().getStore_name())) {
            orderStoreName.setText(orderDetail.getData().getStore_name());
        }
        member_mobile = orderDetail.getData().getMember_mobile();
        contacts_phone = orderDetail.getData().getContacts_phone();
        // The province, city and area info and the street address are joined with no separator,
        // followed by a trailing space.
        mTvReceiverAddress.setText(orderDetail.getData().getPca_info() + orderDetail.getData().getAddress() + " ");
        // Maps the numeric state to a label: 0 closed, 10 awaiting payment, 20 paid, 30 awaiting
        // receipt, 40 and 50 both signed for, 100 waiting for the platform. Any other value leaves
        // the layout's status text.
        switch (order_state) {
            case 0:
                mTvDetailStatus.setText("订单状态：交易关闭");
                break;
            case 10:
                mTvDetailStatus.setText("订单状态：待付款");
                break;
            case 20:
                mTvDetailStatus.setText("订单状态：订单已付款");
                break;
            case 30:
                mTvDetailStatus.setText("订单状态：待收货");
                break;
            case 40:
                mTvDetailStatus.setText("订单状态：已签收");
                break;
            case 50:
                mTvDetailStatus.setText("订单状态：已签收");
                break;
            case 100:
                mTvDetailStatus.setText("订单状态：请等待平台处理");
                break;
        }
        String paySteam = orderDetail.getData().getLastTimevalue();
        if (!TextUtils.isEmpty(paySteam)) {
            mTvDetailTime.setText(paySteam);
        }
        String delayTime = orderDetail.getData().getDelay_time();
        if (!TextUtils.isEmpty(delayTime)) {
            mTvExpressProcess.setText(delayTime);
        }
        String expressId = orderDetail.getData().getShipping_express_id();
        // An express id of "0" is treated like an empty one, and no tracking line is shown.
        if (!TextUtils.isEmpty(expressId) && !expressId.equals("0")) {
            mTvTrackNumber.setText("物流单号：" + expressId);
        }
        // Tapping the store row opens StoreActivity for the store_id captured above.
        orderState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent storeIntent = new Intent(OrderDetailActivity.this, StoreActivity.class);
                storeIntent.putExtra("id", store_id);
                startActivity(storeIntent);
            }
        });
    }


    /**
     * Finds the footer views, then sets each button's visibility, text and styling from
     * order_state and refund_state. It reads orderDetail directly, so it can run only after the
     * reply has been stored. The RequiresApi mark covers the View.setBackground calls.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initFooterView(View footerView) {
        mTvOrderInfoExpress = (TextView) footerView.findViewById(R.id.order_info_tv_express);
        mTvOrderInfoNumber = (TextView) footerView.findViewById(R.id.order_info_tv_number);
        mTvOrderInfoPayTime = (TextView) footerView.findViewById(R.id.order_info_tv_payTime);
        mTvOrderInfoDeliverTime = (TextView) footerView.findViewById(R.id.order_info_tv_deliverTime);
        mTvHongbao = (TextView) footerView.findViewById(R.id.tv_hongbao);

        shopMoney = (TextView) footerView.findViewById(R.id.tv_shop_money);
        tvMoney = (TextView) footerView.findViewById(R.id.tv_money);
        tvtotal = (TextView) footerView.findViewById(R.id.tv_total);
        jiefn = (TextView) footerView.findViewById(R.id.tv_jifenfen);
        mBtnConfirm = (Button) footerView.findViewById(R.id.order_detail_confirm);
        mBtnLogistics = (Button) footerView.findViewById(R.id.order_detail_check_logistics);
        mBtnDrawBack = (Button) footerView.findViewById(R.id.order_detail_apply_drawback);
        int order_state = orderDetail.getData().getOrder_state();
        // Parsed the same way as in initData: a missing or non-numeric refund_state counts as 0.
        int refund_state = 0;
        try {
            String refund_state1 = orderDetail.getData().getRefund_state();
            refund_state = Integer.valueOf(refund_state1);
        } catch (Exception e) {
        }
        // Button roles per state, matching processClick, listed as confirm/logistics/third button.
        // State 10 is pay/cancel/chat, 20 is logistics/chat with the third hidden, 30 is confirm
        // receipt/logistics/chat, and 40 is evaluate/logistics/chat. States 0, 50 and 100 hide all
        // three, and an unlisted state keeps the layout's defaults.
        switch (order_state) {
            case 0:
                mBtnConfirm.setVisibility(View.GONE);
                mBtnLogistics.setVisibility(View.GONE);
                mBtnDrawBack.setVisibility(View.GONE);
                break;
            case 10:
                mBtnConfirm.setVisibility(View.VISIBLE);
                mBtnLogistics.setVisibility(View.VISIBLE);
                mBtnDrawBack.setVisibility(View.VISIBLE);
                mBtnConfirm.setText("去付款");
                mBtnLogistics.setText("取消订单");
                mBtnDrawBack.setText("联系客服");
                break;
            case 20:
                mBtnConfirm.setVisibility(View.VISIBLE);
                mBtnLogistics.setVisibility(View.VISIBLE);
                mBtnDrawBack.setVisibility(View.GONE);
                mBtnConfirm.setText("查看物流");
                mBtnConfirm.setTextColor(getResources().getColor(R.color.red_main_color));
                mBtnConfirm.setBackground(getResources().getDrawable(R.drawable.shape_add_firens_bg));
                mBtnLogistics.setTextColor(getResources().getColor(R.color.black3333));
                mBtnLogistics.setBackground(getResources().getDrawable(R.drawable.selected_butt_witht));
                mBtnLogistics.setText("联系客服");
                break;
            case 30:
                // With no refund under way the receipt button is shown. Otherwise it is hidden and
                // the other two buttons are laid out again.
                if (refund_state == 0) {
                    mBtnConfirm.setTextColor(getResources().getColor(R.color.red_main_color));
                    mBtnConfirm.setBackground(getResources().getDrawable(R.drawable.shape_add_firens_bg));
                    mBtnConfirm.setVisibility(View.VISIBLE);
                    mBtnConfirm.setText("确认收货");
                    mBtnLogistics.setVisibility(View.VISIBLE);
                    mBtnDrawBack.setVisibility(View.VISIBLE);
                    mBtnDrawBack.setText("联系客服");
                    mBtnLogistics.setText("查看物流");
                } else {
                    mBtnConfirm.setVisibility(View.GONE);
                    mBtnConfirm.setText("确认收货");
                    mBtnLogistics.setVisibility(View.VISIBLE);
                    mBtnDrawBack.setVisibility(View.VISIBLE);
                    mBtnDrawBack.setText("联系客服");
                    mBtnLogistics.setText("查看物流");
                    // The height is 29dp converted to pixels. The new RelativeLayout params
                    // replace any rules and margins from the layout file, pinning the logistics
                    // button right and the chat button left.
                    int i = ScreenUtil.dp2px(29, this);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, i);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    mBtnLogistics.setLayoutParams(layoutParams);
                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, i);
                    layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    mBtnDrawBack.setLayoutParams(layoutParams1);
                }
                break;
            case 40:
                mBtnConfirm.setVisibility(View.VISIBLE);
                mBtnLogistics.setVisibility(View.VISIBLE);
                mBtnDrawBack.setVisibility(View.VISIBLE);
                mBtnConfirm.setTextColor(getResources().getColor(R.color.red_main_color));
                mBtnConfirm.setBackground(getResources().getDrawable(R.drawable.shape_add_firens_bg));
                mBtnLogistics.setTextColor(getResources().getColor(R.color.red_main_color));
                mBtnLogistics.setBackground(getResources().getDrawable(R.drawable.shape_add_firens_bg));
                mBtnConfirm.setText("评价");
                mBtnLogistics.setText("查看物流");
                mBtnDrawBack.setText("联系客服");
                break;
            case 50:
                mBtnConfirm.setVisibility(View.GONE);
                mBtnLogistics.setVisibility(View.GONE);
                mBtnDrawBack.setVisibility(View.GONE);
                break;
            case 100:
                mBtnConfirm.setVisibility(View.GONE);
                mBtnLogistics.setVisibility(View.GONE);
                mBtnDrawBack.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Caches the header's child views in fields; initHeaderData writes to them afterwards.
     */
    private void initHeaderView(View headerView) {
        mTvReceiverName = (TextView) headerView.findViewById(R.id.order_detail_receiver_tv_name);
        mTvReceiverPhone = (TextView) headerView.findViewById(R.id.order_detail_receiver_tv_phone);
        mTvReceiverAddress = (TextView) headerView.findViewById(R.id.order_detail_receiver_tv_address);
        orderStoreName = (TextView) headerView.findViewById(R.id.tv_order_tv_store_name);
        orderState = (RelativeLayout) headerView.findViewById(R.id.order_state_name);
        mTvDetailStatus = (TextView) headerView.findViewById(R.id.order_detail_tv_status);
        mTvDetailTime = (TextView) headerView.findViewById(R.id.order_detail_tv_time);
        mTvExpressProcess = (TextView) headerView.findViewById(R.id.order_detail_good_tv_express_process);
        mTvTrackNumber = (TextView) headerView.findViewById(R.id.order_detail_good_tv_track_number);

    }

    /**
     * Single click entry for the back button and the three footer buttons. What a footer button
     * does depends on order_state and matches the label initFooterView gave it.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                break;

            case R.id.order_detail_confirm:
                switch (order_state) {
                    //  付款
                    case 10:
                        Gopayment();
                        break;

                    //查看物流
                    case 20:
                        // Logistics opens if either the tracking code or the express name is
                        // present, and the first goods item's image is passed along.
                        if (StringUtils.isEmpty(shipping_code) && StringUtils.isEmpty(shipping_express_name)) {
                            Toast.makeText(DuiPinApplication.getContext(), "没有物流信息", Toast.LENGTH_SHORT).show();
                        } else {
                            String goods_image = goodsList.get(0).getGoods_image();
                            Intent logistics = new Intent(this, LogisticsActivity.class);
                            logistics.putExtra("CODE", shipping_code);
                            logistics.putExtra("Name", shipping_express_name);
                            logistics.putExtra("goods_images", goods_image);
                            startActivity(logistics);
                        }
                        break;
                    //确认收货
                    case 30:
                        // Receipt is confirmed only when the dialog reports confirm. An exception
                        // from ConfirmReceipt is logged and the dialog is still dismissed.
                        new CommomDialog(OrderDetailActivity.this, R.style.dialog, "", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    try {
                                        ConfirmReceipt();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("你确定要确定收货吗？").show();
                        break;
                    case 40:
                        // Evaluation is opened with the first goods image plus the order name and
                        // id from the reply.
                        Intent intent1 = new Intent(this, NewEvaluationActivity.class);
                        intent1.putExtra("goods_image", goodsList.get(0).getGoods_image());
                        intent1.putExtra("order_name", orderDetail.getData().getOrder_name());
                        intent1.putExtra("order_id", orderDetail.getData().getOrder_id());
                        startActivity(intent1);
                        break;
                }
                break;

            case R.id.order_detail_check_logistics:
                switch (order_state) {
                    //取消订单
                    case 10:
                        CancellationOrder();
                        break;
                    case 20:
                        chatToKefu();
                        break;
                    case 30:
                        // Same as the other logistics branches, except that the first row's
                        // order_goods_id and the order_id field are also passed.
                        if (StringUtils.isEmpty(shipping_code) && StringUtils.isEmpty(shipping_express_name)) {
                            Toast.makeText(DuiPinApplication.getContext(), "没有物流信息", Toast.LENGTH_SHORT).show();
                        } else {
                            String goods_image = goodsList.get(0).getGoods_image();
                            String order_goods_id = goodsList.get(0).getOrder_goods_id();
                            Intent logistics = new Intent(this, LogisticsActivity.class);
                            logistics.putExtra("CODE", shipping_code);
                            logistics.putExtra("Name", shipping_express_name);
                            logistics.putExtra("goods_images", goods_image);
                            logistics.putExtra("order_goods_id", order_goods_id);
                            logistics.putExtra("order_id", order_id);
                            startActivity(logistics);
                        }
                        //查看物流
                        break;
                    case 40:
                        if (StringUtils.isEmpty(shipping_code) && StringUtils.isEmpty(shipping_express_name)) {
                            Toast.makeText(DuiPinApplication.getContext(), "没有物流信息", Toast.LENGTH_SHORT).show();
                        } else {
                            String goods_image = goodsList.get(0).getGoods_image();
                            Intent logistics = new Intent(this, LogisticsActivity.class);
                            logistics.putExtra("CODE", shipping_code);
                            logistics.putExtra("Name", shipping_express_name);
                            logistics.putExtra("goods_images", goods_image);
                            startActivity(logistics);
                        }
                        //查看物流
                        break;
                }
                break;

            // The third button always opens the chat whatever the state, though in state 20 it is
            // hidden.
            case R.id.order_detail_apply_drawback:
                chatToKefu();
                break;
        }
    }

    /**
     * Opens ChatActivity with the store contact phone as userId, attaching a LineChatBean built
     * from the first goods item. It checks in turn for a login token, a loaded reply and a
     * non-empty contact phone, and toasts for each one missing. With no token it also opens
     * LoginActivity, and with an empty goods list nothing happens at all.
     */
    public void chatToKefu() {
        // Refreshes the shared token field, which ConfirmReceipt and cancelOrder also send.
        token = UserAuthority.getToken();
        if (!TextUtils.isEmpty(token)) {
            if (orderDetail != null && orderDetail.getData() != null) {
                if (!TextUtils.isEmpty(contacts_phone)) {
                    LineChatBean lineChatBean = new LineChatBean();
                    if (orderDetail.getData().getGoodsList() != null && orderDetail.getData().getGoodsList().size() > 0) {
                        double goods_price = orderDetail.getData().getGoodsList().get(0).getGoods_price();
                        int goods_points = orderDetail.getData().getGoodsList().get(0).getGoods_point();
                        lineChatBean.setPoint(goods_points + "");
                        lineChatBean.setBuyPointPrice("" + orderDetail.getData().getGoodsList().get(0).getGoods_price());
                        // The int and the double are added before the string join, so 100 points
                        // with a price of 9.9 gives "109.9".
                        lineChatBean.setBuyPrice(goods_points + goods_price + "");
                        lineChatBean.setGoodName(orderDetail.getData().getGoodsList().get(0).getGoods_name());
                        lineChatBean.setGoodId(orderDetail.getData().getGoodsList().get(0).getModel_id());
                        lineChatBean.setStoreId(orderDetail.getData().getGoodsList().get(0).getStore_id());
                        lineChatBean.setStoreLogo(orderDetail.getData().getGoodsList().get(0).getGoods_image());
                        lineChatBean.setType(1);
                        Intent intent = new Intent();
                        intent.setClass(this, ChatActivity.class);
                        intent.putExtra("chatType", 1);
                        intent.putExtra("nickName", "" + orderDetail.getData().getStore_name());
                        intent.putExtra("userId", contacts_phone);
                        intent.putExtra("comeFrom", 2);
                        intent.putExtra("bean", lineChatBean);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(DuiPinApplication.getContext(), "未获取到该联系人", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(DuiPinApplication.getContext(), "数据尚未加载完成,请稍后重试", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(DuiPinApplication.getContext(), "请先登录", Toast.LENGTH_SHORT).show();
            nextActivity(LoginActivity.class);
        }
    }

    //    确认收货
    private void ConfirmReceipt() {
        // Receipt is confirmed for the first goods row's order id. The row's model_id is kept to
        // pass on as the "order_id" extra of PinDuiEnvelopesActivity.
        String order_id = goodsList.get(0).getOrder_id();
        String model_id = goodsList.get(0).getModel_id();
        // With no network connection only a toast is shown and no request is sent.
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(DuiPinApplication.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            String url = "http://api.example/?r=order/receive&token=" + token;
            OkGo.<UserEceuvung>get(url)
                    .params("orderid", order_id)
                    .execute(new DialogCallback<UserEceuvung>(OrderDetailActivity.this, UserEceuvung.class) {

                        @Override
                        public void onSuccess(Response<UserEceuvung> response) {
                            // On a true status, the reply's cash and point values go to
                            // PinDuiEnvelopesActivity (point as a string), together with the "pin"
                            // marker extra. A false status only toasts.
                            UserEceuvung integral = response.body();
                            UserEceuvung.DataBean data1 = integral.getData();
                            if (integral.isStatus()) {
                                Log.i("520it", "成功");
                                Toast.makeText(DuiPinApplication.getContext(), "收货成功！", Toast.LENGTH_SHORT).show();
                                double bonus = data1.getCash();
                                double point = data1.getPoint();
                                Intent intent = new Intent(OrderDetailActivity.this, PinDuiEnvelopesActivity.class);
                                intent.putExtra("cash", bonus);
                                intent.putExtra("point", point + "");
                                intent.putExtra("order_id", model_id);
                                intent.putExtra("pin", "pin");
                                startActivity(intent);
                            } else {
                                Toast.makeText(DuiPinApplication.getContext(), "收货失败!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    public void callPhone() {
        // Dials the store contact through PhoneUtils, and only when a number is known.
        if (!TextUtils.isEmpty(contacts_phone)) {
            PhoneUtils.callTo(BaseApplication.getContext(), contacts_phone);
        }
    }

    //取消订单
    private void CancellationOrder() {
        // The cancel request is sent only when the dialog reports confirm. Exceptions are logged
        // and the dialog is dismissed either way.
        new CommomDialog(OrderDetailActivity.this, R.style.dialog, "", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    try {
                        cancelOrder();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
            }
        }).setTitle("你确定要取消订单吗？").show();
    }

    //    付款
    private void Gopayment() {
        // Encodes every goods item as goods_id:goods_num:goods_point, joined by commas. For
        // example, items (5, 2, 10) and (8, 1, 0) give "5:2:10,8:1:0", and an empty list gives an
        // empty string.
        StringBuffer goodsInfo = new StringBuffer();
        List<GoodsListBean> goodsList = orderDetail.getData().getGoodsList();
        if (goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                if (i == 0) {
                    goodsInfo.append(goodsList.get(i).getGoods_id() + ":" + goodsList.get(i).getGoods_num() + ":" + goodsList.get(i).getGoods_point());
                } else {
                    goodsInfo.append("," + goodsList.get(i).getGoods_id() + ":" + goodsList.get(i).getGoods_num() + ":" + goodsList.get(i).getGoods_point());
                }
            }
        }

        // comeFrom 1 and the order data bean are sent to the settlement screen along with the
        // encoded goods.
        Intent settleOrderIntent = new Intent(this, SettlementCenterActivity2.class);
        settleOrderIntent.putExtra("goodsinfo", goodsInfo.toString());
        settleOrderIntent.putExtra("comeFrom", 1);
        settleOrderIntent.putExtra("bean", orderDetail.getData());
        startActivity(settleOrderIntent);
    }

    /**
     * Posts the order_id field as "id" with the current token. On success the activity finishes
     * before the toast, returning the user to the previous screen; on failure it stays open.
     */
    private void cancelOrder() {
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(DuiPinApplication.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            String url = "http://api.example/?r=order/cancel-order&token=" + token;
            OkGo.<ReturnGoods>post(url)
                    .params("id", order_id)
                    .execute(new DialogCallback<ReturnGoods>(OrderDetailActivity.this, ReturnGoods.class) {
                        @Override
                        public void onSuccess(Response<ReturnGoods> response) {
                            ReturnGoods mBody = response.body();
                            if (mBody.isStatus()) {
                                finish();
                                Toast.makeText(DuiPinApplication.getContext(), "订单取消成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(DuiPinApplication.getContext(), "订单取消失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }
}
