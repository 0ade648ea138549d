/*
 * Search screen that shows locally stored search history and server-supplied hot words as tag
 * clouds, and opens SearchResultActivity for the chosen term. initData runs initDb before
 * initHistoryFlowLayout, because the history query it reads is built in initDb. initHttp then
 * fetches hot words asynchronously and builds the hot layout only when the response status is
 * true. Terms typed in the edit box or tapped in the hot cloud are inserted into the HomeSearch
 * table, while tapping a history tag reopens a term without inserting it. When a started result
 * screen returns, onActivityResult rebuilds the history cloud from the database so new rows
 * appear.
 */
package com.dorratro.duipinmall.activity.search;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.HotWord;
import com.dorratro.duipinmall.bean.db.HomeSearch;
import com.dorratro.duipinmall.greendao.DaoSession;
import com.dorratro.duipinmall.greendao.HomeSearchDao;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.Query;

public class SearchActivity extends BaseActivity {
	
	/**
	 * Adapter for the history cloud. It is replaced on every initHistoryFlowLayout call, and the
	 * clear button notifies it after emptying historyTextList.
	 */
	private TagAdapter                             	mTagAdapter;
	private HotWord hotWordBean;
	private EditText                                etSearch;
	private TagFlowLayout                           flHistory;
	private TagFlowLayout                           flHot;
	private TextView mTvBack,mTv_clier;
	private List<HomeSearch>                        historySearchList;
	/**
	 * Text of each history row in query order. The history adapter wraps this list, so tag
	 * positions index into it directly.
	 */
	private List<String>                            historyTextList;
	private List<String>                            hotTextList;
	//数据库队列
	private HomeSearchDao                        homeSearchDao;
	/**
	 * Built once in initDb with ascending Id order, so the lowest ids are listed first. Each
	 * list() call re-reads the table.
	 */
	private Query<HomeSearch>                    homeSearchQuery;
	@Override
	public int getLayoutId() {
		return R.layout.activity_search;
	}
	
	@Override
	public void initViews() {
		etSearch = findView(R.id.search_edt);
		flHistory = findView(R.id.search_history_flow_layout);
		flHot = findView(R.id.search_hot_flow_layout);
		mTvBack = findView(R.id.search_tv_back);
		mTv_clier=  findView(R.id.tv_clier);
	}
	
