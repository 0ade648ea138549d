/*
 * Shows one of three coupon lists picked by the "type" argument (0 available, 1 used, 2 expired),
 * copied from the hosting MyCouponListActiviy's data when the views are built. initViews fills
 * datas, sets up a refresh layout, then calls initRecycleView. initRecycleView binds each coupon's
 * store name, logo, amount, threshold and validity period, and opens a detail screen on tap.
 * setNotData later replaces datas in place, but only once initRecycleView has set flag, because
 * mAdapter exists only from then on.
 */
package com.dorratro.duipinmall.activity.chat.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.CouponDetailActiviy;
import com.dorratro.duipinmall.activity.chat.MyCouponListActiviy;
import com.dorratro.duipinmall.activity.chat.bean.CouponDetailBean;
import com.dorratro.duipinmall.activity.chat.bean.CouponListlBean;
import com.dorratro.duipinmall.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyCouponListFragment extends BaseFragment {
    /**
     * Selects both the source list and the empty-state text; values other than 0, 1 or 2 leave
     * datas empty and the empty text unset.
     */
    private int type;
    /**
     * The adapter and the click handler share this one list, so setNotData's clear and addAll are
     * seen by both.
     */
    private List<CouponDetailBean.DataBean> datas;
    BaseQuickAdapter mAdapter;
    private RecyclerView mRecylerView;
    /**
     * Becomes true only at the end of initRecycleView; setNotData checks it so mAdapter is never
     * used before it is created.
     */
    private boolean flag;
    private SmartRefreshLayout mReflash;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_coupon;
    }

    @Override
    public void initViews() {
        // The cast throws a ClassCastException if the fragment is hosted by any other activity.
        MyCouponListActiviy activity = (MyCouponListActiviy) getActivity();
        // getArguments() must be non-null here, or this line throws.
        type = getArguments().getInt("type");
        datas = new ArrayList<>();
        CouponListlBean.DataBean data = activity.data;
        if (data != null) {
            if (type == 0) {
                if (data.getKeyong() != null) {
                    datas.addAll(data.getKeyong());
                }
            } else if (type == 1) {
                if (data.getYishiyong() != null) {
                    datas.addAll(data.getYishiyong());
                }
            } else if (type == 2) {
                if (data.getGuoqi()!= null) {
                    datas.addAll(data.getGuoqi());
                }
            }
        }
        mReflash = (SmartRefreshLayout) findView(R.id.smart_layout);
        mRecylerView= (RecyclerView) findView(R.id.recyclerview);
        mReflash.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Neither handler loads anything; each only closes its indicator 2000 ms later.
                mReflash.finishLoadmore(2000);
            }
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mReflash.finishRefresh(2000);
            }
        });
        initRecycleView();
    }
    public  void initRecycleView() {
        /*线性RecyclerView*/
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecylerView.setHasFixedSize(true);   //设置为固定尺寸
        mRecylerView.setItemAnimator(new DefaultItemAnimator());
        mRecylerView.setLayoutManager(mLinearLayoutManager);

        mAdapter = new BaseQuickAdapter<CouponDetailBean.DataBean,BaseViewHolder>(R.layout.item_my_couponlist,datas) {
            @Override
            protected void convert(BaseViewHolder helper, CouponDetailBean.DataBean item) {
                CouponDetailBean.DataBean.StoreBean shop = item.getStore();
                if (shop != null) {
                  helper.setText(R.id.tv_shop_name, TextUtils.isEmpty(shop.getStore_name())?"":shop.getStore_name());
                    String storeHeadUrl = shop.getStore_heard();
                    if (!TextUtils.isEmpty(storeHeadUrl)) {
                        storeHeadUrl = storeHeadUrl.contains("http")?storeHeadUrl:"http://img.shop.example/"+storeHeadUrl;
                        Glide.with(getActivity()).load(storeHeadUrl).error(R.mipmap.icon_user_defaut).into((ImageView) helper.getView(R.id.iv_head));
                    }
                }
                CouponDetailBean.DataBean.InfoBean info = item.getInfo();
                if (info != null) {
                    helper.setText(R.id.tv_size, info.getMoney());
                    String discount = info.getDiscount();
                    if (!TextUtils.isEmpty(discount)) {
                        // A discount of "50" shows "满50元可用"; a missing discount falls back to a
                        // threshold of 0.
                        helper.setText(R.id.tv_full_size, "满"+info.getDiscount()+"元可用");
                    }else{
                        helper.setText(R.id.tv_full_size, "满0元可用");
                    }
                    String add_time = item.getAdd_time();
                    String end_time = item.getEnd_time();
                    String startTime = "";
                    String endTime = "";
                    // Only a missing end time writes "无限制"; a missing start with an end present
                    // writes nothing, so tv_time keeps the recycled row's old text.
                    if (TextUtils.isEmpty(add_time)||TextUtils.isEmpty(end_time)){
                       if (TextUtils.isEmpty(end_time)  ) {
                           helper.setText(R.id.tv_time, "无限制");
                       }
                    }else{
                        try{
                            // Times are epoch seconds, multiplied by 1000 for Date, so
                            // "1500000000" becomes 1500000000000 ms; a non-numeric value throws
                            // and the catch leaves tv_time unset.
                            Long start =Long.valueOf(add_time);
                            Long end =Long.valueOf(end_time);
                            Date dateStart = new Date(start *1000);
                            SimpleDateFormat  sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                            startTime = sdf.format(dateStart);
                            Date dateEnd = new Date(end *1000);
                            endTime = sdf.format(dateEnd);
                            helper.setText(R.id.tv_time, startTime+"-"+endTime);
                        }catch(Exception e){
                        }
                    }
                }
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes datas directly, because the adapter was built on this same
                // list.
                CouponDetailBean.DataBean detailBean = datas.get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), CouponDetailActiviy.class);
                intent.putExtra("bean",detailBean);
                getActivity().startActivity(intent);
            }
        });
        mRecylerView.setAdapter(mAdapter);
        //设置空布局，延迟一秒
        final View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.item_empty_couponview,null,false);
        TextView mTvEmpty = (TextView) emptyView.findViewById(R.id.tv_textview);
        if (type == 0) { //可用优惠券
            mTvEmpty.setText("暂无可用优惠券");
        } else if (type == 1 ) {//已使用优惠券
            mTvEmpty.setText("暂无已经使用的优惠券");
        } else if (type == 2){  //过期优惠券
            mTvEmpty.setText("暂无过期优惠券");
        }
        // The Handler posts to the looper of the thread running initViews. For the first 1000 ms
        // an empty list shows no placeholder.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.setEmptyView(emptyView);
            }
        }, 1000);
        // mAdapter now exists, so setNotData may update it.
        flag = true;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {

    }
    /**
     * Replaces the shown coupons. A null list empties datas, and either way
     * notifyDataSetChanged is called.
     */
    public void setNotData(List<CouponDetailBean.DataBean> keyong){
        // Calls made before initRecycleView are dropped, not queued.
        if (flag) {
            datas.clear();
            if (keyong != null) {
                datas.addAll(keyong);
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
