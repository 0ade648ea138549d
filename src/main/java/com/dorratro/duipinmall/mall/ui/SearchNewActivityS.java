/*
 * Search screen for goods and shops: it takes a keyword, saves keywords not yet seen into the
 * local HomeSearch table, and opens a list screen chosen by the selected tab. Saved history is
 * read from the table in id order and shown as tags in the first flow layout. Each tag has an
 * entry in mMap: true means a tap runs the search, and false means a tap deletes it. The second
 * flow layout is filled through setData once SearchPresenter is started with a live network.
 * onCreate's call order matters because each step uses fields the one before it set.
 */
package com.dorratro.duipinmall.mall.ui;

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
import com.dorratro.duipinmall.bean.db.HomeSearch;
import com.dorratro.duipinmall.greendao.DaoSession;
import com.dorratro.duipinmall.greendao.HomeSearchDao;
import com.dorratro.duipinmall.mall.presenter.SearchPresenter;
import com.dorratro.duipinmall.utils.ToastUtils;
import com.dorratro.duipinmall.widget.CleartextEditText;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.Query;

/**
 * 新的搜索页面 包含搜索商品与搜索店铺
 */
public class SearchNewActivityS extends FragmentActivity implements View.OnClickListener, ISearchUI<List<String>> {
    //总共有几个模块 商品 店铺
    private String[] titles = new String[]{"商品", "店铺"};
    private CleartextEditText mSearchEdt;

