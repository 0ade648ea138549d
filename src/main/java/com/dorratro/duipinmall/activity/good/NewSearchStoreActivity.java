/*
 * Runs a search screen that sends a query either to a goods result list or to a store list,
 * depending on the selected tab. Past queries are kept in a greenDAO table and shown as tags in a
 * flow layout. Each tag's state is kept in mMap by position: true means a tap searches again, and
 * false, set by a long press, means a tap deletes that entry. onCreate binds views first, then
 * listeners, then opens the DAO and builds the query, and only then reads history, because each
 * step uses fields set by the one before. A hot-word request, made only when the network is up,
 * collects keywords into mLists.
 */
package com.dorratro.duipinmall.activity.good;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidkun.xtablayout.XTabLayout;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.bean.HotWord;
import com.dorratro.duipinmall.bean.db.HomeSearch;
import com.dorratro.duipinmall.greendao.DaoSession;
import com.dorratro.duipinmall.greendao.HomeSearchDao;
import com.dorratro.duipinmall.mall.ui.MyStoreLists;
import com.dorratro.duipinmall.mall.ui.SearchListActivity;
import com.dorratro.duipinmall.okgo.JsonCallback;
import com.dorratro.duipinmall.utils.ToastUtils;
import com.dorratro.duipinmall.widget.CleartextEditText;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.Query;

public class NewSearchStoreActivity extends FragmentActivity implements View.OnClickListener {

    private CleartextEditText mSearchEdt;
    private TextView mSearchTvBack;
    private XTabLayout mTablayout;

    /**
     * Read only by goIntent, which starts a screen only for 0 or 1.
     */
    private int selectedTabPosition; //选中tab位置 0.商品 1.店铺
    private ImageView mIv;
    private TagFlowLayout mTagFlowLayout;
    private TagFlowLayout mTagFlowLayout1;
    private TagAdapter<HomeSearch> mTagAdapterB;
    private TagAdapter<String> mTagAdapterA;

    private List<Boolean> mList;
    private List<String> mLists;
    /**
     * Keys are positions in historySearchList. initMap rebuilds it after every removal, so the
     * keys stay 0 to size-1 and each tag's lookup finds an entry.
     */
    private HashMap<Integer,Boolean> mMap;

    private HomeSearchDao homeSearchDao;
    private Query<HomeSearch> homeSearchQuery;

    private List<HomeSearch> historySearchList;

    private String[] titles = {"商品", "店铺"};
    private Fragment mFragment;

