/*
 * Shows the consumption red-packet screen. The amount passed as the "cash" extra decides which of
 * two containers is visible. Below them, a two-column grid lists recommended goods fetched for the
 * "order_id" extra. Fetched goods are added to mData, the list handed to FooterGoodsAdapter2, and
 * the adapter is then notified. Tapping a grid item opens NewGoodsDetailActivity for that item,
 * and the toolbar back view closes the screen.
 */
package com.dorratro.duipinmall.activity.welcome;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.NewGoodsDetailActivity;
import com.dorratro.duipinmall.adapter.good.FooterGoodsAdapter2;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.NewTuijianBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费红包页面
 *
 **/
public class ConsumptionRedenveloActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private TextView tvtitle;
    private FooterGoodsAdapter2 mFooterAdapter;
    private List<NewTuijianBean.DataBean.ListBean> mData;
    /**
     * Page counter. At 1, the next result replaces mData; each successful load increments it, so a
     * later load appends. For example, 1 → clear and fill, then 2 → append.
     */
    private int pageInde = 1;
    private TextView redBao;
    private String order_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_consumption;
    }

    @Override
    public void initViews() {
        // mData must exist before the adapter is built below, because the adapter is constructed
        // with it.
        mData = new ArrayList<>();
        tvtitle = (TextView) findView(R.id.toolbar_tv_title);
        redBao = (TextView) findView(R.id.tv_cons_red_bao);
        mRecyclerView = (RecyclerView) findView(R.id.recy_consumption);
        //初始化RecyclerView——footer猜你喜欢（1.设置Layout方向；2设置adapter）
        //创建适配器
        if (mFooterAdapter == null) {
            mFooterAdapter = new FooterGoodsAdapter2(R.layout.item_footer_good, mData);
            View goodsEmptyView = LayoutInflater.from(this).inflate(R.layout.head_empty_goods, null, false);
            View tvEmpty =  goodsEmptyView.findViewById(R.id.llt_notexit);
            tvEmpty.setVisibility(View.GONE);
            // Two columns, filled left then right, row by row.
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            mRecyclerView.setAdapter(mFooterAdapter);
            //底部条目点击事件
            mFooterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //进入商品详情界面
                    NewTuijianBean.DataBean.ListBean Good = (NewTuijianBean.DataBean.ListBean) adapter.getData().get(position);
                    // The item is read from the adapter's own data at the tapped position; both
                    // extras carry its model id.
                    String goodId = Good.getModel_id();
                    String model_id = Good.getModel_id();
                    Intent i = new Intent(ConsumptionRedenveloActivity.this, NewGoodsDetailActivity.class);
                    i.putExtra("goodId", goodId);
                    i.putExtra("model_id", model_id);
                    startActivity(i);
                }
            });
        }
    }

    @Override
    public void initListener() {
        findView(R.id.toolbar_iv_back).setOnClickListener(this);
    }

    @Override
    public void initData() {
        tvtitle.setText("品兑红包");
        //从Intent获取红包金额
        double cash = getIntent().getDoubleExtra("cash", -1);
        order_id = getIntent().getStringExtra("order_id");
        if(cash<=0){
            findView(R.id.ll_container_zho).setVisibility(View.GONE);
            findView(R.id.ll_container_no).setVisibility(View.VISIBLE);
        }else{
            findView(R.id.ll_container_zho).setVisibility(View.VISIBLE);
            findView(R.id.ll_container_no).setVisibility(View.GONE);
            // cash+"" uses Java's double formatting, so an amount of 5 shows as "5.0".
            redBao.setText(cash+"");
        }
        GuessLike2();

    }
    /**
     * 获得其余推荐商品
     */
    private void GuessLike2() {
        // A missing order_id is sent as the literal "undefined". Tagging the request with this
        // activity lets OkGo cancel it by that tag.
        OkGo.<NewTuijianBean>get("http://shop.example/?r=goods/xcx-goods")
                .params("order_id", order_id != null ? order_id : "undefined")
                .tag(this)
                .execute(new DialogCallback<NewTuijianBean>(this, NewTuijianBean.class) {
                    @Override
                    public void onSuccess(Response<NewTuijianBean> response) {

                        NewTuijianBean data = response.body();
                        // Each level is checked before use; a false status shows the server
                        // message as a toast using the application context.
                        if (data != null) {
                            if (data.isStatus()) {
                                if (data.getData() != null) {
                                    List<NewTuijianBean.DataBean.ListBean> goodsList = data.getData().getList();
                                    // Only the first page clears old items; later pages add to
                                    // them.
                                    if (pageInde == 1) {
                                        mData.clear();
                                    }
                                    mData.addAll(goodsList);
                                    mFooterAdapter.notifyDataSetChanged();
                                    pageInde = pageInde + 1;
                                }
                            } else {
                                Toast.makeText(DuiPinApplication.getContext(), "" + data.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<NewTuijianBean> response) {
                        super.onCacheSuccess(response);
                        // A cached response goes through the same onSuccess path, so cached goods
                        // fill the grid and advance pageInde. A network success arriving after it
                        // would then append rather than replace.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<NewTuijianBean> response) {
                        super.onError(response);
                    }
                });
    }
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                // Closes the screen directly, without onBackPressed.
                finish();
                break;
            default:
                break;
        }
    }
}
