/*
 * Shows the signed-in user's members in a paged list with pull-to-refresh and load-more. initViews
 * builds the list and a hidden empty-state panel, and initData asks for page 1. The refresh and
 * load-more listeners reset or advance the shared page counter and tag flag before calling http().
 * http() fetches one page with the stored token. A non-empty result goes to setData, which
 * replaces or appends rows depending on tag; empty or failed results go to panduan or the error
 * branch, which show the empty panel only on page 1.
 */
package com.dorratro.duipinmall.activity.user.service;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.MembersBean;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.mall.adapter.MembersAdapter;
import com.dorratro.duipinmall.okgo.JsonCallback;
import com.dorratro.duipinmall.widget.ClearEditText;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MembersActivity extends BaseActivity {
    private RelativeLayout mToolbar_iv_back;
    private RelativeLayout mRelative;
    private ClearEditText mSearch_edt;
    private RecyclerView mRecycler;
    private ProgressBar mPb_jiazai;
    private RelativeLayout mRelativi;
    private RefreshLayout mRefreshLayout;
    /**
     * One-based page index shared by the listeners and the callbacks. Load-more raises it before
     * the request, and an error on a later page lowers it again.
     */
    private int page = 1;
    /**
     * Sent as the page size on every request.
     */
    private int pagesize = 10;
    /**
     * True means the next successful page replaces the adapter's rows; false means it is appended.
     */
    private boolean tag = true;
    private MembersAdapter mMembersAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_members;
    }

    @Override
    public void initViews() {
        mToolbar_iv_back = findView(R.id.toolbar_iv_back);
        TextView toolbar_tv_title = findView(R.id.toolbar_tv_title);
        toolbar_tv_title.setText("会员中心");
        mRelative = findView(R.id.relative);
        mSearch_edt = findView(R.id.search_edt);
        mRecycler = findView(R.id.recycler);
        mPb_jiazai = findView(R.id.pb_jiazai);
        mRelativi = findView(R.id.relativi);
        // The empty-state panel stays hidden until a page-1 request brings back nothing.
        mRelativi.setVisibility(View.GONE);
        ImageView imgs = (ImageView) findView(R.id.imgs);
        imgs.setImageResource(R.drawable.no_user);
        TextView tv_shuom = findView(R.id.tv_shuom);
        tv_shuom.setText("暂无会员信息");
        tv_shuom.setTextColor(Color.parseColor("#3787FF"));
        mRefreshLayout = findView(R.id.refreshLayout);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created once here; later pages only change its data through setData.
        mMembersAdapter = new MembersAdapter(R.layout.activity_members_item, this);
        mRecycler.setAdapter(mMembersAdapter);

    }

    @Override
    public void initListener() {
        mToolbar_iv_back.setOnClickListener(this);
        mRelative.setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Connectivity is checked before page or tag change, so an offline pull leaves the
                // paging state as it was.
                if (EaseCommonUtils.isNetWorkConnected(MembersActivity.this)) {
                    page = 1;
                    tag = true;
                    http();
                    // The header closes right away while the request is still running; the
                    // progress bar set in http() shows the load instead.
                    refreshlayout.finishRefresh(0);
                } else {
                    refreshlayout.finishRefresh(0);
                    Toast.makeText(MembersActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (EaseCommonUtils.isNetWorkConnected(MembersActivity.this)) {
                    // For example, after page 1 is shown this requests page 2, and tag false makes
                    // its rows append.
                    page++;
                    tag = false;
                    http();
                    refreshlayout.finishLoadmore();
                } else {
                    refreshlayout.finishLoadmore();
                    Toast.makeText(MembersActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void initData() {
        // The first load replaces whatever the adapter holds.
        tag = true;
        http();
    }

    private void http() {
        String token = UserAuthority.getToken();
        // With no token, no request is sent and the progress bar is never shown.
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(getApplicationContext(), "请先登录！", Toast.LENGTH_SHORT).show();
        } else {
            // Both onSuccess and onError hide this bar again.
            mPb_jiazai.setVisibility(View.VISIBLE);
            OkGo.<MembersBean>get("http://mall.example/?r=manage/get-my-members").params("token", token).params("page", page).params("pagesize", pagesize).execute(new JsonCallback<MembersBean>(MembersBean.class) {
                @Override
                public void onSuccess(Response<MembersBean> response) {
                    mPb_jiazai.setVisibility(View.GONE);
                    if (response != null) {
                        MembersBean mb = response.body();
                        if (mb.isStatus()) {
                            if (mb.getData() != null) {
                                if (mb.getData().getList() != null) {
                                    // Only a successful status with a non-empty list reaches
                                    // setData; every other outcome hands the body to panduan.
                                    if (mb.getData().getList().size() > 0) {
                                        mRelativi.setVisibility(View.GONE);
                                        setData(mb.getData().getList());
                                    } else {
                                        panduan(mb);
                                    }

                                } else {
                                    panduan(mb);
                                }
                            } else {
                                panduan(mb);
                            }
                        } else {
                            panduan(mb);
                        }
                    } else {
                        // A null response counts as "nothing found": the empty panel on the first
                        // page, a toast on later pages.
                        if (page == 1) {
                            mRelativi.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(MembersActivity.this, "没有找到更多", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onError(Response<MembersBean> response) {
                    super.onError(response);
                    mPb_jiazai.setVisibility(View.GONE);
                    // For example, a failed request for page 3 sets page back to 2, so the next
                    // load-more asks for page 3 again.
                    if (page == 1) {
                        mRelativi.setVisibility(View.VISIBLE);
                    } else {
                        page--;
                        Toast.makeText(MembersActivity.this, "没有找到更多", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    /**
     * Shows the empty panel only when the first page came back empty or failed, then toasts the
     * server's message when a body exists; page is left unchanged.
     */
    public void panduan (MembersBean mb) {
        if (page == 1) {
            mRelativi.setVisibility(View.VISIBLE);
        }
        if (mb != null) {
            Toast.makeText(MembersActivity.this, mb.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                finish();
                break;
        }
    }

    /**
     * Replaces or appends depending on tag, which the listener or initData set before the request.
     */
    public void setData(List<MembersBean.DataBeanX.ListBean>  memberList) {
        if (tag) {
            mMembersAdapter.setNewData(memberList);
        } else {
            mMembersAdapter.addData(memberList);
        }
    }
}
