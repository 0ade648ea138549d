/*
 * Shows the detail screen for one order refund. It reads the refund fields passed in the launching
 * Intent, then POSTs the order id with the stored token to load the order detail. On success it
 * fills a RecyclerView with the order's goods, wrapped by a header (order status and a link to
 * refund progress) and a footer (refund reason, amount, time, id and action buttons). The header
 * and footer are inflated, bound and filled only inside that success callback, and only when the
 * goods list is non-empty, so their view fields and contacts_phone stay null until then. Footer
 * buttons either open a customer-service chat built from the loaded order, or confirm and send a
 * second POST that revokes the refund and closes the screen on success.
 */
package com.dorratro.duipinmall.tabviewpager;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.easeui.domain.LineChatBean;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.ChatActivity;
import com.dorratro.duipinmall.activity.good.NewGoodsDetailActivity;
import com.dorratro.duipinmall.activity.user.login.LoginActivity;
import com.dorratro.duipinmall.adapter.me.order.OrderDetailGoodAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.GoodsListBean;
import com.dorratro.duipinmall.bean.OrderDetail;
import com.dorratro.duipinmall.bean.RevokeGoods;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.RecyclerViewDivider;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.CommomDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

public class DetailsRefundsActivity extends BaseActivity {
    private TextView mTvTitle, orderKefu;
    private RelativeLayout mIvBack;
    private TextView orderStatus, orderTime;
    private TextView orderTvExpress, orderTvNumber, orderPayTime, orderDeliverTime;
    private TextView orderDrawback, orderLogistics, oderConfirm;
    /**
     * Store contact filled by initHeaderData from the response; while it is null or empty the
     * footer chat button does nothing, and chatToKefu shows a toast instead of opening chat.
     */
    private String contacts_phone;
    private LayoutInflater mInflater;
    private View headerView;
    private View footerView;
    private RecyclerView mRvOrderGoods;
    /**
     * Last parsed response body, kept so chatToKefu can read the store name and first goods item
     * long after the request callback returned.
     */
    private OrderDetail orderDetail;
    private OrderDetailGoodAdapter goodAdapter;
    private List<GoodsListBean> goodsList;
    /**
     * Read from SPUtils in initData and used in both request URLs; chatToKefu overwrites it with
     * UserAuthority.getToken() before it checks login.
     */
    private String token;
    private String order_id;
    private int order_state;
    private RelativeLayout rlDatails;
    /**
     * Values copied from the launch Intent in initData; orderid keys both requests and the refund
     * progress screen, and the footer shows reason_info, refund_amount, add_time and refund_id.
     */
    private String orderid;
    private String cost_price;
    private String reason_info;
    private String add_time;
    private String refund_id;
    private String pay_time;
    private String refund_amount;

    public DetailsRefundsActivity() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initViews() {
        mInflater = LayoutInflater.from(this);
        mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mRvOrderGoods = (RecyclerView) findView(R.id.order_detail_rv_goods);

        mTvTitle.setText("退款详情");

    }

    @Override
    public void initListener() {
        // The back button goes through the base class click routing and ends up in processClick.
        setOnClick(mIvBack);

    }

