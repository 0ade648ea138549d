/*
 * Shows a screen for a product that has expired or no longer exists, with a header view above a
 * two-column grid of recommended goods. The recommendations are fetched page by page with the
 * model_id taken from the launching intent. initData loads the first page and each load-more
 * gesture loads the next. The shared mData list and the pageInde counter carry state between the
 * network callback and the adapter. Tapping an item opens NewGoodsDetailActivity for that item.
 */
package com.dorratro.duipinmall.activity.good;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.classic.common.MultipleStatusView;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.good.FooterGoodsAdapter3;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.Goods2;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/*
 *  @描述：    商品不存在
 */
public class GoodsNotExitActivity extends BaseActivity {
    private RecyclerView mDetailGuess;
    private List<Goods2.DataBean.GoodsListBean> mData;
    private FooterGoodsAdapter3 mFooterAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private MultipleStatusView mMultipleStatusView;
    private TextView mTvTitlle;
    /**
     * Holds the next page number to request. It starts at 1 and advances only after a successful
     * response that has a data object, so a trace runs 1 → 2 → 3 across the first load and two
     * load-mores.
     */
    private int pageInde=1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_notexit;
    }

    @Override
    public void initViews() {
        mData = new ArrayList<>();
        mSmartRefreshLayout = (SmartRefreshLayout) findView(R.id.smart_refresh);
        mDetailGuess = (RecyclerView) findView(R.id.detail_rv_guess);
        mTvTitlle = (TextView) findViewById(R.id.tv_title);
        mTvTitlle.setText("商品过期或不存在");
        findView(R.id.iv_back).setOnClickListener(this);
        // Pull-down refresh is turned off, so the list can only grow through load-more pages.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (mSmartRefreshLayout != null) {
                    // Asks the layout to close its loading indicator after 1500 ms. The success
                    // and error callbacks also close it when they run.
                    mSmartRefreshLayout.finishLoadmore(1500);
                }
                GuessLike();
            }
        });
        // The null check means that a repeated initViews call keeps the existing adapter and click
        // listener.
        if (mFooterAdapter == null) {
            mFooterAdapter = new FooterGoodsAdapter3(R.layout.item_footer_good, mData);
            // Inflates the header with no parent and adds it to the adapter, so it shows above the
            // recommended goods.
            View view = LayoutInflater.from(this).inflate(R.layout.head_empty_goods, null, false);
            mFooterAdapter.addHeaderView(view);
            mDetailGuess.setLayoutManager(new GridLayoutManager(this, 2));
            mDetailGuess.setAdapter(mFooterAdapter);
            mFooterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Uses the position given by the adapter as an index into its data list, which
                    // is mData.
                    Goods2.DataBean.GoodsListBean Good = (Goods2.DataBean.GoodsListBean) adapter.getData().get(position);
                    String goodId = Good.getModel_id();
                    String model_id = Good.getModel_id();
                    Intent i = new Intent(GoodsNotExitActivity.this, NewGoodsDetailActivity.class);
                    i.putExtra("goodId", goodId);
                    i.putExtra("model_id", model_id);
                    startActivity(i);
                }
            });
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        GuessLike();
    }

    @Override
    public void processClick(View v) {

    }

    /**
     * 猜你喜欢
     */

    private void GuessLike() {
        // Reads the extra on every call, so each page request sends the same model_id the screen
        // was opened with.
        String model_id = getIntent().getStringExtra("model_id");
        OkGo.<Goods2>get("http://api.shop.example/?r=goods/guess-goods")
                .params("model_id", model_id)//推荐获取商品接口
                .params("page", pageInde)
                .params("listRows", "10")
                .tag(this)
                .execute(new DialogCallback<Goods2>(this,Goods2.class) {

                    @Override
                    public void onSuccess(Response<Goods2> response) {

                        Goods2 data=response.body();
                        if (data!=null){
                            if(data.isStatus()){
                                if (data.getData()!=null){
                                    List<Goods2.DataBean.GoodsListBean> goodsList = data.getData().getGoodsList();
                                    // A page-1 response replaces the list contents, while later
                                    // pages are appended.
                                    if(pageInde==1){
                                        mData.clear();
                                    }
                                    // A null or empty page shows "no more goods" but still
                                    // advances pageInde. The next load-more then asks for the page
                                    // after it.
                                    if(goodsList!=null&&goodsList.size()>0){
                                        mData.addAll(goodsList);
                                    }else{
                                        Toast.makeText(DuiPinApplication.getContext(),"没有更多商品",Toast.LENGTH_SHORT).show();
                                    }
                                    // The adapter is notified after every page-1 clear or append,
                                    // so the grid matches mData.
                                    mFooterAdapter.notifyDataSetChanged();
                                    pageInde++;
                                }
                            }else{
                                // When status is false, the server's message is shown and pageInde
                                // stays the same, so the same page is requested again.
                                Toast.makeText(DuiPinApplication.getContext(),""+data.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                            // The indicator is closed here only when the body is non-null.
                            // Otherwise only the timed close from the load-more listener applies.
                            if (mSmartRefreshLayout != null) {
                                mSmartRefreshLayout.finishLoadmore();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<Goods2> response) {
                        super.onError(response);
                        // A failure on the first page shows no toast here. Later pages report the
                        // failure as "no more goods", and pageInde is left unchanged.
                        if(pageInde!=1){
                            Toast.makeText(DuiPinApplication.getContext(),"没有更多商品",Toast.LENGTH_SHORT).show();
                        }
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishLoadmore();
                        }
                    }

                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                // The back icon closes this screen.
                finish();
                break;
        }
    }
}
