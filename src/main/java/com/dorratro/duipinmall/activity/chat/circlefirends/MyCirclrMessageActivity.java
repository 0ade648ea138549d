/*
 * Shows the circle notifications stored in a local greenDAO table. Each query runs on a background
 * thread, and the rows are moved into mData on the UI thread. Opened with comeFrom 0, the screen
 * loads every row, marks the unread ones read and hides the footer. With any other value it shows
 * only unread rows plus a footer that, when tapped, appends the read ones. Swiping a row deletes
 * it from the list and the table, and notification beans posted through EventBus are put at the
 * top and saved as read. On destroy, any shown rows still unread are marked read and an
 * AllMessageReadedEvent is posted.
 */
package com.dorratro.duipinmall.activity.chat.circlefirends;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.event.AllMessageReadedEvent;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.db.CIrcleNotifationBeanDb;
import com.dorratro.duipinmall.greendao.CIrcleNotifationBeanDbDao;
import com.dorratro.duipinmall.greendao.DaoSession;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.utils.ScreenUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCirclrMessageActivity extends BaseActivity {
    private SmartRefreshLayout mSmartLayout;
    private SwipeMenuRecyclerView mRecycleview;
    /**
     * Backing list that the adapter holds by reference, so it is changed in place and then
     * followed by notifyDataSetChanged; every add, remove and clear in this class runs on the UI
     * thread.
     */
    private List<CIrcleNotifationBeanDb> mData;
    private BaseQuickAdapter<CIrcleNotifationBeanDb, BaseViewHolder> mAdapter;
    private LinearLayout mLltLoadRead;
    /**
     * Read from the "comeFrom" extra, defaulting to 0. A value of 0 selects the all-rows mode in
     * initData; any other value selects the unread-only mode with the load-read footer.
     */
    private int comeFromType;
    private boolean showFooter;
    private View footerView;
    private TextView mTvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_message;
    }

    @Override
    public void initViews() {
        // Registration lets onEventMainThread receive posted notification beans; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
        // The unread flag in preferences is cleared as soon as the screen opens, before any rows
        // are loaded.
        SPUtils.putBoolean("hasUnreadCircleNotifation", false);
        comeFromType = getIntent().getIntExtra("comeFrom", 0);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("消息");
        findViewById(R.id.iv_back).setOnClickListener(this);
        mSmartLayout = (SmartRefreshLayout) findViewById(R.id.smart_layout);
        mRecycleview = (SwipeMenuRecyclerView) findViewById(R.id.recyclerview);
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mData = new ArrayList<>();
        initSwipe();
        // The adapter binds every row from mData; views hidden in one branch are shown in the
        // other, because recycled views keep their last visibility.
        mAdapter = new BaseQuickAdapter<CIrcleNotifationBeanDb, BaseViewHolder>(R.layout.item_mycircle_message, mData) {
            @Override
            protected void convert(BaseViewHolder helper, CIrcleNotifationBeanDb item) {
                // Type "1" rows show the iv_zan icon in place of the reply text; any other type,
                // null included, shows the reply text, with null or empty content shown as "".
                if ("1".equals(item.getType())) {
                    helper.getView(R.id.iv_zan).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_replay_content).setVisibility(View.INVISIBLE);
                } else {
                    helper.getView(R.id.iv_zan).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.tv_replay_content).setVisibility(View.VISIBLE);
                    TextView tvContent = helper.getView(R.id.tv_replay_content);
                    tvContent.setText(TextUtils.isEmpty(item.getReplayContent()) ? "" : item.getReplayContent());
                }

                // A stored avatar path that contains "http" is loaded as is; otherwise the image
                // host prefix is added, so "a/b.jpg" becomes the host followed by "a/b.jpg". An
                // empty path loads the default user icon.
                if (!TextUtils.isEmpty(item.getReplayImg())) {
                    Glide.with(mContext).load(item.getReplayImg().contains("http") ? item.getReplayImg() : "http://img.example/" + item.getReplayImg()).into((ImageView) helper.getView(R.id.iv_head));
                } else {
                    Glide.with(mContext).load(R.mipmap.icon_user_defaut).into((ImageView) helper.getView(R.id.iv_head));
                }
                TextView tvNickName = (TextView) helper.getView(R.id.tv_nickname);
                tvNickName.setText(TextUtils.isEmpty(item.getReplayNickName()) ? "" : item.getReplayNickName());
                TextView tvTvTime = (TextView) helper.getView(R.id.tv_time);
                tvTvTime.setText(TextUtils.isEmpty(item.getTime()) ? "" : item.getTime());
                // With no circle image, the circle's text content takes the image's place; with an
                // image, it is loaded by the same "http" prefix rule and the text is hidden.
                String circleImg = item.getCircleImg();
                if (TextUtils.isEmpty(circleImg)) {
                    helper.getView(R.id.iv_circle).setVisibility(View.INVISIBLE);
                    TextView tvCirclecontet = helper.getView(R.id.tv_circel_content);
                    tvCirclecontet.setVisibility(View.VISIBLE);
                    tvCirclecontet.setText(item.getCircleTextContent());
                } else {
                    Glide.with(mContext).load(circleImg.contains("http") ? circleImg : "http://img.example/" + circleImg).into((ImageView) helper.getView(R.id.iv_circle));
                    helper.getView(R.id.iv_circle).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_circel_content).setVisibility(View.INVISIBLE);
                }

                // The listener is set again on every bind, so a recycled view always opens the
                // item it currently shows. The bean travels as the "bean" extra to
                // SIngleCircliFirendsActivity.
                helper.getView(R.id.rlt_item_main).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("bean", item);
                        intent.setClass(MyCirclrMessageActivity.this, SIngleCircliFirendsActivity.class);
                        startActivity(intent);
                    }
                });

            }
        };
        // The footer is inflated without a parent, so its width and height are set here
        // explicitly. Its visibility is later switched by initData and by the footer tap.
        footerView = LayoutInflater.from(this).inflate(R.layout.item_message_footer, null);
        // This inner layout is the tappable "load read" area; it is hidden and shown together with
        // the footer.
        mLltLoadRead = (LinearLayout) footerView.findViewById(R.id.llt_main);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRecycleview.addFooterView(footerView);
        mRecycleview.setAdapter(mAdapter);
    }

    /**
     * Gives every row a single right-side delete item, full row height and 70dp wide, and wires
     * its tap to delete that row.
     */
    private void initSwipe() {
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(MyCirclrMessageActivity.this);
                rightMenu.addMenuItem(deleteItem);
                deleteItem.setText("删除");
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                // The width is converted from dp to pixels so the item keeps the same physical
                // size on any screen density.
                int px = ScreenUtil.dp2px(70, MyCirclrMessageActivity.this);
                deleteItem.setWidth(px);
                deleteItem.setTextColor(Color.parseColor("#ffffff"));
                deleteItem.setBackgroundColor(Color.parseColor("#ff0000"));
            }
        };
        mRecycleview.setSwipeMenuCreator(mSwipeMenuCreator);
        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(final SwipeMenuBridge menuBridge) {
                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                final int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

                DaoSession daoSession = ((DuiPinApplication) DuiPinApplication.getContext()).getDaoSession();
                final CIrcleNotifationBeanDbDao cIrcleNotifationBeanDbDao = daoSession.getCIrcleNotifationBeanDbDao();
                // The row is deleted from the store off the main thread. Removing it from mData,
                // closing the menu and refreshing then go back to the UI thread, because the list
                // and views may only be touched there.
                final CIrcleNotifationBeanDb item = mData.get(adapterPosition);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        cIrcleNotifationBeanDbDao.delete(item);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mData.remove(item);
                                menuBridge.closeMenu();
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }).start();
            }
        };
        mRecycleview.setSwipeMenuItemClickListener(mMenuItemClickListener);
    }

    @Override
    public void initListener() {
        // Footer tap appends the already-read notifications not yet shown, newest id first, after
        // the rows already shown. The footer is hidden whether or not any were found, so it can load
        // them only once.
        mLltLoadRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DaoSession daoSession = ((DuiPinApplication) DuiPinApplication.getContext()).getDaoSession();
                        CIrcleNotifationBeanDbDao cIrcleNotifationBeanDbDao = daoSession.getCIrcleNotifationBeanDbDao();
                        // All rows already marked read, newest id first, including any that are
                        // already on screen.
                        List<CIrcleNotifationBeanDb> list = cIrcleNotifationBeanDbDao.queryBuilder()
                                .orderDesc(CIrcleNotifationBeanDbDao.Properties.Id)
                                .where(CIrcleNotifationBeanDbDao.Properties.IsReaded.eq(true))
                                .build().list();
                        if (list != null && list.size() > 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (CIrcleNotifationBeanDb bean : list) {
                                        // isShown skips rows already in mData, so a notification
                                        // prepended by onEventMainThread (which marks it read) is
                                        // not listed twice.
                                        if (!isShown(cIrcleNotifationBeanDbDao, bean)) {
                                            mData.add(bean);
                                        }
                                    }
                                    if (mAdapter != null) {
                                        footerView.setVisibility(View.GONE);
                                        mLltLoadRead.setVisibility(View.GONE);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            });

                        } else {
                            // Even when no read rows exist, the footer is hidden, so the tap has a
                            // visible result.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mAdapter != null) {
                                        footerView.setVisibility(View.GONE);
                                        mLltLoadRead.setVisibility(View.GONE);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }

                    }
                }).start();
            }
        });
    }

    /**
     * Returns true when mData holds the same object or a row with the same DAO key. For example, a
     * freshly queried bean with key 5 is a different object from the shown key-5 bean but still
     * matches. A bean with a null key only matches itself.
     */
    private boolean isShown(CIrcleNotifationBeanDbDao dao, CIrcleNotifationBeanDb bean) {
        Object key = dao.getKey(bean);
        for (CIrcleNotifationBeanDb shown : mData) {
            if (shown == bean || (key != null && key.equals(dao.getKey(shown)))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void initData() {
        DaoSession daoSession = ((DuiPinApplication) DuiPinApplication.getContext()).getDaoSession();
        final CIrcleNotifationBeanDbDao cIrcleNotifationBeanDbDao = daoSession.getCIrcleNotifationBeanDbDao();
        // Mode 0 shows the whole table and marks it read at once.
        if (comeFromType == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Every row, newest id first, read and unread alike.
                    List<CIrcleNotifationBeanDb> list = cIrcleNotifationBeanDbDao.queryBuilder()
                            .orderDesc(CIrcleNotifationBeanDbDao.Properties.Id)
                            .build().list();
                    if (list != null && list.size() > 0) {

                        // Unread rows are written back as read before display. The same objects
                        // then go into mData, so the list and the table agree.
                        for (int i = 0; i < list.size(); i++) {
                            CIrcleNotifationBeanDb cIrcleNotifationBeanDb = list.get(i);
                            if (!cIrcleNotifationBeanDb.isReaded()) {
                                cIrcleNotifationBeanDb.setReaded(true);
                                cIrcleNotifationBeanDbDao.update(cIrcleNotifationBeanDb);
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mData.clear();
                                mData.addAll(list);
                                if (comeFromType == 0) {
                                    if (mAdapter != null) {
                                        footerView.setVisibility(View.GONE);
                                        mLltLoadRead.setVisibility(View.GONE);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    } else {
                        // With an empty table, mData is left unchanged and only the footer is
                        // hidden.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (comeFromType == 0) {
                                    if (mAdapter != null) {
                                        footerView.setVisibility(View.GONE);
                                        mLltLoadRead.setVisibility(View.GONE);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    }
                }
            }).start();
        } else {
            // The other mode lists only unread rows and does not mark them read; onDestroy does
            // that for whatever is still shown.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<CIrcleNotifationBeanDb> list = cIrcleNotifationBeanDbDao.queryBuilder()
                            .orderDesc(CIrcleNotifationBeanDbDao.Properties.Id)
                            .where(CIrcleNotifationBeanDbDao.Properties.IsReaded.eq(false))
                            .build().list();
                    // With no unread rows, nothing is posted to the UI thread, so the list stays
                    // empty and the footer keeps the visibility it was inflated with.
                    if (list != null && list.size() > 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mData.clear();
                                mData.addAll(list);
                                if (comeFromType != 0) {
                                    if (mAdapter != null) {
                                        // The footer is shown only here, letting the user append
                                        // the read rows through the listener in initListener.
                                        footerView.setVisibility(View.VISIBLE);
                                        mLltLoadRead.setVisibility(View.VISIBLE);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    }
                }
            }).start();
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Runs on the main thread, so it may change mData and the adapter directly. New beans go to
     * index 0 to match the newest-first order of the queries. The bean is marked read in memory
     * before the table write starts, so the row shows as read straight away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CIrcleNotifationBeanDb event) {
        mData.add(0, event);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        event.setReaded(true);
        DaoSession daoSession = ((DuiPinApplication) DuiPinApplication.getContext()).getDaoSession();
        SPUtils.putBoolean("hasUnreadCircleNotifation", false);

        final CIrcleNotifationBeanDbDao cIrcleNotifationBeanDbDao = daoSession.getCIrcleNotifationBeanDbDao();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The write happens off the main thread, after the row has already been shown and
                // the preference cleared.
                cIrcleNotifationBeanDbDao.update(event);
            }
        }).start();
    }

    /**
     * The worker thread walks mData after the activity has begun tearing down. It marks each
     * still-unread shown row read in the table, and only after the whole loop posts
     * AllMessageReadedEvent, so subscribers see the updated table. Unregistering happens right
     * away on the main thread, without waiting for the worker.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DaoSession daoSession = ((DuiPinApplication) DuiPinApplication.getContext()).getDaoSession();
        final CIrcleNotifationBeanDbDao cIrcleNotifationBeanDbDao = daoSession.getCIrcleNotifationBeanDbDao();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mData.size(); i++) {
                    CIrcleNotifationBeanDb cIrcleNotifationBeanDb = mData.get(i);
                    if (!cIrcleNotifationBeanDb.getIsReaded()) {
                        cIrcleNotifationBeanDb.setReaded(true);
                        cIrcleNotifationBeanDbDao.update(cIrcleNotifationBeanDb);
                    }
                }
                EventBus.getDefault().post(new AllMessageReadedEvent());
            }
        }).start();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Marks every unread row in the table read on a background thread, whether or not it is shown.
     * It does not touch mData or refresh the list.
     */
    public void getAllIsReaded() {
        DaoSession daoSession = ((DuiPinApplication) DuiPinApplication.getContext()).getDaoSession();
        final CIrcleNotifationBeanDbDao cIrcleNotifationBeanDbDao = daoSession.getCIrcleNotifationBeanDbDao();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<CIrcleNotifationBeanDb> list = cIrcleNotifationBeanDbDao.queryBuilder()
                        .where(CIrcleNotifationBeanDbDao.Properties.IsReaded.eq(false)).build().list();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        CIrcleNotifationBeanDb cIrcleNotifationBeanDb = list.get(i);
                        cIrcleNotifationBeanDb.setReaded(true);
                        cIrcleNotifationBeanDbDao.update(cIrcleNotifationBeanDb);
                    }
                }
            }
        }).start();
    }
}
