/*
 * Shows the signed-in member's points: a header with the available, accumulated and redeemed
 * totals sits above a paged list of point records. initData first resolves member_id, either from
 * the cached DuiPinApplication.userInfo or by requesting the member info with the stored token,
 * and then calls http. http fetches one page of ten records. setData fills the header and passes
 * the records to setDatas, which replaces the adapter's data when tag is true and appends when it
 * is false. The swipe refresh, load-more and error paths share the page and tag fields, so each
 * path sets them before calling http.
 */
package com.dorratro.duipinmall.activity.user.tools;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.InstructionActivity;
import com.dorratro.duipinmall.adapter.me.invited.IntegralsAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.NewIntegralRecordBean;
import com.dorratro.duipinmall.bean.UserInfo;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.List;

public class MyIntegral extends BaseActivity {

    private RelativeLayout mToolbar_iv_back;
    private TextView mTv_instruction;
    private ProgressBar mPb_jiazai;
    private RecyclerView mRecycler;
    private SmartRefreshLayout mSmartRefresh;
    private SwipeRefreshLayout mShuaxin;
    private RelativeLayout mRelativi;
    /**
     * 1-based page number sent with each request. Load-more increments it before calling http, and
     * a failed load-more steps it back.
     */
    private int page = 1;
    private IntegralsAdapter mIa;
    /**
     * When true, the next successful page replaces the list (initial load and refresh). When
     * false, it is appended (load-more).
     */
    private boolean tag = true;
    private View headView;
    private TextView mTv_integerals;
    private TextView mTv_alls;
    private TextView mTv_yong;
    private TextView mTv_s;
    private TextView mTv_all;
    private TextView mTv_with;
    /**
     * Filled by initData from the cached user info or from the member info response. Refresh only
     * sends a request when it is non-empty.
     */
    private String member_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral;
    }

    @Override
    public void initViews() {
        Log.i("520it", "111");
        mToolbar_iv_back = findView(R.id.toolbar_iv_back);
        TextView toolbar_tv_title = findView(R.id.toolbar_tv_title);
        toolbar_tv_title.setText("积分");
        mTv_instruction = findView(R.id.tv_instruction);
        mTv_instruction.setText("规则");
        mPb_jiazai = findView(R.id.pb_jiazai);
        mRecycler = findView(R.id.recycler);
        mSmartRefresh = findView(R.id.smart_refresh);
        // Pull-down refresh belongs to the SwipeRefreshLayout mShuaxin, so the SmartRefreshLayout
        // is left to handle only load-more.
        mSmartRefresh.setEnableRefresh(false);
        mShuaxin = findView(R.id.shuaxin);
        mRelativi = findView(R.id.relativi);
        // The summary header is inflated without a parent and attached to the adapter below, so it
        // scrolls as the first row of the list.
        headView = LayoutInflater.from(MyIntegral.this).inflate(R.layout.ic_integral, null);
        mTv_integerals = headView.findViewById(R.id.tv_integerals);
        mTv_alls = headView.findViewById(R.id.tv_alls);
        mTv_yong = headView.findViewById(R.id.tv_yong);
        mTv_instruction.setVisibility(View.VISIBLE);
        mTv_s = headView.findViewById(R.id.tv_s);
        mTv_all = headView.findViewById(R.id.tv_all);
        mTv_with = headView.findViewById(R.id.tv_with);
        mTv_with.setAlpha(0.8f);
        mTv_s.setAlpha(0.8f);
        mTv_all.setAlpha(0.8f);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mIa = new IntegralsAdapter(R.layout.service_click_item);
        mIa.setHeaderView(headView);
        mRecycler.setAdapter(mIa);

    }

    @Override
    public void initListener() {
        mToolbar_iv_back.setOnClickListener(this);
        mTv_instruction.setOnClickListener(this);

        mShuaxin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a connection the refresh indicator is stopped at once and a toast is
                // shown. Nothing is requested.
                if (!EaseCommonUtils.isNetWorkConnected(MyIntegral.this)) {
                    mShuaxin.setRefreshing(false);
                    Toast.makeText(MyIntegral.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    if (!TextUtils.isEmpty(member_id)) {
                        // Refresh restarts from page 1 with tag true, so the reply replaces the
                        // current list rather than being appended to it.
                        tag = true;
                        page = 1;
                        http(member_id);
                    }
                    // The indicator is stopped right after the request is issued, not when its
                    // callback arrives.
                    mShuaxin.setRefreshing(false);
                }
            }
        });

        mSmartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (!EaseCommonUtils.isNetWorkConnected(MyIntegral.this)) {
                    refreshlayout.finishLoadmore(0);
                    Toast.makeText(MyIntegral.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {

                    // Load-more asks for the next page and appends it. For example, from page 1
                    // this requests page 2; if that call fails, onError puts page back to 1, so
                    // the next attempt asks for page 2 again.
                    tag = false;
                    page++;
                    http(member_id);
                    // The load-more footer is closed immediately with no delay, and the reply is
                    // handled later by http's callback.
                    refreshlayout.finishLoadmore(0);
                }

            }
        });
    }

    @Override
    public void initData() {
        if (!EaseCommonUtils.isNetWorkConnected(MyIntegral.this)) {
            Toast.makeText(MyIntegral.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {

            // The user already held by DuiPinApplication is reused here. If it has no data object,
            // nothing is requested.
            if (DuiPinApplication.userInfo != null) {

                if (DuiPinApplication.userInfo.getData() != null) {

                    member_id = DuiPinApplication.userInfo.getData().getMember_id();
                    mPb_jiazai.setVisibility(View.VISIBLE);
                    tag = true;
                    http(member_id);
                }

            } else {
                // Otherwise the member id is looked up with the token saved in SPUtils. With no
                // saved token no request is made and the list stays empty.
                String mToken = SPUtils.getString("token", "");
                if (!TextUtils.isEmpty(mToken)) {
                    GetRequest<UserInfo> infoGetRequest = OkGo.<UserInfo>get("http://api.example/?r=member/info")
                            .params("token", mToken);
                    infoGetRequest.execute(new DialogCallback<UserInfo>(getBaseContext(), UserInfo.class) {
                        @Override
                        public void onSuccess(Response<UserInfo> response) {
                            mPb_jiazai.setVisibility(View.GONE);
                            if (response != null) {
                                UserInfo mUserInfo = response.body();
                                if (mUserInfo != null) {
                                    // The points request is made only when the status is true and
                                    // member_id is non-empty. Every other outcome ends with a
                                    // toast.
                                    if (mUserInfo.isStatus()) {

                                        if (mUserInfo.getData() != null) {
                                            if (!TextUtils.isEmpty(mUserInfo.getData().getMember_id())) {
                                                member_id = mUserInfo.getData().getMember_id();
                                                mPb_jiazai.setVisibility(View.VISIBLE);
                                                tag = true;
                                                http(member_id);

                                            } else {
                                                Toast.makeText(MyIntegral.this, mUserInfo.getMsg(), Toast.LENGTH_SHORT).show();
                                            }

                                        } else {
                                            Toast.makeText(MyIntegral.this, mUserInfo.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(MyIntegral.this, "没有更多相关数据", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(MyIntegral.this, "没有更多相关数据", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(MyIntegral.this, "没有更多相关数据", Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onError(Response<UserInfo> response) {
                            super.onError(response);
                            mPb_jiazai.setVisibility(View.GONE);
                            Toast.makeText(MyIntegral.this, "没有更多相关数据", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
    }

    private void http(String member_id) {

            // Requests one page of point records, ten per page, for the given member with type 1.
            // page is read from the field at the moment of the call.
            OkGo.<NewIntegralRecordBean>get("http://api.example/?r=excitation/getpoint1")
                    .params("pageSize", 10)
                    .params("page", page)
                    .params("member_id", member_id)
                    .params("type", "1")
                    .execute(new DialogCallback<NewIntegralRecordBean>(MyIntegral.this, NewIntegralRecordBean.class) {
                        @Override
                        public void onSuccess(Response<NewIntegralRecordBean> response) {
                            mPb_jiazai.setVisibility(View.GONE);
                            if (response != null) {
                                NewIntegralRecordBean nirb = response.body();
                                if (nirb != null) {
                                    if (nirb.isStatus()) {
                                        if (nirb.getData() != null) {
                                            // Each failure branch below goes through panduan,
                                            // which shows the empty view only when page is 1.
                                            setData(nirb.getData());
                                        } else {
                                            panduan(nirb.getMsg());
                                        }
                                    } else {
                                        panduan(nirb.getMsg());
                                    }
                                } else {
                                    panduan("没有找到更多");
                                }
                            } else {
                                panduan("没有找到更多");
                            }

                        }

                        @Override
                        public void onError(Response<NewIntegralRecordBean> response) {
                            super.onError(response);
                            mPb_jiazai.setVisibility(View.GONE);
                            panduan("获取失败");
                            // Only a failed load-more is rolled back. An initial or refresh load
                            // is already at page 1 and keeps it.
                            if (!tag && page > 1) {
                                page--;
                            }
                        }
                    });



    }

    /**
     * Reports a failed or empty result. The empty view mRelativi appears only for the first page,
     * so an empty later page just shows a toast and the list already shown stays.
     */
    public void panduan(String srcmsm) {
        if (page == 1) {
            mRelativi.setVisibility(View.VISIBLE);
        }

        Toast.makeText(MyIntegral.this, srcmsm, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back: {
                // Runs the normal back handling and then finishes the activity explicitly.
                onBackPressed();
                finish();
                break;
            }
            case R.id.tv_instruction: {
                //规则
                nextActivity(InstructionActivity.class);
                break;
            }

        }
    }


    public void setData(NewIntegralRecordBean.DataBean data) {

        // The header totals are updated whenever the response carries amounts, whether or not the
        // list has entries.
        if (data.getAmount()!=null){

            mTv_s.setText("可用兑换积分");
            mTv_all.setText("累计积分");
            mTv_with.setText("已兑积分");
            mTv_integerals.setText(data.getAmount().getPoints());
            mTv_alls.setText(data.getAmount().getIn_point());
            mTv_yong.setText(data.getAmount().getOut_point());
        }

        if (data.getDetail() != null) {
            if (data.getDetail().getList() != null) {

                // A non-empty list hides the empty view and goes to the adapter. An empty list is
                // reported through panduan.
                if (data.getDetail().getList().size() > 0) {
                    mRelativi.setVisibility(View.GONE);
                    setDatas(data.getDetail().getList());
                } else {
                    panduan("没有找到更多");
                }
            }
        }
    }

    public void setDatas(List<NewIntegralRecordBean.DataBean.DetailBean.ListBean> datas) {

        // tag is read when the reply arrives and decides replace versus append. It is set by each
        // caller before http runs.
        if (tag == true) {
            mIa.setNewData(datas);
        } else {
            mIa.addData(datas);
        }

    }



}