	@Override
	public void initListener() {
		setOnClick(mTvBack);
		setOnClick(mTv_clier);
		// Any editor action, not only the search key, triggers search. Returning false lets the
		// default handling continue.
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				search();
				return false;
			}
		});
	}
	
	@Override
	public void initData() {
		// initDb must run first, since both the history query and the DAO used by later inserts
		// are set there.
		initDb();
		initHistoryFlowLayout();
		initHttp();
	}
	
	/***
	 * 初始化数据库
	 */
	private void initDb() {
		DaoSession daoSession = ((DuiPinApplication) getApplication()).getDaoSession();
		homeSearchDao = daoSession.getHomeSearchDao();
		homeSearchQuery = homeSearchDao.queryBuilder().orderAsc(HomeSearchDao.Properties.Id).build();
	}
	
	/**
	 * 初始化历史搜索
	 */
	private void initHistoryFlowLayout() {
		final LayoutInflater mInflater = LayoutInflater.from(this);
		
		// 查询数据库显示历史搜索
		historyTextList = queryList();
		
		mTagAdapter = new TagAdapter<String>(historyTextList) {
			@Override
			public View getView(FlowLayout parent, int position, String s) {
				TextView tv = (TextView) mInflater.inflate(R.layout.item_page_search,
						flHistory, false);
				tv.setText(s);
				return tv;
			}
		};

		flHistory.setAdapter(mTagAdapter);
		
		// 历史搜索跳转的点击事件
		flHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
				intent.putExtra("searchText", historyTextList.get(position));
				// Request code 99 is used by all three entry points. onActivityResult ignores it
				// and always rebuilds the history.
				startActivityForResult(intent, 99);
				return true;
			}
		});
	}
	
	/**
	 * 上网请求热词
	 */
	private void initHttp() {
		OkGo.<HotWord>get("http://api.shop.example/?r=index/hot-word")
				.tag(this)
				.execute(new DialogCallback<HotWord>(SearchActivity.this, HotWord.class) {
					@Override
					public void onSuccess(Response<HotWord> response) {
						// A fresh list is built per response. The hot click listener reads this
						// field, so it matches the list given to the adapter.
						hotTextList = new ArrayList<>();
						hotWordBean = response.body();
						
						
						// When status is false, the hot cloud is never given an adapter and stays
						// empty.
						if (hotWordBean.isStatus()) {
							for (int i = 0; i < hotWordBean.getData().size(); i++) {
								String text = hotWordBean.getData().get(i).getKeyword();
								hotTextList.add(text);
							}
							
							System.out.println("hotTextList:" + hotTextList);
							initHotFlowLayout(hotTextList);
						}
						
					}
				});
	}
	
	/***
	 * 初始化HotFlowLayout
	 */
	private void initHotFlowLayout(List<String> listText) {
		LayoutInflater mInflater = LayoutInflater.from(this);
		
		flHot.setAdapter(new TagAdapter<String>(listText) {
			@Override
			public View getView(FlowLayout parent, int position, String s) {
				TextView tv = (TextView) mInflater.inflate(R.layout.item_page_search,
						flHot, false);
				tv.setText(s);
				return tv;
			}
		});

		flHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				// Inserted before launching, with no duplicate check, so tapping the same hot word
				// twice adds two history rows.
				insertHomeSearch(hotTextList.get(position), 1);
				Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
				intent.putExtra("searchText", hotTextList.get(position));
				startActivityForResult(intent, 99);
				return true;
			}
		});
	}
	
	/***
	 * 处理点击
	 */
	@Override
	public void processClick(View v) {
		switch (v.getId()) {
			case R.id.tv_clier:
				// The in-memory list is cleared and redrawn first, then every row is deleted, so
				// the next rebuild also comes back empty.
				historyTextList.clear();
				mTagAdapter.notifyDataChanged();
				homeSearchDao.deleteAll();
				break;
			case R.id.search_tv_back:
				onBackPressed();
				break;
			default:
				break;
		}
	}
	
	/***
	 * 搜索事件
	 */
	public void search() {
		String searchText = etSearch.getText().toString();

		// Only a zero-length string is rejected. A string of spaces passes and is stored as
		// history.
		if (!TextUtils.isEmpty(searchText)) {
			insertHomeSearch(searchText, 1);
			Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
			intent.putExtra("searchText", searchText);
			startActivityForResult(intent, 99);
		} else {
			ToastUtils.showToast(DuiPinApplication.getContext(), "请输入关键字");
		}
	}
	
	/***
	 * 存储搜索操作
	 *
	 * @param type 类型1.主页搜索
	 */
	private void insertHomeSearch(String searchText, int type) {
		// A null id lets the DAO assign the key. The current time in milliseconds is stored with
		// the text and type.
		HomeSearch homeSearch = new HomeSearch(null, searchText, type, System.currentTimeMillis());
		homeSearchDao.insert(homeSearch);
	}
	
	/**
	 * 删除搜索记录
	 */
	private void deleteHomeSearch(int position) {
		homeSearchDao.deleteByKey(new Long(position));
	}

	/**
	 * 删除搜索记录
	 */
	private void updateHomeSearch(int position) {
		homeSearchDao.deleteByKey(new Long(position));
	}
	
	/**
	 * 查询历史搜索
	 */
	private List<String> queryList() {
		// Rows are kept in historySearchList in the same order as the returned text list.
		historySearchList = homeSearchQuery.list();
		List<String> textList = new ArrayList<String>();
		for (int i = 0; i < historySearchList.size(); i++) {
			textList.add(historySearchList.get(i).getSearchText());
		}
		return textList;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Rebuilding creates a new adapter and click listener over freshly queried text, picking
		// up terms inserted by search or hot-tag taps.
		initHistoryFlowLayout();
	}
}