    private Fragment mFragment;
    private ImageView mIv;
    private List<Boolean> mList;
    private List<HomeSearch> mListdelete;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_search_s);
        initView();
        initListening();
        // initDb must run before initHistoryFlowLayout, which calls homeSearchQuery.list(); in the
        // other order that field would still be null.
        initDb();
        initHistoryFlowLayout();
    }

    private List<HomeSearch> historySearchList;

    private Query<HomeSearch> homeSearchQuery;
    private HomeSearchDao homeSearchDao;

    //辅助记录记录 选中的TAB
    private int selectedTabPosition;

    private void initListening() {
        mSearchTvBack.setOnClickListener(this);
        mSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key delivers both ACTION_DOWN and ACTION_UP. The up event is
                // consumed without searching, so search runs once, on the down event or on
                // soft-keyboard actions where event is null.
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
                // The tab index is kept for goIntent: 0 opens the goods list and 1 opens the shop
                // list.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.i("afterTextChanged", editable.toString());
                // Pasting 25 characters keeps the first 20. The delete re-enters this watcher,
                // which then sees length 20 and stops.
                if (editable.length() > 20) {
                    //只截取20位
                    editable.delete(20, editable.length());
                }
            }
        });

        mTv_clier.setOnClickListener(this);

    }

    /**
     * 搜索方法
     * <p>
     * 未在搜索历史中的关键词存入数据库，然后跳转
     */
    public void search() {
        String searchText = mSearchEdt.getText().toString();

        // The emptiness check, the duplicate check and the stored keyword all use the trimmed
        // text, but goIntent is passed the text as typed.
        if (!TextUtils.isEmpty(searchText.trim())) {
            //说明有输入文字
            if (queryList(searchText.trim())) {
                // Searches typed here are always stored with type 1.
                insertHomeSearch(searchText.trim(), 1);
            }
//------------------------跳转部-------------------------------------
            goIntent(searchText);
        } else {
            ToastUtils.showToast(DuiPinApplication.getContext(), "请输入关键字");
        }
    }

    /**
     * Any selectedTabPosition other than 0 or 1 makes a search do nothing.
     */
    private void goIntent(String searchText) {
        //根据当前选中的TAB跳转
        switch (selectedTabPosition){
            case 0:
                startIntent(searchText, SearchListActivity.class);
                break;
            case 1:
                startIntent(searchText, MyStoreLists.class);
                break;
            default:
                break;
        }
    }

    public void startIntent(String searchText, Class clazz) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("tag", "搜索");
        intent.putExtra("searchText", searchText);
        //跳转页面   接受数据
        startActivityForResult(intent, 99);
    }

    /**
     * 初始化数据库
     */
    private void initDb() {
        DaoSession mDaoSession = ((DuiPinApplication) getApplication()).getDaoSession();
        mDaoSession.getCallADao();
        homeSearchDao = mDaoSession.getHomeSearchDao();
        //queryBuilder() 查询表中的全部数据
        homeSearchQuery = homeSearchDao.queryBuilder().orderAsc(HomeSearchDao.Properties.Id)
                .build();
    }

    /**
     * 判断在搜索历史里是否有这个词  有则返回false
     * 判断有没有这个字段
     */
    private boolean queryList(String text) {
        mList = new ArrayList<>();
        // This reassigns the shared historySearchList field, which the history adapter's getView
        // and click handlers read by field, not by the list they were built with.
        historySearchList = homeSearchQuery.list();
        boolean flag = true;
        for (int i = 0; i < historySearchList.size(); i++) {
            // The match is exact and case-sensitive. With history ["a","b"], the text "b" returns
            // false and nothing is inserted, while "B" returns true.
            if (historySearchList.get(i).getSearchText().equals(text)) {
                //false表示不能执行逻辑
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * 插入一个实体类
     *
     * @param text
     */
    private void insertHomeSearch(String text, int type) {
        // Passing null for the id lets the DAO assign the key on insert. The time recorded is the
        // current time in milliseconds.
        HomeSearch homeSearch = new HomeSearch(null, text, type, System.currentTimeMillis());
        homeSearchDao.insert(homeSearch);
    }

    /**
     * 展示搜索历史
     */
    private void initHistoryFlowLayout() {
        final LayoutInflater mInflater = LayoutInflater.from(this);
        historySearchList = homeSearchQuery.list();
        // Each rebuild resets every tag to normal mode and updates the empty-history hint.
        initMap(historySearchList);
        judgeGone();
        // The adapter wraps the same list object, so in-place removes followed by
        // notifyDataChanged redraw the tags without building a new adapter.
        mTagAdapterB = new TagAdapter<HomeSearch>(historySearchList) {
            @Override
            public View getView(FlowLayout parent, final int position, HomeSearch o) {
                //设置Item的布局
                View tv = mInflater.inflate(R.layout.item_page_searchs,
                        mTagFlowLayout, false);
                final TextView tvxt = (TextView) tv.findViewById(R.id.tv);
                tvxt.setText(historySearchList.get(position).getSearchText());
                mIv = (ImageView) tv.findViewById(R.id.iv);
                // An mMap value of false marks a tag in delete mode, and its icon is shown. True
                // hides the icon.
                if (!mMap.get(position)) {
                    mIv.setVisibility(View.VISIBLE);
                } else {
                    mIv.setVisibility(View.GONE);
                }

                tvxt.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // A long press only switches this tag into delete mode. Nothing here
                        // switches it back; only initMap resets the flags.
                        if (mMap.get(position)) {
                            mMap.put(position, false);
                        }
                        notifyDataChanged();
                        return false;
                    }
                });

                tvxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In delete mode the entity is read before removal so its key is still
                        // available for deleteByKey. initMap then returns every tag to normal
                        // mode, and judgeGone shows the hint when the last tag is gone.
                        if (!mMap.get(position)) {
                            //第一步在删除数据之前记录实体类
                            HomeSearch homeSearch = historySearchList.get(position);
                            //第二步 从列表中移除
                            historySearchList.remove(position);
                            //第三步  重建删除标记
                            initMap(historySearchList);
                            //第四步
                            notifyDataChanged();
                            //第五步 拿出主键
                            Long aLong = homeSearch.getId();
                            //第六步 删除数据库
                            homeSearchDao.deleteByKey(aLong);
                            //第七步  判断是否为空
                            judgeGone();
                        } else {
                            //根据Tab进行跳转
                            goIntent(historySearchList.get(position).getSearchText());
                        }
                    }
                });
                return tv;
            }
        };

        mTagFlowLayout.setAdapter(mTagAdapterB);
        initHttp();
    }

    private void judgeGone() {
        // mTv_record is visible only while the history list is empty.
        if (historySearchList.size() == 0) {
            mTv_record.setVisibility(View.VISIBLE);
        } else {
            mTv_record.setVisibility(View.GONE);
        }
    }


    private HashMap<Integer, Boolean> mMap;

    /**
     * Every index from 0 to size-1 is set to true, so 3 items give {0:true, 1:true, 2:true}. An
     * empty list gives an empty map.
     */
    private void initMap(List<HomeSearch> lists) {
        mMap = new HashMap<>();
        for (int i = 0; i < lists.size(); i++) {
            mMap.put(i, true);
        }
    }

    private void initHttp() {
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
        } else {
            // The presenter receives this activity as its ISearchUI, the interface that declares
            // setData and onErron. Offline, only a toast is shown and the second layout is left
            // unset.
            new SearchPresenter(this).http();
        }
    }

    private TextView mSearchTvBack;

    private void initView() {
        mSearchEdt = (CleartextEditText) findViewById(R.id.search_edt);
        mSearchTvBack = (TextView) findViewById(R.id.search_tv_back);
        mTablayout = (XTabLayout) findViewById(R.id.tablayout);

        //-------------------新的标签---------------------------
        mTagFlowLayout = (TagFlowLayout) findViewById(R.id.search_history_flow_layout); //标签
        mTagFlowLayout1 = (TagFlowLayout) findViewById(R.id.search_hot_flow_layout);
        mTv_clier = (ImageView) findViewById(R.id.tv_clier);
        mTv_record = (TextView) findViewById(R.id.tv_record);

        mTablayout.addTab(mTablayout.newTab().setText(titles[0])); //商品
        mTablayout.addTab(mTablayout.newTab().setText(titles[1])); //店铺

        // The initial selection is read once both tabs exist, because the listener only records
        // later changes.
        selectedTabPosition = mTablayout.getSelectedTabPosition();//标记选中的列表

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clier://清除标记
                // The map, the in-memory list and the table are all emptied. The adapter shares
                // the list object, so notifyDataChanged draws no tags.
                mMap.clear();
                mTv_record.setVisibility(View.VISIBLE);
                historySearchList.clear();
                mTagAdapterB.notifyDataChanged();
                homeSearchDao.deleteAll();
                break;
            case R.id.search_tv_back:
                onBackPressed();
                finish();
                break;
            default:
                break;
        }
    }

    private XTabLayout mTablayout;
    private TagAdapter mTagAdapterA;

    @Override
    public void setData(final List<String> list) {
        final LayoutInflater mInflater = LayoutInflater.from(getBaseContext());
        // This adapter uses the same item layout as the history tags but sets text only, with no
        // delete icon or mode.
        mTagAdapterA = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                //设置Item的布局
                View tv = mInflater.inflate(R.layout.item_page_searchs,
                        mTagFlowLayout, false);
                TextView tvxt = (TextView) tv.findViewById(R.id.tv);
                tvxt.setText(s);
                Log.i("520it", "s=" + s);
                return tv;
            }
        };

        mTagFlowLayout1.setAdapter(mTagAdapterA);

        mTagFlowLayout1.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tapped tag follows the same steps as search(): store the keyword if it is new
                // with type 1, then open the screen for the current tab. The keyword is not
                // trimmed here.
                HomeSearch homeSearch = new HomeSearch(null, list.get(position), 1, System.currentTimeMillis());
                if (queryList(list.get(position))) {
                    homeSearchDao.insert(homeSearch);
                }
                goIntent(list.get(position));
                return true;
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The rebuild runs for any request or result code. It also calls initHttp again, so the
        // second layout is requested anew each time.
        initHistoryFlowLayout();
    }

    private TagFlowLayout mTagFlowLayout;
    private TagFlowLayout mTagFlowLayout1;
    private TagAdapter mTagAdapterB;

    private ImageView mTv_clier;

    private TextView mTv_record; //为了展示出无历史记录

    @Override
    public void onErron(String msm) {

    }


}
