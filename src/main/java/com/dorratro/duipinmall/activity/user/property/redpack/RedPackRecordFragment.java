/*
 * Loads one page of red packet records into a list. If the response has no data or the request
 * fails, it shows a no-data view instead. initData builds the base URL from the "url" argument
 * plus the token, then requests page index with pageSize items.
 */
package com.dorratro.duipinmall.activity.user.property.redpack;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.me.property.redpack.RedPackRecordAdapter;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.RedPackRecord;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.widget.DividerItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class RedPackRecordFragment extends BaseFragment {

    private RecyclerView mRvRecord;
    private TextView mTvNoData;
    private RedPackRecordAdapter mAdapter;
    private String token;
    private String redPackRecordUrl;
    /**
     * Page to request next, starting at 1; it advances by one after each successful load that has
     * data.
     */
    private int index = 1;
    /**
     * Number of items per request, sent as pageSize.
     */
    private int pageSize = 18;
    /**
     * Total page count taken from the last response that had data.
     */
    private int totalPage;

    public static RedPackRecordFragment newInstance() {
        RedPackRecordFragment fragment = new RedPackRecordFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_red_pack_record;
    }

    @Override
    public void initViews() {
        mRvRecord = (RecyclerView) findView(R.id.redPack_rv_record);
        mTvNoData = (TextView) findView(R.id.view_tv_noData);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        token = UserAuthority.getToken();
        String stringBundleUrl = getArguments().getString("url");
        // The argument URL must already contain a query string, because the token and paging
        // parameters are appended with &.
        redPackRecordUrl = stringBundleUrl + "&token=" + token;

        // With the starting values the query ends in &page=1&pageSize=18.
        OkGo.<RedPackRecord>get(redPackRecordUrl + "&page="+index+"&pageSize="+pageSize)
                .execute(new DialogCallback<RedPackRecord>(getContext(),RedPackRecord.class) {
                    @Override
                    public void onSuccess(Response<RedPackRecord> response) {
                        RedPackRecord redPackRecord = response.body();
                        if (redPackRecord.getData() != null){
//                            结果不为空
                            mAdapter = new RedPackRecordAdapter(R.layout.item_red_pack_record,redPackRecord.getData().getList());
                            mRvRecord.setAdapter(mAdapter);
                            mRvRecord.setLayoutManager(new LinearLayoutManager(RedPackRecordFragment.this.getContext()));
                            mRvRecord.addItemDecoration(new DividerItemDecoration(RedPackRecordFragment.this.getContext(),LinearLayoutManager.VERTICAL));
                            // index moves on only after data arrives, so a null data field leaves
                            // it unchanged.
                            index++;
                            totalPage = redPackRecord.getData().getTotalPages();
                        }else {
//                            数据为空
                            mTvNoData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<RedPackRecord> response) {
                        // A failed request shows the same no-data view as an empty result and
                        // leaves the list as it was.
                        super.onError(response);
                        mTvNoData.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void processClick(View v) {

    }
}
