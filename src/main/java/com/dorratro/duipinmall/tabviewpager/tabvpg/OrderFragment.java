/*
 * Shows one filtered list of orders: when the lazy-load hook fires it reads an order_state string
 * from its arguments, builds the RecyclerView with a fresh adapter and requests orders for that
 * state. The request runs on the io scheduler and delivers on the main thread, where the JSON
 * reply is parsed with Gson and, if its status is true, pushed into the adapter through setData.
 */
package com.dorratro.duipinmall.tabviewpager.tabvpg;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import com.google.gson.Gson;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.MyOrder;
import com.dorratro.duipinmall.bean.OrderItemDateBean;
import com.dorratro.duipinmall.ui.home.MyRecyclerView;
import com.dorratro.duipinmall.utils.OKGOUTS;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderFragment extends MyFragment {

    private MyRecyclerView mRecycleview;

    private LinearLayoutManager mLinearLayoutManager;

    private OrderAdapterList mAdapterList;
    private String mState;
    private SmartRefreshLayout mRefreshLayout;

    public static OrderFragment newInstance() {
        OrderFragment fragment = new OrderFragment();
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_ordersall;
    }

    @Override
    protected void lazyLoad() {

        // Arguments must carry an order_state string; a null value would make the string switch in
        // initData throw NullPointerException.
        mState = (String) getArguments().get("order_state");
        showToast(mState);
        Log.i("520it", mState);
        // initView runs first so mAdapterList exists when the reply arrives; each call builds a
        // new adapter, so the list shows empty until the reply lands.
        initView();

        initData();
    }

    private void initView() {
        mRecycleview = (MyRecyclerView) getContentView().findViewById(R.id.recycleview);


        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecycleview.setLayoutManager(mLinearLayoutManager);

        mAdapterList = new OrderAdapterList(getContext());

        mRecycleview.setAdapter(mAdapterList);

    }

    private void initData() {

        // Only the empty string and "10" through "50" start a request, each passing itself on; any
        // other state leaves the list empty.
        switch (mState) {
            case "":
                allOrder("");
                break;
            case "10":
                allOrder("10");
                break;
            case "20":
                allOrder("20");
                break;
            case "30":
                allOrder("30");
                break;
            case "40":
                allOrder("40");
                break;
            case "50":
                allOrder("50");
                break;
            default:
                break;

        }
    }

    private void allOrder(String state) {
        OKGOUTS okgouts = new OKGOUTS();
        okgouts.goData(state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        Log.i("520it", "执行完了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the list keeps what it showed before.
                        Log.i("520it", "发生错误了");
                    }

                    @Override
                    public void onNext(String bytes) {
                        if (bytes != null && !bytes.isEmpty()) {
                            Gson gson = new Gson();
                            MyOrder myOrder = gson.fromJson(bytes, MyOrder.class);
                            boolean status = myOrder.isStatus();
                            // A reply with status false leaves the screen unchanged.
                            if (status) {
                                List<OrderItemDateBean> list = myOrder.getData().getList();

                                setData(list);

                            }
                        }
                    }

                });
    }

    @Override
    protected void stopLoad() {
        Log.i("520it", "Fragment1已经对用户不可见，可以停止加载数据");
    }

    /**
     * Before initView has run the adapter is null and the data is dropped.
     */
    public void setData(List<OrderItemDateBean> data) {
        if (mAdapterList != null) {
            mAdapterList.setData(data);
        }

    }
}