    @Override
    public void initData() {
        //获取传递过来的参数
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra; initFooterData skips null or empty
        // values, so a missing extra just leaves the layout's default text.
        orderid = intent.getStringExtra("orderid");
        cost_price = intent.getStringExtra("cost_price");
        reason_info = intent.getStringExtra("reason_info");
        add_time = intent.getStringExtra("add_time");
        refund_id = intent.getStringExtra("refund_id");
        pay_time = intent.getStringExtra("pay_time");
        refund_amount = intent.getStringExtra("refund_amount");
        //获取token
        token = SPUtils.getString("token", "");
        //请求接口获取数据
        PostRequest request = OkGo.post("http://api.storefront.example/?r=order/order-info&token=" + token)
                .params("orderid", orderid);
        //请求网络
        request.execute(new DialogCallback<OrderDetail>(DetailsRefundsActivity.this, OrderDetail.class) {
            @Override
            public void onSuccess(Response<OrderDetail> response) {
                try {
                    // Stored in the field before any checks, so chatToKefu sees it even if
                    // building the list later fails.
                    orderDetail = response.body();
                    if (orderDetail != null) {
                        // A false status leaves the screen empty with no message shown.
                        if (orderDetail.isStatus()) {
                            //订单列表
                            goodsList = orderDetail.getData().getGoodsList();
                            // Defaults to 0 when the server's refund_state is not numeric:
                            // Integer.valueOf throws NumberFormatException for null or text such
                            // as "" and the catch keeps 0, while "2" gives 2.
                            int refundState = 0;
                            String strRefundState = orderDetail.getData().getRefund_state();
                            try {
                                refundState = Integer.valueOf(strRefundState);
                            } catch (Exception e) {
                                Log.e("运费", "运费转换失败");
                            }
                            //如果订单列表不为空
                            if (goodsList != null && goodsList.size() > 0) {
                                goodAdapter = new OrderDetailGoodAdapter(R.layout.item_order_detail_good, goodsList,0, refundState);
                                mRvOrderGoods.addItemDecoration(new RecyclerViewDivider(DetailsRefundsActivity.this, LinearLayoutManager.HORIZONTAL, 2, ContextCompat.getColor(DetailsRefundsActivity.this, R.color.prompt_button_color)));
                                headerView = mInflater.inflate(R.layout.header_detail_detail, null);
                                footerView = mInflater.inflate(R.layout.footer_detail_detail, null);
                                // Views must be bound before initHeaderData and initFooterData
                                // write into them; reversing the order throws a
                                // NullPointerException, which the outer catch turns into the
                                // failure toast.
                                initHeaderView(headerView);
                                initFooterView(footerView);
                                // 设置数据
                                initHeaderData(orderDetail);
                                initFooterData(orderDetail);
                                //将Header 与 Footer 布局添加到 RecyclerView
                                goodAdapter.addHeaderView(headerView);
                                goodAdapter.addFooterView(footerView);
                                mRvOrderGoods.setAdapter(goodAdapter);
                                mRvOrderGoods.setLayoutManager(new LinearLayoutManager(DetailsRefundsActivity.this));
                                goodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        List<GoodsListBean> list = adapter.getData();
                                        // Both extras carry the clicked row's model id.
                                        String goodId = list.get(position).getModel_id();
                                        String model_id = list.get(position).getModel_id();
                                        Intent intent = new Intent(DetailsRefundsActivity.this, NewGoodsDetailActivity.class);
                                        intent.putExtra("goodId", goodId);
                                        intent.putExtra("model_id", model_id);
                                        startActivity(intent);
                                    }
                                });
                            }
              
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(DuiPinApplication.getContext(), "数据加载失败,请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCacheSuccess(Response<OrderDetail> response) {
                super.onCacheSuccess(response);
                // A cached response takes the same path as a network one, so the screen can be
                // built from cache.
                onSuccess(response);
            }

            @Override
            public void onError(Response<OrderDetail> response) {
                super.onError(response);

            }
        });

    }
    /**
     * Binds the header views and makes the details row open RefundProgressActivity with the same
     * orderid the screen was launched with.
     */
    private void initHeaderView(View headerView) {
        orderStatus = (TextView) headerView.findViewById(R.id.order_detail_tv_status);
        orderTime = (TextView) headerView.findViewById(R.id.order_detail_tv_time);
        orderKefu = (TextView) headerView.findViewById(R.id.tv_detail_kefu);
        rlDatails = (RelativeLayout) headerView.findViewById(R.id.rl_Details);
        rlDatails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mRefundProgressActivity = new Intent(DetailsRefundsActivity.this, RefundProgressActivity.class);
                mRefundProgressActivity.putExtra("orderid", orderid);
                startActivity(mRefundProgressActivity);
            }
        });
    }
    /**
     * Binds the footer text views and wires its buttons. initHeaderData runs right after this in
     * the success callback, so contacts_phone is set before the user can tap the chat button.
     */
    private void initFooterView(View footerView) {
        orderTvExpress = (TextView) footerView.findViewById(R.id.order_info_tv_express);
        orderTvNumber = (TextView) footerView.findViewById(R.id.order_info_tv_number);
        orderPayTime = (TextView) footerView.findViewById(R.id.order_info_tv_payTime);
        orderDeliverTime = (TextView) footerView.findViewById(R.id.order_info_tv_deliverTime);
        orderDrawback = (TextView) footerView.findViewById(R.id.order_detail_apply_drawback);
        orderLogistics = (TextView) footerView.findViewById(R.id.order_detail_check_logistics);
        oderConfirm = (TextView) footerView.findViewById(R.id.order_detail_confirm);

        orderDrawback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(contacts_phone)) {
                    chatToKefu();
                }
            }
        });
        orderLogistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The confirm button asks for confirmation first; only a positive answer calls
        // revokeRefund, and an exception from it is printed so the dialog is still dismissed.
        oderConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommomDialog(DetailsRefundsActivity.this, R.style.dialog, "",
                        new CommomDialog.OnCloseListener() {

                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    //确定:点击确认在此编写操作
                                    try {
                                        revokeRefund();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    dialog.dismiss();

                                }
                            }
                        }).setTitle("你确定要撤销申请吗？").show();

            }

        });
    }
    /**
     * Checks connectivity before sending anything, then POSTs refunddel with the token and
     * orderid. A true status closes this screen and shows the server message, a false one only
     * shows the message. Toasts use the application context, so the message still appears after
     * finish().
     */
    private void revokeRefund() {
        boolean netWorkConnected = EaseCommonUtils.isNetWorkConnected(this);
        if (!netWorkConnected) {
            Toast.makeText(DuiPinApplication.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();

        } else {
            String url = "http://api.storefront.example/?r=order/refunddel&token=" + token;
            PostRequest postRequest = OkGo.post(url).params("orderid", orderid);
            postRequest.execute(new DialogCallback<RevokeGoods>(DetailsRefundsActivity.this, RevokeGoods.class) {
                @Override
                public void onSuccess(Response<RevokeGoods> response) {
                    RevokeGoods mBody = response.body();
                    if (mBody.isStatus()) {
                        finish();
                        Toast.makeText(DuiPinApplication.getContext(), " " + mBody.getMsg(), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(DuiPinApplication.getContext(), " " + mBody.getMsg(), Toast.LENGTH_SHORT).show();

                    }
                }
            });
        }
    }
    /**
     * Copies order_state, contacts_phone and order_id out of the response and fills the header.
     * The time line always shows the same fixed notice, whatever the data holds.
     */
    private void initHeaderData(OrderDetail orderDetail) {
        order_state = orderDetail.getData().getOrder_state();
        String lastTimevalue = orderDetail.getData().getLastTimevalue();
        contacts_phone = orderDetail.getData().getContacts_phone();
        order_id = orderDetail.getData().getOrder_id();
        orderTime.setText("您已成功发起退款申请，请耐心等待客服处理!");
        // Maps the server's state code to a label: 0 closed, 10 awaiting payment, 20 paid, 30
        // awaiting receipt, 40 and 50 both signed for, 100 awaiting platform handling. For
        // example, 100 shows "请等待平台处理"; any other code leaves the layout's text.
        switch (order_state) {
            case 0:
                //交易关闭
                orderStatus.setText("订单状态：" + "交易关闭");
                break;
            case 10:
                //待付款
                orderStatus.setText("订单状态：" + "待付款");

                break;
            case 20:
                //已付款
                orderStatus.setText("订单状态：" + "订单已付款");

                break;
            case 30:
                //已发货
                orderStatus.setText("订单状态：" + "待收货");
                break;
            case 40:
                //已完成
                orderStatus.setText("订单状态：" + "已签收");
                break;
            case 50:
                orderStatus.setText("订单状态：" + "已签收");
                break;
            case 100:
                //退款中
                orderStatus.setText("订单状态：" + "请等待平台处理");
                break;
            default:
                break;
        }

    }
    /**
     * Fills the footer from the Intent extras rather than from the response; the parameter is not
     * read. Each field is set only when non-empty, and the amount gets a yen sign, e.g. "12.50"
     * shows as "¥12.50".
     */
    private void initFooterData(OrderDetail orderDetail) {
        if (!TextUtils.isEmpty(reason_info)) {
            orderTvExpress.setText(reason_info);
        }
        if (!TextUtils.isEmpty(refund_amount)) {
            orderTvNumber.setText("¥" + refund_amount);
        }
        if (!TextUtils.isEmpty(add_time)) {
            orderPayTime.setText(add_time);
        }
        if (!TextUtils.isEmpty(refund_id)) {
            orderDeliverTime.setText(refund_id);
        }
    }
    /**
     * Only the toolbar back id is handled; any other clicked id is ignored.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Opens a store chat about the order's first goods item. A missing login shows a toast and
     * opens LoginActivity; otherwise it needs the loaded order and a contact, and toasts if either
     * is missing. An empty goods list does nothing and shows no message.
     */
    public void chatToKefu() {
        token = UserAuthority.getToken();
//      跳转环信客服
        if (!TextUtils.isEmpty(token)) {
            if (orderDetail != null && orderDetail.getData() != null) {
                if (!TextUtils.isEmpty(contacts_phone)) {
                    LineChatBean lineChatBean = new LineChatBean();
                    if (orderDetail.getData().getGoodsList() != null && orderDetail.getData().getGoodsList().size()>0){
                        // Buy price is points plus price formatted as a double, e.g. 100 points
                        // and 9.9 give "109.9", while the point price alone gives "9.9".
                        double goods_price = orderDetail.getData().getGoodsList().get(0).getGoods_price();
                        int goods_points = orderDetail.getData().getGoodsList().get(0).getGoods_point();
                        lineChatBean.setPoint(goods_points+"");
                        lineChatBean.setBuyPointPrice(orderDetail.getData().getGoodsList().get(0).getGoods_price()+"");
                        lineChatBean.setBuyPrice((goods_points+goods_price)+"");
                        lineChatBean.setGoodName(orderDetail.getData().getGoodsList().get(0).getGoods_name());
                        lineChatBean.setGoodId(orderDetail.getData().getGoodsList().get(0).getModel_id());
                        lineChatBean.setStoreId(orderDetail.getData().getGoodsList().get(0).getStore_id());
                        lineChatBean.setStoreLogo(orderDetail.getData().getGoodsList().get(0).getGoods_image());
                        lineChatBean.setType(1);
                        Intent intent = new Intent();
                        intent.setClass(this, ChatActivity.class);
                        intent.putExtra("chatType", 1);
                        // Concatenating with "" turns a null store name into the text "null"
                        // instead of passing null.
                        intent.putExtra("nickName", orderDetail.getData().getStore_name() + "");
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
}
