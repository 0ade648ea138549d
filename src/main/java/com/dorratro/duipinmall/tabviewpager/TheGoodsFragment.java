/*
 * Lists orders with state "30" using the same paging, refresh and status-view flow as
 * ReturnFragment, and adds item actions: open the store, view logistics, and confirm receipt.
 * Confirming goes through a dialog and then a GET to order/receive. On success the list
 * auto-refreshes, mData1 holds the response data, and a package dialog appears. Tapping the
 * package image spins it, then splits and fades the package, and only when that animation ends
 * does ConsumptionRedenveloActivity open with mData1 and mModelId. Both fields must therefore be
 * set by the item click and the receive response before the animation finishes.
 */
package com.dorratro.duipinmall.tabviewpager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.classic.common.MultipleStatusView;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.store.StoreActivity;
import com.dorratro.duipinmall.activity.welcome.ConsumptionRedenveloActivity;
import com.dorratro.duipinmall.adapter.order.AllFragmentAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.bean.GoShopEvenBus;
import com.dorratro.duipinmall.bean.MyOrder;
import com.dorratro.duipinmall.bean.OrderItemDateBean;
import com.dorratro.duipinmall.bean.UserEceuvung;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.RecyclerViewDivider;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.CommomDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as refresh, load-more and item-child-click listener, and also holds the state of the
 * package animation dialog.
 */
