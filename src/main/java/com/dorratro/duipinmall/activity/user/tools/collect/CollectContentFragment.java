/*
 * Shows the signed-in user's saved favorites as a list fetched from the member/my-favorites
 * endpoint, with a status view that switches between loading, content, empty, error and no-network
 * states. initViews shows the loading state, and initData sends the request and, on each success,
 * builds a new adapter and attaches a delete handler. Deleting asks for confirmation in a dialog,
 * then removeList calls cancel-favorites and, if that succeeds, calls initData again.
 * Pull-to-refresh and both retry views also call initData, so every reload fetches page 1 again
 * and replaces the list.
 */
package com.dorratro.duipinmall.activity.user.tools.collect;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.cart.ShopCartAdapter;
import com.dorratro.duipinmall.adapter.me.tools.collect.CollectAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.Collect;
import com.dorratro.duipinmall.bean.SimpleBean;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.ToastUtils;
import com.dorratro.duipinmall.widget.CommomDialog;
import com.dorratro.duipinmall.widget.DividerItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class CollectContentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRvCollect;
    private CollectAdapter collectAdapter;
    private String type_s;
    /**
     * Sent as the "page" parameter and never changed here, so each request asks for page 1 with a
     * page size of count (40).
     */
    private int index = 1;
    private int count = 40;
    private MultipleStatusView multipleStatusView;
    private SwipeRefreshLayout smartRefreshLayout;
    private String token;

    public static CollectContentFragment newInstance() {
        CollectContentFragment fragment = new CollectContentFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_content;
    }

    @Override
    public void initViews() {
        mRvCollect = (RecyclerView) findView(R.id.collect_rv_content);
        multipleStatusView = (MultipleStatusView) findView(R.id.refresh_multiple_status_view);
        smartRefreshLayout = (SwipeRefreshLayout) findView(R.id.refresh);

        // Reads the same "type" argument that initData sends as the type query parameter.
        type_s = getArguments().getString("type");

        smartRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light);
        smartRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // The loading state stays visible until the response in initData switches the view to
        // content, empty or error.
        multipleStatusView.showLoading();

    }


    @Override
    public void initListener() {
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both retry views run the same reload.
                switch (view.getId()) {
                    case R.id.error_retry_view:
                        initData();
                        break;
                    case R.id.no_network_view:
                        initData();
                        break;

                }
            }
        });
        smartRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        // When offline, no request is sent; the no-network view appears, and its retry view calls
        // initData again.
        if (!EaseCommonUtils.isNetWorkConnected(getActivity())) {
            Toast.makeText(DuiPinApplication.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            multipleStatusView.showNoNetwork();
        } else {
            String type = getArguments().getString("type");
            token = UserAuthority.getToken();
            OkGo.<Collect>get("https://api.shop.example/?r=member/my-favorites")
                    .params("token", token)
                    .params("pageSize", count)
                    .params("page", index)
                    .params("type", type).execute(new DialogCallback<Collect>(getContext(), Collect.class) {
                @Override
                public void onSuccess(Response<Collect> response) {
                    final Collect collect = response.body();
                    // A response whose status is false is shown as empty, not as an error; only
                    // onError shows the error view.
                    if (collect.isStatus()) {
                        // A new adapter is created on every success, so each reload replaces the
                        // list rather than appending to it.
                        collectAdapter = new CollectAdapter(getContext());
                        List<Collect.DataBean.ListBean> listBeans = collect.getData().getList();
                        if (listBeans.size() > 0) {
                            multipleStatusView.showContent();
                            collectAdapter.setItemLists(listBeans);
                        } else {
                            multipleStatusView.showEmpty();
                        }

                        mRvCollect.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
                        mRvCollect.setLayoutManager(new LinearLayoutManager(getContext()));
                        mRvCollect.setAdapter(collectAdapter);
                        // The listener captures this response's collect object, so removeList
                        // looks up fav_id at the same position in the list that filled the
                        // adapter.
                        collectAdapter.setOnDelOnClickListner(new ShopCartAdapter.mOnDelClickListener() {
                            @Override
                            public void onClick(int position, View view) {
                                new CommomDialog(getActivity(), R.style.dialog, "", new CommomDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            // Any exception from removeList, such as a position
                                            // outside the list, is printed, and the dialog is
                                            // still dismissed.
                                            try {
                                                removeList(position, collect);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            dialog.dismiss();
                                        }
                                    }
                                }).setTitle("你确定要删除收藏吗？").show();

                            }
                        });


                    } else {
                        multipleStatusView.showEmpty();
                    }

                }

                @Override
                public void onError(Response<Collect> response) {
                    super.onError(response);
                    multipleStatusView.showError();
                }
            });
        }
    }


    /**
     * 删除收藏
     */
    private void removeList(int position, Collect collect) {
        // The item is identified by its fav_id. With status true the user sees a success toast and
        // initData reloads the whole list; with status false only a failure toast appears and the
        // list stays as it is.
        OkGo.<SimpleBean>get("https://api.shop.example/?r=member/cancel-favorites")
                .params("token", UserAuthority.getToken())
                .params("fav_id", collect.getData().getList().get(position).getFav_id())
                .execute(new DialogCallback<SimpleBean>(getContext(), SimpleBean.class) {
                    @Override
                    public void onSuccess(Response<SimpleBean> response) {
                        SimpleBean simpleBean = response.body();
                        if (simpleBean.isStatus()) {
                            ToastUtils.showToast(DuiPinApplication.getContext(), "删除成功");
                            initData();
                        } else {
                            ToastUtils.showToast(DuiPinApplication.getContext(), "删除失败");
                        }
                    }
                });
    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void onRefresh() {
        // initData returns as soon as the request is queued, so the refresh spinner is cleared at
        // once instead of when the data arrives.
        initData();
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.setRefreshing(false);
        }
    }
}
