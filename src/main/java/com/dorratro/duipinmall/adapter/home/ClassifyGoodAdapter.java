/*
 * Each RMImageBean row shows a banner image and sends a GET for that entry's activity info: page 1
 * with 12 goods, keyed by the aid. When the reply arrives, the banner's click opens a goods list
 * titled with the activity name, and a horizontal nested list of the activity's goods is filled.
 * The item view's tag holds the bound bean so that a late reply for a recycled row can be dropped.
 * Cached replies go through the same path as network replies.
 */
package com.dorratro.duipinmall.adapter.home;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.NewGoodsDetailActivity;
import com.dorratro.duipinmall.activity.recommend.GoodListActivity;
import com.dorratro.duipinmall.adapter.home.recommend.RecommendGoodAdapter;
import com.dorratro.duipinmall.bean.RMImageBean;
import com.dorratro.duipinmall.bean.RecommendClassify;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.vholder.MainClassifyGoodVHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.List;

public class ClassifyGoodAdapter extends BaseQuickAdapter<RMImageBean, MainClassifyGoodVHolder> {

    public ClassifyGoodAdapter(@LayoutRes int layoutResId, @Nullable List<RMImageBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(final MainClassifyGoodVHolder holder, final RMImageBean data) {

        Glide.with(mContext)
                .load(data.getImage())
                .placeholder(R.drawable.ic_default)
                .into(holder.mIvClassifyBanner);

        // Marks which bean this holder currently shows. A recycled holder gets a new tag before
        // its own request, so the check in onSuccess turns away the older reply.
        holder.itemView.setTag(data);
        String aid = data.getAid();
        // Tagging the request with the adapter lets OkGo cancel all of this adapter's requests by
        // that one tag.
        GetRequest<RecommendClassify> request = OkGo.<RecommendClassify>get("http://api.store.example/?r=index/activity-info")
                .params("Aid", aid)
                .params("page", "1")
                .params("listRows", "12")
                .tag(this);


        request.execute(new DialogCallback<RecommendClassify>(mContext, RecommendClassify.class) {
            @Override
            public void onSuccess(Response<RecommendClassify> response) {
                // The comparison is by identity, not equals, so only the exact bean bound last
                // counts.
                if (holder.itemView.getTag() != data) {
                    return;
                }
                RecommendClassify rcb = response.body();
                // The title is made final so the click listener can still read it after this
                // callback returns.
                final String title = rcb.getData().getName();
                holder.mIvClassifyBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent goodListIntent = new Intent(mContext, GoodListActivity.class);
                        goodListIntent.putExtra("title", title);
                        goodListIntent.putExtra("Aid", data.getAid());
                        mContext.startActivity(goodListIntent);
                    }
                });
                initActivityData(holder,rcb);
            }

            @Override
            public void onCacheSuccess(Response<RecommendClassify> response) {
                super.onCacheSuccess(response);
                // Cached data is handled like a fresh reply, so the banner and goods can appear
                // before the network answers. For one bind, onSuccess may then run twice, and each
                // run replaces the click listener and the nested adapter.
                onSuccess(response);
            }

            @Override
            public void onError(Response<RecommendClassify> response) {
                super.onError(response);
            }
        });
    }


    /**
     * 初始化活动数据
     *
     * @param holder
     * @param rcb 活动商品数据
     */
    private void initActivityData(MainClassifyGoodVHolder holder, RecommendClassify rcb) {
        //活动数据初始化
        RecommendGoodAdapter goodAdapter = new RecommendGoodAdapter(R.layout.item_recommend_good, rcb.getData().getGoodsList());
        // A new horizontal layout manager and adapter are made on each call, replacing those from
        // any earlier bind of this holder.
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.mRvClassifyGood.setLayoutManager(lm);
        holder.mRvClassifyGood.setAdapter(goodAdapter);
        goodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked entry is read from the nested adapter's own data, not from the outer
                // list.
                RecommendClassify.DataBean.GoodsListBean goodsListBean = (RecommendClassify.DataBean.GoodsListBean) adapter.getData().get(position);
                String goodId = goodsListBean.getModel_id();
                String model_id = goodsListBean.getModel_id();
                Intent i = new Intent(mContext,NewGoodsDetailActivity.class);
                i.putExtra("goodId",goodId);
                i.putExtra("model_id",model_id);
                mContext.startActivity(i);
            }
        });
    }
}