public class TheGoodsFragment extends OrderTabFragment implements OnLoadmoreListener, OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    private RecyclerView mRecyclerView;
    private AllFragmentAdapter allFragmentAdapter;

    /**
     * Overwritten on every item child click with the first goods entry's model_id, and later
     * passed on as the "order_id" extra.
     */
    private String mModelId;
    /**
     * Read once in initViews and used by the receive request; initdate reads its own local copy on
     * each call.
     */
    private String token;
    //主要用于收货返回给礼包的数据
    private UserEceuvung.DataBean mData1;
    private SmartRefreshLayout refreshLayout;
    //分页加载
    //是否有更多数据
    private boolean mIsMoreData;
    private MultipleStatusView multipleStatusView;

    @Override
    public int getLayoutId() {
        return R.layout.fragmenta_allorders;
    }

    @Override
    public void initViews() {
        mRecyclerView = findView(R.id.order_rv_tab);
        refreshLayout = findView(R.id.all_coupon_refreshLayout);
        multipleStatusView = findView(R.id.refresh_multiple_status_view);

        //创建默认的线性LayoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows are separated by a size-20 divider in the prompt_button_color colour, as in the
        // other order tabs.
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 20, ContextCompat.getColor(getActivity(), R.color.prompt_button_color)));

        allFragmentAdapter = new AllFragmentAdapter(R.layout.allfragment_adapter_item);
        mRecyclerView.setAdapter(allFragmentAdapter);

        //页面转圈
        multipleStatusView.showLoading();

        // Unlike ReturnFragment, the refresh and child-click listeners are registered here in
        // initViews, so initListener only adds the retry listener.
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        allFragmentAdapter.setOnItemChildClickListener(this);

        token = SPUtils.getString("token", "");
    }

    @Override
    public void initListener() {
        multipleStatusView.setOnRetryClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onVisibleToUser() {
        //设置请求数据
        mPage = 1;
        initdate(refreshLayout, true, mPage);
    }

    /**
     * Same request and branching as the other order tab, except that it asks for state "30" with
     * pageSize "8". The whole callback body is wrapped in try/catch.
     */
    private void initdate(final RefreshLayout refreshlayout, final boolean isRefresh, int mPage) {
        String token = SPUtils.getString("token", "");
        //先判断网络
        if (!(EaseCommonUtils.isNetWorkConnected(getActivity()))) {
            Toast.makeText(DuiPinApplication.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            multipleStatusView.showNoNetwork();
            finishFailed(refreshlayout, isRefresh);
        } else {
            //状态码：待收货为 30
            OkGo.<MyOrder>post("http://shop.example/?r=order/order-list&token=" + token)
                    .params("state", "30")
                    .params("pageSize", "8")
                    .params("page", "" + mPage)
                    .execute(new DialogCallback<MyOrder>(getActivity(), MyOrder.class) {
                        @Override
                        public void onSuccess(Response<MyOrder> response) {
                            try {
                                MyOrder myOrder = response.body();
                                // There are no null checks here: a null body or null data throws,
                                // and the catch below turns that into the error screen.
                                if (myOrder.isStatus()) {
                                    MyOrder.DataBean myOrderData = myOrder.getData();
                                    List<OrderItemDateBean> dataBeen = myOrderData.getList();
                                    if (dataBeen != null) {
                                        multipleStatusView.showContent();
                                        if (isRefresh) {
                                            if (dataBeen.size() <= 0) {
                                                multipleStatusView.showEmpty();
                                                refreshlayout.finishRefresh();
                                            } else {
                                                allFragmentAdapter.setNewData(dataBeen);
                                                refreshlayout.finishRefresh();
                                            }
                                            // Each refresh re-enables paging; only a later empty
                                            // load-more page sets this to false.
                                            mIsMoreData = true;
                                        } else {
                                            if (dataBeen.size() <= 0) {
                                                mIsMoreData = false;
                                            } else {
                                                allFragmentAdapter.addData(dataBeen);
                                            }
                                            // Load-more always closes the footer, whether or not
                                            // items were appended.
                                            refreshlayout.finishLoadmore();
                                        }
                                    } else {
                                        multipleStatusView.showEmpty();
                                        finishFailed(refreshlayout, isRefresh);
                                    }
                                } else {
                                    multipleStatusView.showError();
                                    finishFailed(refreshlayout, isRefresh);
                                }
                            } catch (Exception e) {
                                // Any exception in parsing or binding ends in the error screen and
                                // closes the refresh or load state.
                                e.printStackTrace();
                                multipleStatusView.showError();
                                finishFailed(refreshlayout, isRefresh);
                            }

                        }

                        @Override
                        public void onError(Response<MyOrder> response) {
                            super.onError(response);
                            multipleStatusView.showError();
                            finishFailed(refreshlayout, isRefresh);
                        }
                    });
        }
    }


    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.empty_retry_view:
                Toast.makeText(getContext(), "去购物", Toast.LENGTH_SHORT).show();
                getActivity().finish();
                EventBus.getDefault().post(new GoShopEvenBus());
                break;
            case R.id.error_retry_view:
            case R.id.no_network_retry_view:
                multipleStatusView.showLoading();
                onVisibleToUser();
                break;

        }
    }


    //上拉刷新
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (!mIsMoreData) {
            refreshLayout.finishLoadmore();
            Toast.makeText(DuiPinApplication.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
        } else {
            //做一个逻辑处理：加载下一页数据
            mPage++;
            initdate(refreshLayout, false, mPage);
        }
    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPage = 1;
        initdate(refreshlayout, true, mPage);
    }


    //条目子控件点击：进入店铺、查看物流、确认收货
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The store id and mModelId are read before the switch, so every child click, including
        // the store link, updates mModelId. This assumes each order has at least one goods entry
        // at index 0.
        final List<OrderItemDateBean> listBeanList = adapter.getData();
        String store_id = listBeanList.get(position).getStore_id();
        mModelId = listBeanList.get(position).getGoodsList().get(0).getModel_id();
        switch (view.getId()) {
            case R.id.tv_order_tv_store_name:
                // The store's id is passed to StoreActivity under the "id" extra.
                Intent storeIntent = new Intent(getActivity(), StoreActivity.class);
                storeIntent.putExtra("id", store_id);
                startActivity(storeIntent);
                break;
            // This button id opens the logistics view.
            case R.id.but_order_btn_cancel10:
                String shipping_code = listBeanList.get(position).getShipping_code();
                String shipping_express_name = listBeanList.get(position).getShipping_express_name();
                // The toast appears only when both the tracking code and the express name are
                // empty; if either is present, LogisticsActivity opens.
                if(StringUtils.isEmpty(shipping_code) && StringUtils.isEmpty(shipping_express_name)){
                    Toast.makeText(DuiPinApplication.getContext(), "没有物流信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The first goods item's image is passed so the logistics screen can show it.
                String goods_image = listBeanList.get(position).getGoodsList().get(0).getGoods_image();
                Intent logistics = new Intent(getContext(), LogisticsActivity.class);
                logistics.putExtra("CODE", shipping_code);
                logistics.putExtra("Name",shipping_express_name);
                logistics.putExtra("goods_images",goods_image);
                getActivity().startActivity(logistics);
                break;
            // This button id confirms receipt of the order.
            case R.id.but_order_btn_pay10:
                //确定收货
                new CommomDialog(getActivity(), R.style.dialog, "", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Nothing here runs when confirm is false; the dialog is dismissed in this
                        // listener only on the confirm path.
                        if (confirm) {
                            try {
                                if (!(EaseCommonUtils.isNetWorkConnected(getActivity()))) {
                                    Toast.makeText(DuiPinApplication.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                                    // Offline, only the toast and the no-network screen appear,
                                    // and no receive request is sent.
                                    multipleStatusView.showNoNetwork();
                                } else {
                                    String url = "http://shop.example/?r=order/receive&token=" + token;
                                    // The receive request uses the order_id of the first goods
                                    // item as "orderid".
                                    String orderId = listBeanList.get(position).getGoodsList().get(0).getOrder_id();
                                    OkGo.<UserEceuvung>get(url)
                                            .params("orderid", orderId)
                                            .execute(new DialogCallback<UserEceuvung>(getActivity(), UserEceuvung.class) {
                                                @Override
                                                public void onSuccess(Response<UserEceuvung> response) {
                                                    if (response != null) {
                                                        UserEceuvung integral = response.body();
                                                        if (integral != null) {
                                                            // mData1 is assigned before the status check, so a
                                                            // failed receive also overwrites it.
                                                            mData1 = integral.getData();
                                                            if (integral.isStatus()) {
                                                                // autoRefresh triggers the refresh listener, which
                                                                // reloads page 1 so the received order no longer
                                                                // shows in this list.
                                                                refreshLayout.autoRefresh();
                                                                Toast.makeText(DuiPinApplication.getContext(), "收货成功！", Toast.LENGTH_SHORT).show();
                                                                //初始化动画弹窗
                                                                packageAnimation();
                                                            } else {
                                                                // On failure, the server's message is shown as is.
                                                                Toast.makeText(DuiPinApplication.getContext(), integral.getMsg(), Toast.LENGTH_SHORT).show();
                                                            }
                                                        } else {
                                                            // A null body gives a generic failure toast. A null
                                                            // response skips all feedback.
                                                            Toast.makeText(DuiPinApplication.getContext(), "收货失败！", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }
                                            });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The dialog is dismissed after the request is queued, not after it
                            // completes, and also when an exception was caught.
                            dialog.dismiss();
                        }
                    }
                }).setTitle("你确定要确定收货吗？").show();

                break;
        }
    }

    private AlertDialog mPackageDialog;
    private ImageView img_shang;
    private ImageView img_xia;
    private RelativeLayout animation_relatice;

    /**
     * Builds a background-free dialog from package_animator, binds its views, and shows it. The
     * window width is changed after show(), once the window exists, and is set to the display
     * width in pixels; for example, 1080 on a 1080-wide screen.
     */
    private void packageAnimation() {
        mPackageDialog = new AlertDialog.Builder(getContext(), R.style.dialogNoBg).create();
        View Views = View.inflate(getContext(), R.layout.package_animator, null);

        initView(Views);

        mPackageDialog.setView(Views);
        mPackageDialog.show();

        //获取当前Activity所在的窗体
        WindowManager windowManager = getActivity().getWindowManager();
        //获取屏幕的宽
        Display display = windowManager.getDefaultDisplay();
        //获取对话框当前的参数值
        WindowManager.LayoutParams lp = mPackageDialog.getWindow().getAttributes();
        //设置对话框的宽
        lp.width = display.getWidth();
        //将属性设置给窗体
        mPackageDialog.getWindow().setAttributes(lp);

    }

    /**
     * Only mImg gets a click listener, and a tap on it starts the whole animation chain.
     */
    private void initView(View Views) {
        mImg = (ImageView) Views.findViewById(R.id.img);
        img_shang = (ImageView) Views.findViewById(R.id.img_shang);
        img_xia = (ImageView) Views.findViewById(R.id.img_xia);
        animation_relatice = (RelativeLayout) Views.findViewById(R.id.animation_relatice);
        mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateAnim(mImg);
            }
        });
    }

    private ImageView mImg;
    private ObjectAnimator mObjAnim;

    /**
     * The keyframes 0, 360 and 720 give two full turns around the Y axis over 1600 ms. Each tap
     * builds a new animator. When it ends, the image is hidden and donghuaji runs.
     */
    public void rotateAnim(final View mImg) {
        //沿着Y轴旋转两圈
        //参数依次是：绑定动画对象，需要做动画的属性（这里表示我想执行旋转），动画的属性值集合
        mObjAnim = ObjectAnimator.ofFloat(mImg, "rotationY", 0.0f, 360f, 720f);
        mObjAnim.setDuration(1600);
        mObjAnim.start();
        mObjAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mImg.setVisibility(View.GONE);
                donghuaji();
            }
        });
    }

    /**
     * Three 1000 ms animators run together: the container fades from 1 to 0, img_shang moves up
     * through keyframes to -1200 px, and img_xia moves down to +1200 px.
     */
    private void donghuaji() {
        ObjectAnimator objAnim = ObjectAnimator.ofFloat(animation_relatice, "alpha", 1.0f, 0.f);
        objAnim.setDuration(1000);

        ObjectAnimator objshang = ObjectAnimator.ofFloat(img_shang, "translationY", -10f, -100f, -300f, -600f, -900f, -1200f);
        objshang.setDuration(1000);

        ObjectAnimator objxia = ObjectAnimator.ofFloat(img_xia, "translationY", 10f, 100f, 300f, 600f, 900f, 1200f);
        objxia.setDuration(1000);

        AnimatorSet animatorSet = new AnimatorSet();
        // Both play(objAnim).with(...) calls tie the two translations to the fade, so all three
        // start at once.
        animatorSet.play(objAnim).with(objshang);
        animatorSet.play(objAnim).with(objxia);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Alpha is reset to 1 before the dialog is dismissed, so the container is opaque
                // again if these views are shown later.
                animation_relatice.setAlpha(1.0f);
                mPackageDialog.dismiss();
                // mModelId, not an order id, is passed as the order_id argument.
                startActivity(mData1,mModelId);//跳转到消费红包页面
            }
        });
    }


    /**
     * Overloads Fragment.startActivity by its parameter types. data1 must be non-null. cash goes
     * as a double extra, while point goes as a string; for example, 12.0 becomes "12.0".
     */
    public void startActivity(UserEceuvung.DataBean data1,String order_id) {
        double bonus = data1.getCash();
        double point = data1.getPoint();
        Intent intent = new Intent(getContext(), ConsumptionRedenveloActivity.class);
        intent.putExtra("cash", bonus);
        intent.putExtra("point", point + "");
        intent.putExtra("order_id", order_id);
        getActivity().startActivity(intent);
    }
}
