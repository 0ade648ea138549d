/*
 * Search entry screen: the user types a keyword, picks the goods or stores tab, and search opens
 * the matching result screen. Each new trimmed keyword is stored in a greenDAO table and shown as
 * tags in a flow layout in id order. Tapping a tag searches it again, a long press puts it into
 * delete mode, and the clear icon wipes every entry. mDBList, mMap and the tag adapter share
 * positions, so each change to the list is followed by rebuilding the map and notifying the
 * adapter. The history is reloaded whenever a result screen returns.
 */
package com.dorratro.duipinmall.search;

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
import com.dorratro.duipinmall.bean.db.OfflineDB;
import com.dorratro.duipinmall.greendao.DaoSession;
import com.dorratro.duipinmall.greendao.OfflineDBDao;
import com.dorratro.duipinmall.ui.home.CircleGoodsActivity;
import com.dorratro.duipinmall.utils.AppManager;
import com.dorratro.duipinmall.utils.ToastUtils;
import com.dorratro.duipinmall.widget.CleartextEditText;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.Query;

public class SearchShang extends FragmentActivity implements View.OnClickListener {
    private TextView mSearchTvBack;
    private CleartextEditText mSearchEdt;
    private TagAdapter mTagAdapterB;
    private OfflineDBDao mOfflineDBDao;
    private Query<OfflineDB> mOfflineDBDaoQuery;
    private List<OfflineDB> mDBList;
    private List<Boolean> mList;
    private TagFlowLayout mTagFlowLayout;
    private TagAdapter mTagAdapterA;
    private XTabLayout mTablayout;
    private String[] titles = {"商品", "店铺"};
    /**
     * Tab index read by goIntent: 0 opens the goods results and 1 the store list; any other value
     * opens nothing.
     */
    private int selectedTabPosition;
    /**
     * Maps each tag position to a mode: true means normal, false means its delete icon shows and a
     * tap deletes it. It is rebuilt whenever the list changes, because positions shift.
     */
    private HashMap<Integer, Boolean> mMap;
    /**
     * Every getView call overwrites this, so it ends up holding the last inflated tag's icon.
     */
    private ImageView mIv;
    private TagFlowLayout mTagFlowLayout1;
    private ImageView mTv_clier;
    private TextView mTv_record;
    private Fragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_new_search_s);
        // Views must exist before listeners are attached. initDb must run before
        // initHistoryFlowLayout, which reads the history through the query it builds.
        initView();
        initListening();
        initDb();
        initHistoryFlowLayout();
    }

    private void initListening() {
        mSearchTvBack.setOnClickListener(this);
        mSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, not just the search key, runs the search; returning true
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
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.i("afterTextChanged", editable.toString());
                // Caps the keyword at 20 characters. Deleting from the Editable runs this watcher
                // again, which then finds the length within range and stops.
                if (editable.length() > 20) {
                    editable.delete(20, editable.length());
                }
            }
        });
        mTv_clier.setOnClickListener(this);
    }

    public void search() {
        String searchText = mSearchEdt.getText().toString();

        if (!TextUtils.isEmpty(searchText.trim())) {

            // History is checked and stored with the trimmed text, but the result screen receives
            // the untrimmed text.
            if (queryList(searchText.trim())) {
                insertHomeSearch(searchText.trim(), 1);
            }
            goIntent(searchText);
        } else {
            ToastUtils.showToast(DuiPinApplication.getContext(), "请输入关键字");
        }
    }

    private void goIntent(String searchText) {
        // When offline no screen opens, although search has already saved the history entry by
        // then.
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
        } else {
            switch (selectedTabPosition) {
                case 0:
                    Intent intent=new Intent(this, CircleGoodsActivity.class);
                    intent.putExtra("tag",searchText);
                    // Request code 99 is never checked; any return reaches onActivityResult, which
                    // reloads the history.
                    startActivityForResult(intent, 99);
                    break;
                case 1:
                    startIntent(searchText, MyStore.class);
                    break;
                default:
                    break;
            }
        }
    }

    public void startIntent(String searchText, Class clazz) {
        Intent intent = new Intent(this, clazz);
        // The result screen gets a fixed "tag" label and the keyword under "searchText", which
        // MyStore reads in initViews.
        intent.putExtra("tag", "搜索");
        intent.putExtra("searchText", searchText);
        startActivityForResult(intent, 99);

    }

    private void initDb() {
        DaoSession daoSession = ((DuiPinApplication) getApplication()).getDaoSession();
        mOfflineDBDao = daoSession.getOfflineDBDao();
        // Built once and reused: each list() call runs the same id-ascending query against the
        // current table.
        mOfflineDBDaoQuery = mOfflineDBDao.queryBuilder().orderAsc(OfflineDBDao.Properties.Id).build();
    }

    /**
     * True when no stored entry equals the text exactly, case-sensitive.
     */
    private boolean queryList(String searchText) {
        boolean isNew = true;
        mList = new ArrayList<>();
        List<OfflineDB> dbList = mOfflineDBDaoQuery.list();
        for (int i = 0; i < dbList.size(); i++) {
            if (dbList.get(i).getSearchText().equals(searchText)) {
                isNew = false;
                break;
            }
        }
        return isNew;
    }
    private void insertHomeSearch(String text, int type) {
        // The id is passed as null so the DAO fills in the key on insert; the current time is
        // stored with the text.
        OfflineDB homeSearch = new OfflineDB(null, text, type, System.currentTimeMillis());
        mOfflineDBDao.insert(homeSearch);
    }
    /**
     * 历史搜索
     */
    private void initHistoryFlowLayout() {
        final LayoutInflater mInflater = LayoutInflater.from(this);
        // Reloads the whole table each time, so the map and adapter are rebuilt from scratch, for
        // example after returning from a result screen.
        mDBList = mOfflineDBDaoQuery.list();
        initMap(mDBList);
        judgeGone();
        mTagAdapterB = new TagAdapter<OfflineDB>(mDBList) {
            @Override
            public View getView(FlowLayout parent, final int position, final OfflineDB homeSearch) {
                View tv = mInflater.inflate(R.layout.item_page_searchs,
                        mTagFlowLayout, false);
                TextView tvxt = (TextView) tv.findViewById(R.id.tv);
                tvxt.setText(mDBList.get(position).getSearchText());
                mIv = (ImageView) tv.findViewById(R.id.iv);
                // The delete icon shows only for a tag in delete mode (map value false).
                if (!mMap.get(position)) {
                    mIv.setVisibility(View.VISIBLE);
                } else {
                    mIv.setVisibility(View.GONE);
                }
                tvxt.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // A long press switches only this tag into delete mode; the other tags
                        // keep their state until the list is rebuilt.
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
                        // In delete mode, a tap removes the entry, rebuilds the map so every
                        // remaining tag is back in normal mode, deletes the row by id and updates
                        // the empty-history label. In normal mode, it searches the stored text
                        // without adding it to history again.
                        if (!mMap.get(position)) {
                            OfflineDB homeSearch = mDBList.get(position);
                            mDBList.remove(position);
                            initMap(mDBList);
                            notifyDataChanged();
                            Long id = homeSearch.getId();
                            mOfflineDBDao.deleteByKey(id);
                            judgeGone();
                        } else {
                            // 点击搜索
                            goIntent(mDBList.get(position).getSearchText());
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
        if (mDBList.size() == 0) {
            mTv_record.setVisibility(View.VISIBLE);
        } else {
            mTv_record.setVisibility(View.GONE);
        }
    }

    /**
     * Every position starts in normal mode; with 3 entries the map becomes {0: true, 1: true, 2:
     * true}.
     */
    private void initMap(List<OfflineDB> lists) {
        mMap = new HashMap<>();
        for (int i = 0; i < lists.size(); i++) {
            mMap.put(i, true);
        }
    }

    private void initHttp() {
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
        } else {
            http();
        }
    }

    private void http() {

    }


    private void initView() {
        mSearchEdt = (CleartextEditText) findViewById(R.id.search_edt);
        mSearchTvBack = (TextView) findViewById(R.id.search_tv_back);
        mTablayout = (XTabLayout) findViewById(R.id.tablayout);
        mTagFlowLayout = (TagFlowLayout) findViewById(R.id.search_history_flow_layout);
        mTagFlowLayout1 = (TagFlowLayout) findViewById(R.id.search_hot_flow_layout);
        // The hot-search heading and its flow layout are hidden, leaving only the history on this
        // screen.
        findViewById(R.id.search_tv_hot).setVisibility(View.GONE);
        findViewById(R.id.search_hot_flow_layout).setVisibility(View.GONE);
        mTv_clier = (ImageView) findViewById(R.id.tv_clier);
        mTv_record = (TextView) findViewById(R.id.tv_record);
        mTablayout.addTab(mTablayout.newTab().setText(titles[0]));
        mTablayout.addTab(mTablayout.newTab().setText(titles[1]));
        // Records the tab selected at start, so a search made before any tab change is still
        // dispatched.
        selectedTabPosition = mTablayout.getSelectedTabPosition();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clier:
                // Empties the map, the list and the table. The adapter is notified before the rows
                // are deleted, and the no-history label is shown directly.
                mMap.clear();
                mTv_record.setVisibility(View.VISIBLE);
                mDBList.clear();
                mTagAdapterB.notifyDataChanged();
                mOfflineDBDao.deleteAll();

                break;
            case R.id.search_tv_back:
                onBackPressed();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any request code and result, rebuilding the history so an entry saved by search
        // shows up after returning.
        initHistoryFlowLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        AppManager.getAppManager().finishActivity(this);
    }
}
