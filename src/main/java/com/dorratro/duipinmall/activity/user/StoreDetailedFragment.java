/*
 * Loads and shows one page of the store list. initData reads the "status" argument as type and
 * sends a GET to the store-list endpoint with the user token, the type, a page size of 20 and page
 * 1. For type 1 the response is parsed as StoreDetailed1Bean and shown through
 * StoreDetailed1Adapter. For type 2 it is parsed as StoreDetailed2Bean and shown through
 * StoreDetailed2Adapter. Any other type sends no request. A loading prompt opens before each
 * request and both callbacks close it.
 */
package com.dorratro.duipinmall.activity.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.service.StoreDetailed1Adapter;
import com.dorratro.duipinmall.adapter.service.StoreDetailed2Adapter;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.StoreDetailed1Bean;
import com.dorratro.duipinmall.bean.StoreDetailed2Bean;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import me.leefeng.promptlibrary.PromptDialog;

public class StoreDetailedFragment extends BaseFragment {

    private RecyclerView mRvClassify;
    private String token;
    /**
     * Copied from the "status" argument. 1 and 2 pick the bean and adapter pair, and the same
     * value is sent as the "type" parameter.
     */
    private int type;
    public PromptDialog mPromptDialog;

    private SwipeRefreshLayout mShuaxin;


    /**
     * Sets no arguments. The caller must supply "status" before initData runs, because initData
     * reads it from getArguments.
     */
    public static StoreDetailedFragment newInstance() {

        StoreDetailedFragment fragment = new StoreDetailedFragment();
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_record_classify;
    }

    @Override
    public void initViews() {
        // initData uses this dialog and the list view set up here, so this method has to run
        // before it.
        mPromptDialog = new PromptDialog(getActivity());
        Log.i("520it","11");
        mRvClassify =(RecyclerView) findView(R.id.classify_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvClassify.setLayoutManager(layoutManager);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        type=getArguments().getInt("status");
        Log.i("520it","status="+type);
        token= UserAuthority.getToken();
        // With an empty or null token, nothing is requested, no loading prompt appears and the
        // list stays empty.
        if (!TextUtils.isEmpty(token)) {
            mPromptDialog.showLoading("加载中");
            if (type==1){
                // The token goes in the URL query and type, pagesize and page are added as
                // parameters. Only the first 20 items are fetched.
                OkGo.<StoreDetailed1Bean>get("https://api.shop.example/?r=manage/get-store-list&token="+token)
                        .params("type",type)
                        .params("pagesize",20)
                        .params("page",1)
                        .execute(new DialogCallback<StoreDetailed1Bean>(getContext(), StoreDetailed1Bean.class) {
                            @Override
                            public void onSuccess(Response<StoreDetailed1Bean> response) {
                                mPromptDialog.dismiss();
                                StoreDetailed1Bean recyclerRecord = response.body();
                                // If the response status is false, the prompt is closed but the
                                // list is left as it was and no message is shown.
                                if (recyclerRecord.isStatus()){
                                    setData1(recyclerRecord);
                                }
                            }

                            @Override
                            public void onError(Response<StoreDetailed1Bean> response) {
                                super.onError(response);
                                Log.i("520it","出错了");
                                mPromptDialog.dismiss();
                                // getContext is null once the fragment is detached, so the toast
                                // is skipped when the response arrives after the fragment is gone.
                                if (getContext() != null) {
                                    Toast.makeText(getContext(),"没有更多",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }else if (type==2){
                // Same request as the type 1 branch, but the body is parsed as StoreDetailed2Bean.
                OkGo.<StoreDetailed2Bean>get("https://api.shop.example/?r=manage/get-store-list&token="+token)
                        .params("type",type)
                        .params("pagesize",20)
                        .params("page",1)
                        .execute(new DialogCallback<StoreDetailed2Bean>(getContext(), StoreDetailed2Bean.class) {
                            @Override
                            public void onSuccess(Response<StoreDetailed2Bean> response) {
                                mPromptDialog.dismiss();
                                StoreDetailed2Bean recyclerRecord = response.body();
                                if (recyclerRecord.isStatus()){
                                    setData2(recyclerRecord);
                                }
                            }

                            @Override
                            public void onError(Response<StoreDetailed2Bean> response) {
                                super.onError(response);
                                Log.i("520it","出错了");
                                mPromptDialog.dismiss();
                                if (getContext() != null) {
                                    Toast.makeText(getContext(),"没有更多",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }

        }

    }

    @Override
    public void processClick(View v) {

    }
    /**
     * Binds a non-empty list by creating a new adapter, which replaces any earlier one. A null
     * bean or an empty list shows the "no more" toast. A bean whose data is null changes nothing
     * and shows no message.
     */
    public void setData1(StoreDetailed1Bean data) {
        if (data!=null){
            if (data.getData()!=null){
                if (data.getData().getList().size()>0){
                    StoreDetailed1Adapter sra = new StoreDetailed1Adapter(getContext(), data.getData().getList());
                    mRvClassify.setAdapter(sra);
                }else {
                    Toast.makeText(getContext(),"没有更多",Toast.LENGTH_SHORT).show();
                }
            }
        }else {
            Toast.makeText(getContext(),"没有更多",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same checks as setData1 but for the type 2 bean. For example, an empty list leaves the view
     * unchanged and shows the toast.
     */
    public void setData2(StoreDetailed2Bean data2) {
        if (data2!=null){
            if (data2.getData()!=null){
                if (data2.getData().getList().size()>0){
                    StoreDetailed2Adapter sra = new StoreDetailed2Adapter(getContext(), data2.getData().getList());
                    mRvClassify.setAdapter(sra);
                }else {
                    Toast.makeText(getContext(),"没有更多",Toast.LENGTH_SHORT).show();
                }
            }
        }else {
            Toast.makeText(getContext(),"没有更多",Toast.LENGTH_SHORT).show();
        }
    }

}
