/*
 * Shows the paged list the server returns for action=self with sort=3, with pull-to-refresh and
 * load-more. A single list() call serves every load path, and the tag and page fields decide how
 * its response is used. tag true (resume, refresh, first load) replaces the adapter data with page
 * 1. tag false (load-more) appends the next page's rows to the data already held. Unlike
 * MyReleaseFragment2, the placeholder and list visibility are switched back only when a page
 * replaces the data, not when rows are appended.
 */
package com.dorratro.duipinmall.ui.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.GetListBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 我的发布
 */
public class MyReleaseFragment3 extends BaseFragment {

    private RecyclerView mOpenRecordRv;
    /**
     * Selects replace (true) or append (false) handling for the next non-empty response.
     */
    private  boolean tag=true;
    /**
     * Current one-based page in the query; reset to 1 on resume and refresh, and incremented by
     * load-more.
     */
    private int page=1;
    private int pagesize=10;
    /**
     * Data currently shown; append mode adds to its list, so click positions follow the combined
     * pages.
     */
    private GetListBean getListBeans;
    private GetListBean  getListBean;
    private OpenRecordAddapter addapter;
    private TextView tv_w;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_release;
    }

    private RefreshLayout mRefreshLayout;
    @Override
    public void initViews() {
        getArguments();
        tv_w = (TextView)findView(R.id.tv_w);
        mRefreshLayout = (RefreshLayout) convertView.findViewById(R.id.refreshLayout);

        mOpenRecordRv = (RecyclerView)findView(R.id.open_record_rv);
        mOpenRecordRv.setFocusable(false);
        LinearLayoutManager manager  = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mOpenRecordRv.setLayoutManager(manager);
         addapter = new OpenRecordAddapter();
        mOpenRecordRv.setAdapter(addapter);
        addapter.setOnItemClickListener(new OpenRecordAddapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, int tag) {
                switch (v.getId()){
                    case R.id.ll_item2:

                        if(tag==1){
                            Intent intent = new Intent(getContext(), LeaseSellActivity.class);
                            intent.putExtra("id",getListBeans.getData().getList().get(position).getId());
                            intent.putExtra("type","2");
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
        // Page and mode are reset before list() so a resume never appends to stale pages.
        page=1;
        tag=true;
        list();
    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            //刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if(!EaseCommonUtils.isNetWorkConnected(getActivity())){
                    refreshlayout.finishRefresh(1000);
                    Toast.makeText(getActivity(),"网络异常，请稍后重试",Toast.LENGTH_SHORT).show();
                    //网络异常
                }else {
                    page = 1;
                    tag = true;
                    list();
                    // The request is asynchronous, so this closes the header after 1000 ms whether
                    // or not the response has arrived.
                    refreshlayout.finishRefresh(1000);
                }
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            //加载更多
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if(!EaseCommonUtils.isNetWorkConnected(getActivity())){
                    refreshlayout.finishLoadmore(1000);
                    Toast.makeText(getActivity(),"网络异常，请稍后重试",Toast.LENGTH_SHORT).show();
                    //网络异常
                }else {
                    // Page 1 plus one load-more requests page 2; an empty result leaves page at 2
                    // and the next attempt asks for 3.
                    page++;
                    tag = false;
                    list();
                    refreshlayout.finishLoadmore(1000);
                }
            }
        });
    }

    public void list(){
        // Token, page number and page size are concatenated into the query string of the POST URL.
        PostRequest<GetListBean> request = OkGo.<GetListBean>post("http://api.example/?r=v1/publish/getlist"+"&token="+ SPUtils.getString("token", "")+"&page="+page+"&pageSize="+pagesize+"&action=self&sort=3").tag(this);
        request.execute(new DialogCallback<GetListBean>(getContext(), GetListBean.class) {
            @Override
            public void onSuccess(Response<GetListBean> response) {
                getListBean = response.body();
                if(getListBean!=null) {

                    boolean status = getListBean.isStatus();
                    if (status) {
                        if(getListBean.getData().getList().size()>0){
                            // Visibility is only reset on replace; appending assumes the list is
                            // already showing from an earlier page.
                            if(tag){
                                tv_w.setVisibility(View.GONE);
                                mOpenRecordRv.setVisibility(View.VISIBLE);
                                getListBeans = response.body();
                                addapter.setDate(getListBeans,getActivity());
                            }else {
                                // Appended rows go into the existing list object, and the same
                                // bean is handed to the adapter again to redraw.
                                getListBeans.getData().getList().addAll(getListBean.getData().getList());
                                addapter.setDate(getListBeans,getActivity());
                            }
                        }else {
                            // Only an empty first page counts as no data; later empty pages just
                            // report that there is no more.
                            if(page==1) {
                                tv_w.setVisibility(View.VISIBLE);
                                mOpenRecordRv.setVisibility(View.GONE);
                            }else {
                                Toast.makeText(getActivity(),"没有更多",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }else {
                        // A false status shows the server's message using the application context.
                        Toast.makeText(DuiPinApplication.getContext(), getListBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }


                }
            }
        });
    }


    @Override
    public void initData() {
        list();
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
        }
    }
}
