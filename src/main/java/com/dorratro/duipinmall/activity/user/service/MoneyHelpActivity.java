/*
 * Shows the user's withdrawable encouragement balance and a paged list of its entries, which can
 * be filtered by date and is fetched by GET with a page size of 10. initData, pull-to-refresh,
 * load-more and the date dialog each set page, tag and the time range before calling http(). The
 * http() callback passes a successful body to setData and otherwise falls back to panduan. The tag
 * flag decides whether setData replaces the adapter's list or appends to it, and page decides
 * which empty-state message appears. The last good response is kept in mData, and the withdraw
 * button needs it before it can open the withdrawal screen.
 */
package com.dorratro.duipinmall.activity.user.service;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.property.encourage.MyEncourageMoneyActivity;
import com.dorratro.duipinmall.activity.user.service.adapter.QianAdapter;
import com.dorratro.duipinmall.activity.user.service.time.DoubleTimeSelectDialog;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.NewGLJBean;
import com.dorratro.duipinmall.okgo.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MoneyHelpActivity extends BaseActivity {

    private RelativeLayout mToolbar_iv_back;
    private TextView mTv_instruction;
    private RecyclerView mRecycler;
    private TextView mTv_gong;
    private ProgressBar mPb_jiazai;
    private TextView mTv_all_glj;
    /**
     * Sent as the type query parameter on every request; nothing here changes it.
     */
    private int pate = 3;
    private RelativeLayout mToolbar_riqi;
    public String defaultWeekBegin;
    public String defaultWeekEnd;
    private DoubleTimeSelectDialog mDoubleTimeSelectDialog;
    /**
     * Empty strings mean no date filter. The date dialog sets both values and a pull-to-refresh
     * clears them.
     */
    private String start_time = "";
    private String end_time = "";
    private RelativeLayout mRelativi;
    private QianAdapter mQianAdapter;
    private RefreshLayout mRefreshLayout;
    /**
     * One-based page index sent to the server. initData, refresh and date selection reset it to 1,
     * and load-more increments it.
     */
    private int page = 1;
    private String mManage_id;
    /**
     * True means the next response replaces the list and rebinds item clicks; false, set by
     * load-more, means the response is appended.
     */
    private boolean tag = true;
    /**
     * Last response that passed the status and data checks. It stays null until then, which blocks
     * the withdraw action.
     */
    private NewGLJBean mData;
    private LinearLayout mLine_sm;
    private LinearLayout mTv_guige;

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_money;
    }

    @Override
    public void initViews() {
        // Id of the member whose records are fetched, sent as member_id; it is null if the
        // launching intent lacks the extra.
        mManage_id = getIntent().getStringExtra("manage_id");
        mToolbar_iv_back = (RelativeLayout) findView(R.id.toolbar_iv_back);
        TextView mTitle = (TextView) findView(R.id.toolbar_tv_title);
        mTitle.setText("可提现鼓励金");
        mTv_instruction = (TextView) findView(R.id.tv_instruction);
        mTv_instruction.setVisibility(View.VISIBLE);
        mTv_instruction.setText("提现");
        mRecycler = (RecyclerView) findView(R.id.recycler);
        mToolbar_riqi = (RelativeLayout) findView(R.id.toolbar_riqi);
        mTv_all_glj = (TextView) findView(R.id.tv_all_glj);
        mPb_jiazai = (ProgressBar) findView(R.id.pb_jiazai);
        mTv_gong = (TextView) findView(R.id.tv_gong);
        mTv_gong.setAlpha(0.8f);
        mLine_sm = (LinearLayout) findView(R.id.line_sm);
        mRelativi = (RelativeLayout) findView(R.id.relativi);
        TextView tv_shuom = (TextView) findView(R.id.tv_shuom);
        tv_shuom.setText("暂无鼓励金数据");
        tv_shuom.setTextColor(Color.parseColor("#ff3787ff"));
        ImageView imgs = (ImageView) findView(R.id.imgs);
        imgs.setImageDrawable(getResources().getDrawable(R.drawable.no_encourage));
        mRefreshLayout = (RefreshLayout) findView(R.id.refreshLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(layoutManager);
        mQianAdapter = new QianAdapter(R.layout.service_click_item);
        mRecycler.setAdapter(mQianAdapter);
    }

    @Override
    public void initListener() {
        mToolbar_iv_back.setOnClickListener(this);
        mToolbar_riqi.setOnClickListener(this);
        mTv_instruction.setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // With no network, the refresh ends at once and no field changes, so the current
                // list and date filter stay.
                if (!EaseCommonUtils.isNetWorkConnected(MoneyHelpActivity.this)) {
                    refreshlayout.finishRefresh(0);
                    Toast.makeText(MoneyHelpActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    // A refresh drops any date filter and starts again from page 1, so the result
                    // replaces the list.
                    start_time = "";
                    end_time = "";
                    page = 1;
                    tag = true;
                    http();
                    // The indicator closes right after the asynchronous request is queued, not
                    // when its response arrives.
                    refreshlayout.finishRefresh(0);
                }
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                if (!EaseCommonUtils.isNetWorkConnected(MoneyHelpActivity.this)) {
                    refreshlayout.finishLoadmore();
                    Toast.makeText(MoneyHelpActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    // The next page is requested for appending. If it comes back empty, setData or
                    // panduan shows the no-more message because page is above 1.
                    page++;
                    tag = false;
                    http();
                    refreshlayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    public void initData() {
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(MoneyHelpActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            // Both onSuccess and onError hide the progress bar again.
            mPb_jiazai.setVisibility(View.VISIBLE);
            page = 1;
            http();
            // The notice is built only on the online path, so it is skipped when the first load is
            // not attempted; its single button just closes it.
            AlertDialog.Builder builder = new AlertDialog.Builder(MoneyHelpActivity.this);
            builder.setIcon(R.mipmap.ic_launcher);//设置图标，图片id即可
            builder.setMessage("本列表仅显示已入账的鼓励金流水，用户在商城购物派发的鼓励金在用户[确认收货]后再行核算派发。");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();//间接创建,并显示
            dialog.setCanceledOnTouchOutside(false);//设置使能够点击不消失
            dialog.show();
        }
    }

    private void http() {
        // Every parameter is read from fields at call time, so callers must set page, tag and the
        // time range first.
        OkGo.<NewGLJBean>get("http://pd.shop.example/?r=excitation/getamount1")
                .params("type", pate)
                .params("member_id", mManage_id)
                .params("start_time", start_time)
                .params("end_time", end_time)
                .params("page", page)
                .params("pagesize", 10)
                .execute(new JsonCallback<NewGLJBean>(NewGLJBean.class) {
                    @Override
                    public void onSuccess(Response<NewGLJBean> response) {
                        // The empty view is hidden first, and panduan may show it again below for
                        // a failed first page.
                        mRelativi.setVisibility(View.GONE);
                        mPb_jiazai.setVisibility(View.GONE);
                        if (response != null) {
                            NewGLJBean body = response.body();
                            if (body != null) {
                                // A false status or missing data only toasts the server message.
                                // The list and mData keep their previous contents.
                                if (body.isStatus()) {
                                    if (body.getData() != null) {
                                        setData(body);
                                    } else {
                                        Toast.makeText(MoneyHelpActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(MoneyHelpActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // A null body is treated like an empty result: the empty view on
                                // page 1, otherwise a no-more toast.
                                panduan();
                            }
                        } else {
                            panduan();
                        }
                    }

                    @Override
                    public void onError(Response<NewGLJBean> response) {
                        super.onError(response);
                        mPb_jiazai.setVisibility(View.GONE);
                        panduan();
                    }
                });
    }

    /**
     * On page 1 it shows the empty view and a no-data toast; on later pages it only reports that
     * nothing more exists.
     */
    public void panduan() {//判断第一条或没有更多了
        if (page == 1) {
            mRelativi.setVisibility(View.VISIBLE);
            Toast.makeText(MoneyHelpActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(MoneyHelpActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                finish();
                break;
            case R.id.tv_instruction:
                // Only setData assigns mData, so withdrawing needs one successful load. The cash
                // amount string is passed as the money extra with request code 1.
                if (mData != null) {
                    Intent intents = new Intent(MoneyHelpActivity.this, MyEncourageMoneyActivity.class);
                    intents.putExtra("money", mData.getData().getAmount().getCash_amount());
                    startActivityForResult(intents, 1);
                } else {
                    Toast.makeText(MoneyHelpActivity.this, "没有获取鼓励金", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.toolbar_riqi:
                screening();
                break;
            default:
                break;
        }
    }

    public void screening() {//日期选择
        // Lower bound handed to the dialog as the earliest selectable date.
        String beginDeadTime = "2016-01-01";

        // The dialog and its listeners are built once and reused, so later calls only reshow it.
        if (mDoubleTimeSelectDialog == null) {
            mDoubleTimeSelectDialog = new DoubleTimeSelectDialog(MoneyHelpActivity.this, beginDeadTime, defaultWeekBegin, defaultWeekEnd);
            mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleTimeSelectDialog.OnDateSelectFinished() {
                @Override
                public void onSelectFinished(String beginTime, String endTime) {
                    if (!EaseCommonUtils.isNetWorkConnected(MoneyHelpActivity.this)) {
                        Toast.makeText(MoneyHelpActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    } else {
                        // A chosen range replaces the filter and reloads from page 1, replacing
                        // the list with tag set to true.
                        start_time = beginTime;
                        end_time = endTime;
                        mPb_jiazai.setVisibility(View.VISIBLE);
                        page = 1;
                        tag = true;
                        http();
                    }
                }
            });
            mDoubleTimeSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }
        // The check stops repeated taps from showing the dialog twice, and the button state is
        // reset before each showing.
        if (!mDoubleTimeSelectDialog.isShowing()) {
            mDoubleTimeSelectDialog.recoverButtonState();
            mDoubleTimeSelectDialog.show();
        }
    }

    /**
     * Reached only for a successful body with non-null data. Each page, including appended ones,
     * also updates the balance label.
     */
    public void setData(final NewGLJBean data) {
        mData = data;
        mLine_sm.setVisibility(View.VISIBLE);
        mToolbar_riqi.setVisibility(View.VISIBLE);
        mTv_gong.setText("可提现鼓励金(元)");
        mTv_all_glj.setText(data.getData().getAmount().getCash_amount());
        // A null detail leaves the list untouched, so only the balance and the visible header
        // change.
        if (data.getData().getDetail() != null) {
            if (data.getData().getDetail().getList() != null && data.getData().getDetail().getList().size() > 0) {
                mRelativi.setVisibility(View.GONE);
                // The click listener is rebound only on a replacing load, and it captures this
                // call's data for its position lookups.
                if (tag) {
                    mQianAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            if (!EaseCommonUtils.isNetWorkConnected(MoneyHelpActivity.this)) {
                                Toast.makeText(MoneyHelpActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                            } else {
                                String type = data.getData().getDetail().getList().get(position).getType();
                                // Entries of type 30 or 32 open nothing. Every other type opens
                                // ServiceMoneyDetails with that entry's type and id.
                                if (type.equals("30") || type.equals("32")) {

                                } else {
                                    Intent intent = new Intent(MoneyHelpActivity.this, ServiceMoneyDetails.class);
                                    intent.putExtra("type", type);
                                    intent.putExtra("id", data.getData().getDetail().getList().get(position).getId());
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                    mQianAdapter.setNewData(data.getData().getDetail().getList());
                } else {
                    // Load-more pages are added after the entries already shown.
                    mQianAdapter.addData(data.getData().getDetail().getList());
                }
            } else {
                // An empty list on page 1 clears the adapter and shows the empty view; on a later
                // page the entries already shown stay.
                if (page == 1) {
                    mQianAdapter.setNewData(data.getData().getDetail().getList());
                    mRelativi.setVisibility(View.VISIBLE);
                    Toast.makeText(MoneyHelpActivity.this, "没有获取到数据", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MoneyHelpActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
