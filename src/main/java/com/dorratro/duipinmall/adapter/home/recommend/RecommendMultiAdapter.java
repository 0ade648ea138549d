/*
 * Drives the home recommendation feed, where each RecommendMultiple row is either a grid of four
 * theme images or an activity block whose goods are fetched from the server when the row is bound.
 * BaseMultiItemQuickAdapter maps each row's item type to a layout, and convert fills the holder
 * for that type. Theme images and the activity banner open GoodListActivity with a title and an
 * Aid, and goods in an activity block open NewGoodsDetailActivity. Activity rows tag their holder
 * with the bound row so that a late network reply can tell whether the view now shows another row.
 */
package com.dorratro.duipinmall.adapter.home.recommend;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.NewGoodsDetailActivity;
import com.dorratro.duipinmall.activity.recommend.GoodListActivity;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.bean.RMImageBean;
import com.dorratro.duipinmall.bean.RecommendClassify;
import com.dorratro.duipinmall.bean.RecommendMultiple;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.vholder.RecommendMultiVHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class RecommendMultiAdapter extends BaseMultiItemQuickAdapter<RecommendMultiple, RecommendMultiVHolder> {

    private static boolean tga = true;

    /**
     * Each RecommendMultiple should report 1 or 2 as its item type, because only these two types
     * are mapped to layouts.
     */
    public RecommendMultiAdapter(List<RecommendMultiple> data) {
        super(data);
        // 1: image theme, 2: activity
        addItemType(1, R.layout.item_recommend_theme);
        addItemType(2, R.layout.item_recommend_activity);
    }

    @Override
    protected void convert(final RecommendMultiVHolder holder, final RecommendMultiple data) {
        // Branches on the view type that the library derived from the row's item type.
        switch (holder.getItemViewType()) {
            case 1:
                // A theme row must carry at least four images, because indices 0 to 3 are read
                // below; a null first entry skips both image loading and click setup.
                RMImageBean rmImageBean = data.getRmImageBeanList().get(0);

                if (rmImageBean != null) {
                    Glide.with(mContext).load(data.getRmImageBeanList().get(0).getImage()).placeholder(R.drawable.ic_default).into(holder.mIvTheme01);
                    Glide.with(mContext).load(data.getRmImageBeanList().get(1).getImage()).placeholder(R.drawable.ic_default).into(holder.mIvTheme02);
                    Glide.with(mContext).load(data.getRmImageBeanList().get(2).getImage()).placeholder(R.drawable.ic_default).into(holder.mIvTheme03);
                    Glide.with(mContext).load(data.getRmImageBeanList().get(3).getImage()).placeholder(R.drawable.ic_default).into(holder.mIvTheme04);


                    // The title is captured once and passed to every image's click target, so all
                    // four images open GoodListActivity with the same title but each with its own
                    // Aid.
                    final String title = data.getTitle();
                    holder.mIvTheme01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The Aid is read when the image is clicked, not at bind time, so it
                            // comes from the list as it is at that moment.
                            String Aid = data.getRmImageBeanList().get(0).getAid();

                            Intent goodListIntent = new Intent(mContext, GoodListActivity.class);
                            goodListIntent.putExtra("title", title);
                            goodListIntent.putExtra("Aid", Aid);
                            mContext.startActivity(goodListIntent);

                        }
                    });
                    holder.mIvTheme02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String Aid = data.getRmImageBeanList().get(1).getAid();

                            Intent goodListIntent = new Intent(mContext, GoodListActivity.class);
                            goodListIntent.putExtra("title", title);
                            goodListIntent.putExtra("Aid", Aid);
                            mContext.startActivity(goodListIntent);

                        }
                    });
                    holder.mIvTheme03.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String Aid = data.getRmImageBeanList().get(2).getAid();

                            Intent goodListIntent = new Intent(mContext, GoodListActivity.class);
                            goodListIntent.putExtra("title", title);
                            goodListIntent.putExtra("Aid", Aid);
                            mContext.startActivity(goodListIntent);
                        }
                    });
                    holder.mIvTheme04.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String Aid = data.getRmImageBeanList().get(3).getAid();

                            Intent goodListIntent = new Intent(mContext, GoodListActivity.class);
                            goodListIntent.putExtra("title", title);
                            goodListIntent.putExtra("Aid", Aid);
                            mContext.startActivity(goodListIntent);
                        }
                    });


                }
                break;
            case 2:

                Log.i("520it", "11111111" + data.getImage());
                // Tagging the reused item view with this row records which data the view currently
                // shows; the reply below checks against it.
                holder.itemView.setTag(data);

                // Requests the first page of up to 12 goods for the activity whose id is the row's
                // url. tag(this) groups every request from this adapter so that OkGo can cancel
                // them together by that tag.
                OkGo.<RecommendClassify>get("http://api.shop.example/?r=index/activity-info")
                        .params("Aid", data.getUrl())
                        .params("page", "1")
                        .params("listRows", "12")
                        .tag(this)
                        .execute(new DialogCallback<RecommendClassify>(mContext, RecommendClassify.class) {
                            @Override
                            public void onSuccess(Response<RecommendClassify> response) {
                                // If scrolling rebound the holder to another row while the request
                                // was running, the reply is dropped so it cannot paint old goods
                                // over the new row. Example: row A's reply arrives after the
                                // holder was reused for row B; the tag is now B, so A's data is
                                // ignored.
                                if (holder.itemView.getTag() != data) {
                                    return;
                                }
                                final RecommendClassify rcb = response.body();
                                // The banner becomes visible only after data arrives.
                                holder.mIvBanner.setVisibility(View.VISIBLE);
                                Glide.with(mContext).load(data.getImage()).crossFade().into(holder.mIvBanner);


                                // Builds a new goods strip from the reply on each successful bind.
                                initActivityData(holder, rcb);

                                holder.mIvBanner.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent goodListIntent = new Intent(mContext, GoodListActivity.class);
                                        // The banner's title comes from the reply, while its Aid
                                        // is the row's url, the same id sent in the request.
                                        goodListIntent.putExtra("title", rcb.getData().getName());
                                        goodListIntent.putExtra("Aid", data.getUrl());
                                        mContext.startActivity(goodListIntent);
                                    }
                                });

                            }

                            @Override
                            public void onCacheSuccess(Response<RecommendClassify> response) {
                                super.onCacheSuccess(response);
                                onSuccess(response);
                            }

                            @Override
                            public void onError(Response<RecommendClassify> response) {
                                super.onError(response);
                            }
                        });
                break;
        }
    }

    /**
     * Puts the reply's goods into the holder's nested RecyclerView as a horizontal strip and sends
     * item clicks to the goods detail screen. It runs only after onSuccess has confirmed the
     * holder still shows the same row.
     */
    private void initActivityData(RecommendMultiVHolder holder, final RecommendClassify rcb) {
        RecommendGoodAdapter goodAdapter = new RecommendGoodAdapter(R.layout.item_recommend_good
                , rcb.getData().getGoodsList());

        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        // Orientation is set before the manager is attached, so the strip scrolls sideways.
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);

        holder.mRVRClassify.setLayoutManager(lm);
        holder.mRVRClassify.setAdapter(goodAdapter);

        goodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked entry is read from the adapter's current data at the clicked
                // position.
                RecommendClassify.DataBean.GoodsListBean goodsListBean = (RecommendClassify.DataBean.GoodsListBean) adapter.getData().get(position);
                // Both extras carry the entry's model id.
                String goodId = goodsListBean.getModel_id();
                String model_id = goodsListBean.getModel_id();
                Intent i = new Intent(BaseApplication.getContext(), NewGoodsDetailActivity.class);
                i.putExtra("goodId", goodId);
                i.putExtra("model_id", model_id);
                mContext.startActivity(i);
            }
        });

    }
}
