/*
 * Shows a paged list of published posts for a location, with entry buttons at the top for
 * lease-or-sell, recruit and carpooling. Coordinates come from the fragment arguments and go out
 * with every list request. Pull-to-refresh, load-more, onResume and initData all call list(). They
 * share the page and tag fields: tag decides whether the response replaces the shown list or is
 * appended to it. The merged result is kept in getListBeans. The item-click handler reads row ids
 * from it, so it must stay in step with what the adapter shows.
 */
package com.dorratro.duipinmall.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.GetListBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class ChatListFragment2 extends BaseFragment {
    /**
     * Coordinates stay 0.0 unless the arguments supply them. They are posted with each list
     * request and forwarded to the lease-or-sell screen.
     */
    private double latitude;
    private double longitude;
    private LinearLayout ll_lease_or_sell;
    private RecyclerView mOpenRecordRv;
    private RefreshLayout mRefreshLayout;

    public ChatListFragment2() {
    }

    private OpenRecordAddapter addapter;
    private TextView tv_w;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_list2;
    }

    private int type;

    @Override
    public void initViews() {

        // With no arguments at all, type keeps the field default 0. With arguments that lack the
        // key, type becomes 1.
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type", 1);
            latitude = arguments.getDouble("latitude", 0);
            longitude = arguments.getDouble("longitude", 0);
        }

        tv_w = (TextView) findView(R.id.tv_w);

        initView();

    }

    private void initView() {
        // These views are looked up on convertView, which must already hold the inflated layout
        // when initViews runs.
        mRefreshLayout = (RefreshLayout) convertView.findViewById(R.id.refreshLayout);
        ll_lease_or_sell = (LinearLayout) convertView.findViewById(R.id.ll_lease_or_sell);
        ll_recruit = (LinearLayout) convertView.findViewById(R.id.ll_recruit);
        ll_carpooling = (LinearLayout) convertView.findViewById(R.id.ll_carpooling);
        mOpenRecordRv = (RecyclerView) findView(R.id.open_record_rv);
        mOpenRecordRv.setFocusable(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mOpenRecordRv.setLayoutManager(linearLayoutManager);
        addapter = new OpenRecordAddapter();
        mOpenRecordRv.setAdapter(addapter);
        addapter.setOnItemClickListener(new OpenRecordAddapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, int tag) {
                // Only clicks on ll_item2 with tag 1 open the detail screen. The position indexes
                // into getListBeans, the merged list the adapter was given, so it still points at
                // the right row after pages were appended.
                switch (v.getId()) {
                    case R.id.ll_item2:
                        if (tag == 1) {
                            Intent intent = new Intent(getContext(), LeaseSellActivity.class);
                            intent.putExtra("id", getListBeans.getData().getList().get(position).getId());
                            intent.putExtra("type", "1");
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        tag = true;
        list();
    }

    /**
     * page is 1-based and pagesize is fixed at 10. When tag is true the next response replaces the
     * list; when false it is appended.
     */
    private int page = 1;
    private int pagesize = 10;
    private boolean tag = true;

    @Override
    public void initListener() {
        ll_lease_or_sell.setOnClickListener(this);
        ll_recruit.setOnClickListener(this);
        ll_carpooling.setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // When offline no request is made, so page and tag keep their values and the
                // indicator just closes after one second.
                if (!EaseCommonUtils.isNetWorkConnected(getActivity())) {
                    refreshlayout.finishRefresh(1000);
                    Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    page = 1;
                    tag = true;
                    list();
                    // The indicator closes after a fixed one-second delay, not when list() gets
                    // its response.
                    refreshlayout.finishRefresh(1000);
                }
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (!EaseCommonUtils.isNetWorkConnected(getActivity())) {
                    refreshlayout.finishLoadmore(1000);
                    Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    // page is advanced before the request. onError steps it back, so a failed load
                    // of page 3 leaves page at 2 and the next load-more asks for page 3 again.
                    page++;
                    tag = false;
                    list();
                    refreshlayout.finishLoadmore(1000);
                }
            }
        });
    }

    private GetListBean getListBean;

    public void list() {
        // Token, page and page size go in the query string, with the token empty if none is
        // stored. The coordinates are posted as the "lat" and "lang" params.
        PostRequest list = OkGo.<GetListBean>post("http://pd.store.example/?r=v1/publish/getlist&token=" + SPUtils.getString("token", "") + "&page=" + page + "&pageSize=" + pagesize)
                .params("lat", latitude)
                .params("lang", longitude);
        // Tagging the request with this fragment lets OkGo cancel it by that tag.
        list.tag(this).execute(new DialogCallback<GetListBean>(getContext(), GetListBean.class) {
            @Override
            public void onSuccess(Response<GetListBean> response) {
                // getListBean holds only the latest page, while getListBeans holds the merged
                // list.
                getListBean = response.body();
                if (getListBean != null) {
                    if (getListBean.isStatus()) {
                        if (getListBean.getData().getList().size() > 0) {
                            tv_w.setVisibility(View.GONE);
                            mOpenRecordRv.setVisibility(View.VISIBLE);
                            // Replace mode keeps the whole body as the merged list. Append mode
                            // adds the new items into the existing body's list, so a first-page
                            // load must have set getListBeans before any append.
                            if (tag) {
                                getListBeans = response.body();
                                addapter.setDate(getListBeans, getActivity());
                            } else {
                                getListBeans.getData().getList().addAll(getListBean.getData().getList());
                                addapter.setDate(getListBeans, getActivity());
                            }
                        } else {
                            // An empty first page swaps the list for the tv_w empty view. An empty
                            // later page only shows a toast, and page is not stepped back here.
                            if (page == 1) {
                                tv_w.setVisibility(View.VISIBLE);
                                mOpenRecordRv.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(getActivity(), "没有更多", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // When the server reports failure, its message is shown using the
                        // application context.
                        Toast.makeText(DuiPinApplication.getContext(), getListBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<GetListBean> response) {
                super.onError(response);
                // Only a failed load-more rolls the page back; a failed refresh leaves page at 1.
                if (!tag && page > 1) {
                    page--;
                }
            }
        });
    }

    private GetListBean getListBeans;

    @Override
    public void initData() {
        list();
    }

    @Override
    public void processClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_lease_or_sell:
                intent = new Intent(getContext(), LeaseOrSellActivity.class);
                // The coordinates received in the arguments are passed on unchanged.
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                startActivity(intent);
                break;
            case R.id.ll_recruit:
                // Recruit and carpooling only show a placeholder toast and open nothing.
                ToastUtils.showToast(getActivity(), "功能持续更新中，尽情期待！");
                break;
            case R.id.ll_carpooling:
                ToastUtils.showToast(getActivity(), "功能持续更新中，尽情期待！");
                break;
        }
    }

    private LinearLayout ll_recruit;
    private LinearLayout ll_carpooling;
}