    private ImageView mTv_clier;
    private TextView mTv_record;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_search_s);

        // The order matters: initListening needs the views from initView, and
        // initHistoryFlowLayout needs homeSearchDao and homeSearchQuery from initDb.
        initView();
        initListening();
        initDb();
        initHistoryFlowLayout();
    }

    /**
     * Shows the tv_record view only while the history is empty. It needs historySearchList to be
     * set already, so it runs only after initHistoryFlowLayout has read it.
     */
    private void judgeGone(){
        if(historySearchList.size() == 0){
            mTv_record.setVisibility(View.VISIBLE);
        }else {
            mTv_record.setVisibility(View.GONE);
        }
    }

    private void initHistoryFlowLayout() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        // Each list() call re-reads the table, oldest id first, so the tags follow the order in
        // which searches were saved.
        historySearchList = homeSearchQuery.list();
        initMap(historySearchList);
        judgeGone();
        mTagAdapterB = new TagAdapter<HomeSearch>(historySearchList) {

            @Override
            public View getView(FlowLayout parent, final int position, HomeSearch bean) {
                View tv = mInflater.inflate(R.layout.item_page_searchs,
                        mTagFlowLayout, false);
                TextView tvxt = (TextView) tv.findViewById(R.id.tv);
                tvxt.setText(historySearchList.get(position).getSearchText());

                // The field is reassigned for every inflated tag and ends up holding the last one.
                // Visibility is set per tag from that tag's own mMap flag.
                mIv = (ImageView) tv.findViewById(R.id.iv);

                // The flag is unboxed here, which relies on initMap having put a key for every
                // position in the list.
                if (!mMap.get(position)) {
                    mIv.setVisibility(View.VISIBLE);
                } else {
                    mIv.setVisibility(View.GONE);
                }

                tvxt.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Only a true flag flips to false. notifyDataChanged then redraws every
                        // tag, so this one shows its icon.
                        if (mMap.get(position)) {
                            // 长按进入删除状态
                            mMap.put(position, false);
                        }
                        notifyDataChanged();
                        return false;
                    }
                });

                tvxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Delete path, for example: history [a,b,c], long-press b giving
                        // {0:true,1:false,2:true}, then tap b. Index 1 is removed and the map
                        // becomes {0:true,1:true}, so every tag leaves delete mode. The row is
                        // then deleted by its id.
                        if (!mMap.get(position)) {
                            HomeSearch homeSearch = historySearchList.get(position);
                            // The entry must be removed before initMap, because initMap sizes the
                            // map from the list as it stands.
                            historySearchList.remove(position);
                            initMap(historySearchList);
                            notifyDataChanged();
                            Long aLong = homeSearch.getId();
                            homeSearchDao.deleteByKey(aLong);
                            judgeGone();
                        } else {
                            // Normal mode runs the search again in the currently selected tab. It
                            // goes straight to goIntent, so nothing is inserted into history.
                            goIntent(historySearchList.get(position).getSearchText());
                        }
                    }
                });
                return tv;
            }
        };
        //数据填充
        mTagFlowLayout.setAdapter(mTagAdapterB);
        //热门搜索数据
        initHttp();
    }

    private void initDb() {
        DuiPinApplication application = (DuiPinApplication) getApplication();
        DaoSession daoSession = application.getDaoSession();
        homeSearchDao = daoSession.getHomeSearchDao();
        //根据id排序
        homeSearchQuery = homeSearchDao.queryBuilder().orderAsc(HomeSearchDao.Properties.Id).build();

    }

    private void initListening() {
        mSearchTvBack.setOnClickListener(this);
        // 监听软键盘
        mSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, Enter included, triggers a search, and returning true
                // consumes it. A hardware key's release is consumed without a second search.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                search();
                return true;
            }
        });

        mTablayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Only stores the position, so later searches go to the right screen. Switching
                // tabs does not rerun the current query.
                selectedTabPosition = mTablayout.getSelectedTabPosition();
                Log.i("520it", "selectedTabPosition:" + selectedTabPosition);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });

        mSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.i("afterTextChanged", editable.toString());
                // Caps input at 20 characters: pasting 25 keeps the first 20. The delete fires
                // this watcher again, but then the length is 20 and nothing more is cut.
                if (editable.length() > 20) {
                    editable.delete(20, editable.length());
                }
            }
        });
        mTv_clier.setOnClickListener(this);
    }

    private void initHttp() { //热门搜索
        //判断网络是否可用
        boolean connected = EaseCommonUtils.isNetWorkConnected(this);
        // When offline, only a toast is shown and mLists keeps its previous value, null on first
        // load.
        if (!connected) {
            Toast.makeText(this,"网络异常",Toast.LENGTH_SHORT).show();
        } else {
            http();
        }
    }

    private void http() { //热门搜索
        OkGo.<HotWord>get("http://shop.example/?r=index/hot-word&type=2")
                .execute(new JsonCallback<HotWord>(HotWord.class) {
                    @Override
                    public void onSuccess(Response<HotWord> response) {
                        // The list is rebuilt only for a non-null response whose status is true.
                        // An empty data list leaves mLists as a new empty list.
                        if (response != null) {
                            final HotWord hotWordBean = response.body();

                            if (hotWordBean.isStatus()) {
                                //热搜
                                mLists = new ArrayList<>();

                                if (hotWordBean.getData().size() > 0) {
                                    for (int i = 0; i < hotWordBean.getData().size(); i++) {
                                        String text = hotWordBean.getData().get(i).getKeyword();
                                        mLists.add(text);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<HotWord> response) {
                        super.onError(response);
                    }
                });
    }

    private void initView() {
        mSearchEdt = (CleartextEditText) findViewById(R.id.search_edt);
        mSearchTvBack = (TextView) findViewById(R.id.search_tv_back);
        mTablayout = (XTabLayout) findViewById(R.id.tablayout);
        mTagFlowLayout = (TagFlowLayout) findViewById(R.id.search_history_flow_layout);
        mTagFlowLayout1 = (TagFlowLayout) findViewById(R.id.search_hot_flow_layout);

        mTv_clier = (ImageView) findViewById(R.id.tv_clier);
        mTv_record = (TextView) findViewById(R.id.tv_record);
        //给TabLayout添加选项卡
        mTablayout.addTab(mTablayout.newTab().setText(titles[0]));
        mTablayout.addTab(mTablayout.newTab().setText(titles[1]));
        // Reads the position right after adding the tabs, so goIntent has a value before any tab
        // event fires.
        selectedTabPosition = mTablayout.getSelectedTabPosition();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clier://清空
                // Clears the flags, the in-memory list and the whole table together, then redraws
                // the adapter. This keeps the tags, mMap and the database in step.
                mMap.clear();
                mTv_record.setVisibility(View.VISIBLE);
                historySearchList.clear();
                mTagAdapterB.notifyDataChanged();
                homeSearchDao.deleteAll();
                break;
            case R.id.search_tv_back://取消
                onBackPressed();
                finish();
                break;
        }
    }

    /**
     * Every flag starts true, meaning normal mode, so any delete mode is dropped whenever the map
     * is rebuilt.
     */
    private void initMap(List<HomeSearch> lists) {
        mMap = new HashMap<>();
        for (int i = 0; i < lists.size(); i++) {
            mMap.put(i, true);
        }
    }

    //搜索
    public void search() {
        String searchText = mSearchEdt.getText().toString();
        // Trimmed text is used for the empty check and for the duplicate check, but the untrimmed
        // text is what gets launched. For example, " shoes " is saved as "shoes" but sent as "
        // shoes ".
        if (!TextUtils.isEmpty(searchText.trim())) {
            boolean query = queryList(searchText.trim());
            if (query) {
                // Stores type 1 and the current time in milliseconds. historySearchList is not
                // changed here, so the tags show the new row only when initHistoryFlowLayout reads
                // the table again.
                insertHomeSearch(searchText.trim(), 1);
            }
            goIntent(searchText);
        } else {
            ToastUtils.showToast(DuiPinApplication.getContext(), "请输入关键字");
        }
    }

    private void goIntent(String searchText) {
        switch (selectedTabPosition) {
            case 0: //商品
                startIntent(searchText,SearchListActivity.class);
                break;
            case 1: //店铺
                startIntent(searchText,MyStoreLists.class);
                break;
        }
    }

    /**
     * Passes the fixed "tag" extra and the query under "searchText", and starts the screen with
     * request code 99.
     */
    public void startIntent(String searchText, Class clazz) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("tag", "搜索");
        intent.putExtra("searchText", searchText);
        startActivityForResult(intent, 99);
    }

    /**
     * Returns true when no stored row equals the text exactly, with case counted. It reads the
     * whole table on each call.
     */
    private boolean queryList(String searchText) {
        mList = new ArrayList<>();
        List<HomeSearch> list = homeSearchQuery.list();
        //循环判断是不是有一样的数据。
        for (int i = 0;i<list.size();i++){
            if(list.get(i).getSearchText().equals(searchText)){
                //有相同的
                return false;
            }
        }
        return true;
    }

    private void insertHomeSearch(String text, int type) {
        // A null id lets greenDAO assign the key, which keeps the ascending-id order in line with
        // insertion order.
        HomeSearch homeSearch = new HomeSearch(null, text, type, System.currentTimeMillis());
        homeSearchDao.insert(homeSearch);
    }
}
