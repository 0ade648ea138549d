/*
 * Shows a paged list of mall announcements with pull-to-refresh and load-more. The index field is
 * the next page to request. Refresh resets it to 0, and each successful response with a list
 * increments it. Page 0 replaces the list and later pages append to it. The first page's whole
 * response is also cached as JSON in preferences, and the unread-notice flag is cleared. Tapping a
 * row opens WebviewActiviy with type 2, the item's content as the "url" extra and its title.
 */
package com.dorratro.duipinmall.activity.chat;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.ShopPublichBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShopPublishActivity extends BaseActivity {

    private TextView mTvTitle;
    private RecyclerView mRecycleView;
    /**
     * Binds each announcement to a row: title, formatted time and an optional cover image.
     */
    private BaseQuickAdapter<ShopPublichBean.DataBean, BaseViewHolder> mAdapter;
    private List<ShopPublichBean.DataBean> mDatas;
    private SmartRefreshLayout mSmartRefresh;
    /**
     * Page number sent with the next request. Only refresh and a successful response carrying a
     * list change it.
     */
    private int index=0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_publish;
    }

    @Override
    public void initViews() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mSmartRefresh = (SmartRefreshLayout) findViewById(R.id.smart_layout);
        mRecycleView = (RecyclerView) findViewById(R.id.recyclerview);
        mTvTitle.setText("商城公告");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mDatas = new ArrayList<>();
        mRecycleView.setLayoutManager(linearLayoutManager);
        mAdapter = new BaseQuickAdapter<ShopPublichBean.DataBean, BaseViewHolder>(R.layout.item_shop_publish, mDatas) {

            @Override
            protected void convert(BaseViewHolder helper, ShopPublichBean.DataBean item) {
                // A null or empty title shows as an empty string.
                helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());

                String create_time = item.getCreate_time();
                // The time is cleared first because rows are recycled. Without this, a row with no
                // time or an unparsable one could keep an earlier row's time.
                helper.setText(R.id.tv_time, "");
                if(!TextUtils.isEmpty(create_time)){
                    // create_time is in seconds. Appending "000" turns it into milliseconds for
                    // Date, so "1500000000" becomes 1500000000000. A value that fails to parse
                    // leaves the time view empty.
                    String  s = create_time + "000";
                    try {
                        Long aLong = Long.valueOf(s);
                        // 时间戳转换成时间
                        Date date = new Date(aLong);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String format = sdf.format(date);
                        helper.setText(R.id.tv_time, "" + format);
                    } catch (Exception e) {

                    }
                }

                // The cover is shown only when non-empty and hidden otherwise, so a recycled row
                // does not keep an old image.
                ImageView img = helper.getView(R.id.iv_headimg);

                String cover_img = item.getCover_img();

                if(!TextUtils.isEmpty(cover_img)){
                    img.setVisibility(View.VISIBLE);
                    // A cover path without "http" gets a fixed image-host prefix. Any value
                    // containing "http" is loaded as it is.
                    Glide.with(mContext).load((cover_img.contains("http") ? "" : "http://img.shop.example/") + cover_img).into(img);
                }else{
                    img.setVisibility(View.GONE);
                }
            }
        };
        // The adapter shows this view while mDatas has no items.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null, false);
        mAdapter.setEmptyView(emptyView);
        mRecycleView.setAdapter(mAdapter);
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts over from page 0. The page-0 response then clears mDatas before
                // adding its items.
                index=0;
                getNetData();
            }
        });
        mSmartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more requests the current index without changing it. After a failed or
                // list-less response the index is unchanged, so the next load-more asks for the
                // same page again.
                getNetData();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("type", 2);
                // Reads from mDatas, the same list the adapter displays, so the position lines up
                // with the tapped row.
                intent.putExtra("url", mDatas.get(position).getContent());
                intent.putExtra("title", mDatas.get(position).getTitle());
                intent.setClass(ShopPublishActivity.this, WebviewActiviy.class);
                startActivity(intent);
            }
        });
        // The first load runs from initViews with index 0, which fills the list and writes the
        // cache.
        getNetData();

    }





    @Override
    public void initListener() {


        setOnClick(findViewById(R.id.iv_back));
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
    /**
     * Requests the page given by index. DialogCallback turns the body into a ShopPublichBean.
     */
    public void getNetData() {

        OkGo.<ShopPublichBean>get("http://api.shop.example/?r=appinfo/get-article")
          .params("type","14827535860392070000")
          .params("page",index)
          .execute(new DialogCallback<ShopPublichBean>(this,ShopPublichBean.class) {
              @Override
              public void onSuccess(Response<ShopPublichBean> response) {
                  // Both indicators are stopped before any check, so refresh and load-more always
                  // end, whatever the body holds.
                  mSmartRefresh.finishRefresh();
                  mSmartRefresh.finishLoadmore();
                  if(response!=null){
                      ShopPublichBean body = response.body();
                      if(body!=null){
                          if(body.isStatus()){
                              List<ShopPublichBean.DataBean> data = body.getData();
                              // The cache write depends only on a true status at page 0, so it
                              // happens even when the data list is null.
                              if(index==0){
                                  Gson gson=new Gson();
                                  String s = gson.toJson(body);
                                  SPUtils.putString("public_circle_notice",s);
                                  SPUtils.putBoolean("has_un_readnotice",false);
                              }
                              if(data!=null){
                                  if(index==0){
                                    // Only page 0 clears the list. Later pages append.
                                    mDatas.clear();
                                  }
                                  mDatas.addAll(data);
                                  mAdapter.notifyDataSetChanged();
                                  // The index advances after any non-null list, even an empty one.
                                  index++;
                              }

                          }else{
                              // A false status shows the server's message, and the list and index
                              // stay unchanged.
                              Toast.makeText(ShopPublishActivity.this,body.getMsg(),Toast.LENGTH_SHORT).show();
                          }
                      }else{
                          Toast.makeText(ShopPublishActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
                      }
                  }
              }

              // On failure both indicators stop and mPromptDialog is dismissed if set. The list
              // and index stay as they were.
              @Override
              public void onError(Response<ShopPublichBean> response) {
                  super.onError(response);
                  mSmartRefresh.finishRefresh();
                  mSmartRefresh.finishLoadmore();
                  if (mPromptDialog!=null)
                      mPromptDialog.dismiss();
              }
          });

    }


}
