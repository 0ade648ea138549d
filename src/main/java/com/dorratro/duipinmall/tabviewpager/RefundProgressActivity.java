/*
 * Shows the refund progress of a single order, chosen by the "orderid" Intent extra, above a
 * two-column grid of suggested goods. initViews sets up both lists and shows the loading state.
 * initData, which the retry buttons also rerun, checks the network and posts the order id with the
 * stored token. On success, the step list and the suggestion grid each get a fresh adapter only
 * when their list is non-empty. Tapping a suggestion opens the goods detail screen.
 */
package com.dorratro.duipinmall.tabviewpager;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.classic.common.MultipleStatusView;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.NewGoodsDetailActivity;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.RefundProgressBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.AllShowRecycleView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class RefundProgressActivity extends BaseActivity {

    private ImageView buttReturn;
    private AllShowRecycleView allShowRecyCleView;
    private MultipleStatusView multipleStatusView;
    /**
     * Re-read from the Intent on every initData call, so a retry sends the same order id.
     */
    private String orderid;
    private AllShowRecycleView allLikeRecyClEview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_progress;
    }

    @Override
    public void initViews() {
        buttReturn = (ImageView) findView(R.id.butt_return);
        allShowRecyCleView = (AllShowRecycleView) findView(R.id.all_show_recycleview);
        allLikeRecyClEview = (AllShowRecycleView) findView(R.id.all_likerecycleview);
        multipleStatusView = (MultipleStatusView) findView(R.id.refresh_multiple_status_view);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        allShowRecyCleView.setLayoutManager(layoutManager1);
        // Suggested goods are laid out two per row.
        allLikeRecyClEview.setLayoutManager(new GridLayoutManager(this, 2));
        multipleStatusView.showLoading();

    }

    @Override
    public void initListener() {

        setOnClick(buttReturn);
        multipleStatusView.setOnRetryClickListener(this);
    }

    @Override
    public void initData() {
        orderid = getIntent().getStringExtra("orderid");
        // Without a network no request is sent; only the toast and the no-network view are shown.
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(DuiPinApplication.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            multipleStatusView.showNoNetwork();
        } else {

            String token = SPUtils.getString("token", "");
            OkGo.<RefundProgressBean>post("http://pd.shop.example/?r=order/refund-order&token=" + token)
                    .params("orderid", orderid)
                    .execute(new DialogCallback<RefundProgressBean>(this, RefundProgressBean.class) {
                        @Override
                        public void onSuccess(Response<RefundProgressBean> response) {

                            RefundProgressBean body = response.body();
                            // A response with a false status shows the error view even though the
                            // request itself succeeded.
                            if (body.isStatus()){
                                multipleStatusView.showContent();

                                List<RefundProgressBean.DataBean.BuzhouBean> buzhouBeanList = body.getData().getBuzhou();
                                // A null or empty step list leaves the progress list without a new
                                // adapter.
                                if (buzhouBeanList != null && buzhouBeanList.size() > 0) {
                                    RefundLineAdapter refundLineAdapter = new RefundLineAdapter(buzhouBeanList);
                                    allShowRecyCleView.setAdapter(refundLineAdapter);
                                }
                                List<RefundProgressBean.DataBean.GuesslikeBean> guesslikeBeans = body.getData().getGuesslike();
                                if (guesslikeBeans != null && guesslikeBeans.size() > 0) {
                                    // A new adapter and click listener are created for each
                                    // successful response and fill the grid with the suggestions.
                                    RefundProgressLikeAdapter refundProgressAdapter = new RefundProgressLikeAdapter(R.layout.item_refud_progress);
                                    allLikeRecyClEview.setAdapter(refundProgressAdapter);
                                    refundProgressAdapter.setNewData(guesslikeBeans);
                                    refundProgressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                                            // Both the "goodId" and "model_id" extras carry the
                                            // tapped item's model id.
                                            List<RefundProgressBean.DataBean.GuesslikeBean> Good = adapter.getData();
                                            String goodId = Good.get(position).getModel_id();
                                            String model_id = Good.get(position).getModel_id();
                                            Intent i = new Intent(RefundProgressActivity.this, NewGoodsDetailActivity.class);
                                            i.putExtra("goodId", goodId);
                                            i.putExtra("model_id", model_id);
                                            startActivity(i);
                                        }
                                    });
                                }

                            }else {
                                multipleStatusView.showError();
                            }

                        }

                        @Override
                        public void onError(Response<RefundProgressBean> response) {
                            // super.onError keeps DialogCallback's own handling before the error
                            // view is shown.
                            super.onError(response);
                            multipleStatusView.showError();
                        }
                    });
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.error_retry_view:
                // Both retry buttons rerun the full initData: the network check and the request.
                initData();
                break;
            case R.id.no_network_retry_view://重新连接
                initData();
                break;
            case R.id.butt_return:
                finish();
                break;
        }
    }
}
