/*
 * Shows a paged list of withdrawal records filtered by a "status" argument. The first load and
 * pull-to-refresh fetch page one and replace the adapter rows; load-more increases page and
 * appends. The tag field tells the callbacks which mode the current request is in, and after a
 * failed load-more the page number is stepped back so the same page is asked for again next time.
 */
package com.dorratro.duipinmall.activity.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.store.ServiceRecordAdapter;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.RecyclerRecord;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class RecordClassifyFragment extends BaseFragment {

    private RecyclerView mRvClassify;
    private ServiceRecordAdapter mSra;
    private ProgressBar mPb_jiazai;
    //定义页码
    private  int page=1;
    //判断上拉和下拉
    private boolean tag=true;
    /**
     * Read from the fragment arguments again on every request.
     */
    private int status;
    private String token;
    private RefreshLayout mRefreshLayout;

    /**
     * Sets no arguments; the caller must supply a Bundle holding an int "status" before http()
     * runs, since http() reads it from getArguments().
     */
    public static RecordClassifyFragment newInstance() {
        RecordClassifyFragment classifyFragment = new RecordClassifyFragment();
        return classifyFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_record_classify;
    }

    @Override
    public void initViews() {
        mRvClassify = (RecyclerView) findView(R.id.classify_rv);
        mPb_jiazai = (ProgressBar) findView(R.id.pb_jiazai);
        mRefreshLayout = (RefreshLayout) findView(R.id.refreshLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvClassify.setLayoutManager(layoutManager);

        mSra = new ServiceRecordAdapter(R.layout.item_recycler_record);
        mRvClassify.setAdapter(mSra);
    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (!EaseCommonUtils.isNetWorkConnected(getActivity())) {
                    // The refresh header closes after a 1000 ms delay.
                    refreshlayout.finishRefresh(1000);
                    Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }else{
                    tag = true;
                    page=1;
                    http();
                    // The 1000 ms close is scheduled no matter whether the response has arrived
                    // yet.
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
                }else{
                    // Append mode and the next page are set before http() reads them; failed
                    // responses undo the increment.
                    tag = false;
                    page ++;
                    http();
                    refreshlayout.finishLoadmore(1000);
                }
            }
        });
    }

    @Override
    public void initData() {
        if (!EaseCommonUtils.isNetWorkConnected(getActivity())) {
            Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }else{
            tag = true;
            page = 1;
            http() ;
        }

    }


    @Override
    public void processClick(View v) {

    }

    public void http(){
        // getInt returns 0 when the "status" key is absent.
        status = getArguments().getInt("status");
        //获取token
        token = UserAuthority.getToken();
        // Without a token no request is sent and no message is shown.
        if(!TextUtils.isEmpty(token)){
            mPb_jiazai.setVisibility(View.VISIBLE);
            // The token travels in the URL query, while status, a fixed page size of 10 and page
            // are added as parameters.
            OkGo.<RecyclerRecord>get("http://api.shop.example/?r=manage/withdraw-list&token="+token)
                    .params("status",status)
                    .params("pagesize",10)
                    .params("page",page)
                    .execute(new DialogCallback<RecyclerRecord>(getContext(), RecyclerRecord.class) {
                        @Override
                        public void onSuccess(Response<RecyclerRecord> response) {
                            mPb_jiazai.setVisibility(View.GONE);
                            if(response!=null){
                                RecyclerRecord recyclerRecord = response.body();
                                if(recyclerRecord.isStatus()){
                                    if(recyclerRecord!=null){
                                        if(recyclerRecord.getData()!=null){
                                            setData(recyclerRecord);
                                        }else{
                                            Toast.makeText(getContext(), recyclerRecord.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    }else{
                                        Toast.makeText(getContext(), recyclerRecord.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    // On a failed load-more the page goes back, e.g. page 3 fails
                                    // and becomes 2, so the next load-more asks for 3 again; a
                                    // refresh keeps page 1.
                                    if(!tag){
                                        page--;
                                    }
                                    Toast.makeText(getContext(), recyclerRecord.getMsg(), Toast.LENGTH_SHORT).show();
                                }

                            }else{
                                if(!tag){
                                    page--;
                                }
                                Toast.makeText(getContext(),"获取失败",Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Response<RecyclerRecord> response) {
                            super.onError(response);
                            mPb_jiazai.setVisibility(View.GONE);
                            // Network or parse errors undo a load-more page increment the same
                            // way.
                            if(!tag){
                                page--;
                            }
                            Toast.makeText(getActivity(), "没有更多", Toast.LENGTH_SHORT).show();
                        }
                    });
        }

    }


    public void setData(RecyclerRecord data){
        // An empty page leaves the adapter rows unchanged, even on refresh, and only shows a
        // toast.
        if(data.getData().getList().size()>0){
            if(tag){
                mSra.setNewData(data.getData().getList());
            }else{
                mSra.addData(data.getData().getList());
            }
        }else{
            Toast.makeText(getActivity(), "没有更多", Toast.LENGTH_SHORT).show();
        }
    }

}
