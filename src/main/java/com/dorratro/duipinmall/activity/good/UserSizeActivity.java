/*
 * Shows a paged list of the questions users asked about one store, with the store's image and name
 * in the header. The store comes from the StoreBeanimgName intent extra. initData requests page 1,
 * pull-to-refresh requests page 1 again, and load-more requests the next page. Every request goes
 * through questionsList, whose callback hands non-empty pages to setDataList; the shared fields
 * page, tags and listening decide which page is asked for and whether the adapter's rows are
 * replaced or extended. Returning from another activity clears the list and reloads it from page
 * 1.
 */
package com.dorratro.duipinmall.activity.good;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.chat.UserSizeaAdapter;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.AskquestionslistBean;
import com.dorratro.duipinmall.bean.StoreBeanimgName;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;

public class UserSizeActivity extends BaseActivity {
    private TextView mTvName;
    private ImageView mImageUrl;
    private StoreBeanimgName sbn;
    /**
     * True makes setDataList replace the adapter's rows with the next result, and false makes it
     * append them; refresh and initData set it true, load-more sets it false.
     */
    private boolean tags = true;
    private RelativeLayout mRela_back;
    private String store_id;
    /**
     * One-based page number sent with each request; load-more raises it before the call and
     * onError lowers it again when a later page fails.
     */
    private int page;
    private UserSizeaAdapter mUsa;
    private RecyclerView recyView;
    private ProgressBar mPbJiazai;
    /**
     * Stays false until a non-empty page arrives, so a load-more gesture before any data only
     * closes its footer.
     */
    private boolean listening = false;// 初始化布尔值，判断是否加载更多
    private LinearLayout mLine_store_gone;
    private RefreshLayout mRefreshLayout;

    @Override
    public int getLayoutId() {
        setImerisongBar(true);
        setGrent(true);
        return R.layout.activity_user_question_a;
    }

    @Override
    public void initViews() {
        // initData dereferences sbn, so the activity relies on this extra being present.
        Serializable beanimgName = getIntent().getSerializableExtra("StoreBeanimgName");
        if (beanimgName != null) {
            sbn = (StoreBeanimgName) beanimgName;
            store_id = sbn.getStore_id();//店铺id
        }
        mPbJiazai = (ProgressBar) findViewById(R.id.pb_jiazai);
        recyView = (RecyclerView) findViewById(R.id.xrecy_view);
        TextView toolbar_tv_title = ((TextView) findViewById(R.id.toolbar_tv_title));
        toolbar_tv_title.setText("用户提问");
        toolbar_tv_title.setTextColor(Color.parseColor("#FFFFFF"));
        mImageUrl = (ImageView) findViewById(R.id.image_url);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mRela_back = (RelativeLayout) findViewById(R.id.toolbar_iv_back);
        mLine_store_gone = (LinearLayout) findViewById(R.id.line_store_gone);//无数据时显示
        mRefreshLayout = (RefreshLayout) findView(R.id.refreshLayout);
        LinearLayoutManager form = new LinearLayoutManager(this);
        form.setOrientation(LinearLayoutManager.VERTICAL);
        recyView.setLayoutManager(form);
        // The adapter gets the same store bean; its rows are supplied later through setDataList.
        mUsa = new UserSizeaAdapter(this, sbn);
        recyView.setAdapter(mUsa);
    }

    @Override
    public void initListener() {
        mRela_back.setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (EaseCommonUtils.isNetWorkConnected(UserSizeActivity.this)) {
                    tags = true;
                    page = 1;
                    questionsList();
                    // The header closes right away rather than when the answer comes, since
                    // questionsList only starts an asynchronous call.
                    refreshlayout.finishRefresh(00);
                } else {
                    refreshlayout.finishRefresh(00);
                    Toast.makeText(UserSizeActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (!EaseCommonUtils.isNetWorkConnected(UserSizeActivity.this)) {
                    refreshlayout.finishLoadmore(00);
                    Toast.makeText(UserSizeActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    // Example: after page 1 has loaded, listening is true, so page becomes 2 and,
                    // with tags false, the new rows are appended.
                    if (listening) {
                        tags = false;
                        page++;
                        questionsList();
                        refreshlayout.finishLoadmore(00);
                    } else {
                        refreshlayout.finishLoadmore(00);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        Glide.with(this).load(sbn.getStore_img()).into(mImageUrl);//店铺图片
        mTvName.setText(sbn.getStore_name());//店铺名称
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            page = 1;
            tags = true;
            // Only the initial load shows this progress bar; both request callbacks hide it again.
            mPbJiazai.setVisibility(View.VISIBLE);
            questionsList();
        }
    }


    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back: //返回
                onBackPressed();
                finish();
                break;
        }
    }

    /**
     * 查询该店铺中 所有用户提问
     */
    private void questionsList() {
        // The token saved in SPUtils goes into the query string, empty if none is saved; store_id,
        // page and a fixed page size of 10 are added as parameters.
        String url = "http://api.shop.example/?r=evaluate/answer-list&token=" + SPUtils.getString("token", "");
        OkGo.<AskquestionslistBean>get(url)
                .params("store_id", store_id)
                .params("page", page)
                .params("per_page", "10")
                .execute(new DialogCallback<AskquestionslistBean>(UserSizeActivity.this, AskquestionslistBean.class) {
                    @Override
                    public void onSuccess(Response<AskquestionslistBean> response) {
                        mPbJiazai.setVisibility(View.GONE);
                        if (response != null) {
                            AskquestionslistBean body = response.body();
                            // A page counts as data only when status is true and page_data is
                            // non-empty; anything else falls through to the empty-view or no-more
                            // handling below.
                            if (body.isStatus() && body.getData() != null && body.getData().getPage_data().size() > 0) {
                                mLine_store_gone.setVisibility(View.GONE);
                                setDataList(body);
                                return;
                            }
                        }
                        // On page 1 an empty answer means the store has no questions, so the
                        // placeholder layout is shown; on later pages it means the list has ended.
                        if (page == 1) {
                            mLine_store_gone.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(UserSizeActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<AskquestionslistBean> response) {
                        super.onError(response);
                        mPbJiazai.setVisibility(View.GONE);
                        if (page == 1) {
                            mLine_store_gone.setVisibility(View.VISIBLE);
                        } else {
                            // Undoes the increment made by load-more so the next attempt asks for
                            // the same page again.
                            page--;
                        }
                    }
                });
    }

    private void setDataList(AskquestionslistBean body) {
        // Enables load-more from now on.
        listening = true;
        if (tags) {
            mUsa.newData(body.getData().getPage_data());
        } else {
            mUsa.addData(body.getData().getPage_data());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Whatever the result code, the rows are cleared and initData reloads page 1 from the
        // server.
        mUsa.clearDataList();
        Log.i("520it", "UserSizeActivity:resultCode:" + resultCode);
        initData();
    }
}
