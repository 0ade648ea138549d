/*
 * Private chat screen with a list of names, a header row linking to the friends circle and the
 * message center, a search box, and top-bar buttons for adding friends and opening the friends
 * list. mDatas holds the full set of names, while the adapter shows mSearchResultList, which is
 * rebuilt from mDatas on every text change. Clicks on the back button, the top-bar buttons and the
 * header rows all go through processClick by view id.
 */
package com.dorratro.duipinmall.activity.chat;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.circlefirends.MyCircliFirendsActivity2;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.utils.Trans2PinYinUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 私聊列表
 */

public class PrivateChatListActivity extends BaseActivity {

    private TextView mTvTitle;
    private ImageView mIvBack;
    private TextView mTvRight;
    private TextView mTvRight2;
    private EditText mEdtSrarch;
    private View headerView;
    private RecyclerView mRecycleView;
    private BaseQuickAdapter mAdapter;
    /**
     * Full source list that searches filter from; it is never shown directly.
     */
    private List<String> mDatas;
    private TextView mTvSeearchHint;
    /**
     * Backing list of the adapter, so clearing it, refilling it and then notifying the adapter
     * changes what the rows show.
     */
    private List<String> mSearchResultList;
    private SmartRefreshLayout mRefreshOrderlist;


    @Override
    public int getLayoutId() {
        return R.layout.activity_private_chatlist;
    }

    @Override
    public void initViews() {
        mDatas = new ArrayList<>();
        mSearchResultList = new ArrayList<>();

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mTvRight2 = (TextView) findViewById(R.id.tv_right_2);
        // Made visible here; its click opens the friends list.
        mTvRight2.setVisibility(View.VISIBLE);
        mTvTitle.setText("私聊");
        mSearchResultList.addAll(mDatas);
        mTvSeearchHint = (TextView) findViewById(R.id.tv_search_hint);
        mRefreshOrderlist = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Inflated without a parent and attached with addHeaderView, so its rows are handled
        // through the ids registered in initListener rather than through the item click listener.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_chat_list_head, null);
        mRecycleView = (RecyclerView) findViewById(R.id.recycleview);
        mEdtSrarch = (EditText) findViewById(R.id.edt_search);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_private_chat_list, mSearchResultList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_name, item);

            }
        });

        mAdapter.addHeaderView(headerView);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
        setOnClick(mTvRight);
        // Looked up again by id; this is the same view as mTvRight2.
        setOnClick(findViewById(R.id.tv_right_2));
        setOnClick(headerView.findViewById(R.id.rlt_firends_circle));
        setOnClick(headerView.findViewById(R.id.rlt_message_center));

        // Refresh and load-more both close their indicators at once without loading anything.
        mRefreshOrderlist.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                mRefreshOrderlist.finishRefresh();
            }
        });

        mRefreshOrderlist.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh();
                mRefreshOrderlist.finishLoadmore();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        mEdtSrarch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The hint hides as soon as the text has one or more characters. Empty text
                // shows it.
                if (charSequence.toString().length() > 0) {
                    mTvSeearchHint.setVisibility(View.GONE);
                } else {
                    mTvSeearchHint.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each change rebuilds the results: an entry stays if the typed text occurs in its
                // Trans2PinYinUtil string or in the name itself. Empty text matches every entry
                // because contains("") is true, so clearing the box restores the full list.
                // Matching is case-sensitive.
                mSearchResultList.clear();
                for (String model : mDatas) {
                    String pinyin = Trans2PinYinUtil.trans2PinYin(model);
                    if (pinyin.contains(editable.toString()) || model.contains(editable.toString())) {
                        mSearchResultList.add(model);
                    }
                }

                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {

        // Views registered with setOnClick in initListener, including the header rows, arrive
        // here, and an id without a case does nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                Intent intent1 = new Intent();
                intent1.setClass(this, AddFirendsActiviy.class);
                startActivity(intent1);
                break;
            case R.id.tv_right_2:
                Intent intent2 = new Intent();
                intent2.setClass(this, MyFirendsListActivity.class);
                startActivity(intent2);
                break;
            case R.id.rlt_firends_circle:
                Intent intent3 = new Intent();
                intent3.setClass(this, MyCircliFirendsActivity2.class);
                startActivity(intent3);
                break;

            default:
                break;
        }
    }
}
