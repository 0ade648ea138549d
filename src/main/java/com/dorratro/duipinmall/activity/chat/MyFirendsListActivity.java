/*
 * Shows the signed-in user's friends as a list: two fixed header rows ("new friends" and "group
 * chat") come first, then contacts, with a letter index bar and sticky section headers. initData
 * first builds rows from the contacts cached in DemoHelper, then fetches the list from the app
 * server; the server result is saved back into DemoHelper and rebuilt into contactsMap.
 * addHeadAndRemoveBlock turns contactsMap into mDatas (contacts not on the blacklist) and
 * mSearchResultList (headers plus mDatas), and the adapter, index bar and decoration all read that
 * list. The search box filters mDatas into the same list, while sync listeners, EventBus events
 * and a blacklist move call refresh to fetch it again.
 */
package com.dorratro.duipinmall.activity.chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.exceptions.HyphenateException;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.event.DeleteFirednEvent;
import com.dorratro.duipinmall.activity.chat.event.NewFirednEvent;
import com.dorratro.duipinmall.adapter.chat.MyFirendsListAdapter;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.AdressListBean;
import com.dorratro.duipinmall.controller.DividerItemDecoration;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.utils.Trans2PinYinUtil;
import com.dorratro.duipinmall.widget.hxchat.DemoHelper;
import com.dorratro.duipinmall.widget.hxchat.db.InviteMessgeDao;
import com.dorratro.duipinmall.widget.hxchat.db.UserDao;
import com.dorratro.duipinmall.widget.indexbar.SuspensionDecoration;
import com.dorratro.duipinmall.widget.indexbar.widget.IndexBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFirendsListActivity extends BaseActivity {
    /**
     * Index tag that addHeadData gives both header rows, so they sit under one index entry apart
     * from the contacts, whose tag is not set here.
     */
    private static final String INDEX_STRING_TOP = "↑";
    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    private RecyclerView mRv;
    private SuspensionDecoration mDecoration;
    private LinearLayoutManager mManager;

    private ImageView mIvBack, mIvRight;
    private EditText mEdtSrarch;
    private TextView mTvSeearchHint, mTvTitle;
    private LinearLayout layoutGroup, layoutFriend, layoutFriendShop;


    /**
     * Holds only contact rows, never the header rows, and is the source that the search filter
     * scans; initViews replaces it before the adapter and decoration are built.
     */
    private List<AdressListBean> mDatas = new ArrayList<>();
    /**
     * The list actually displayed: the "new friends" row at index 0 and the "group chat" row at
     * index 1, then contacts. Every click position and the unread flag in onResume index into this
     * list.
     */
    private List<AdressListBean> mSearchResultList;
    private MyFirendsListAdapter mAdapter;
    /**
     * Contacts keyed by username. It is rebuilt from scratch by getCacheData and initLocationData,
     * so if two entries share a username, the one put last wins.
     */
    private Map<String, AdressListBean> contactsMap;
    private ContactSyncListener contactSyncListener;
    private BlackListSyncListener blackListSyncListener;
    private ContactInfoSyncListener contactInfoSyncListener;
    protected boolean hidden;
    protected InputMethodManager inputMethodManager;
    private InviteMessgeDao inviteMessgeDao;

    @Override
    public int getLayoutId() {
        return R.layout.activity_myfirends_list;
    }

    @Override
    public void initViews() {
        // Registration is needed for the two @Subscribe handlers at the end of the class;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mIvRight = (ImageView) findViewById(R.id.iv_right);//右边的点
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        // A fresh list is assigned before the adapter and decoration receive it, so both start out
        // holding this same instance.
        mDatas = new ArrayList<>();
        mRv = (RecyclerView) findViewById(R.id.recycleview);
        mEdtSrarch = (EditText) findViewById(R.id.edt_search);
        mTvSeearchHint = (TextView) findViewById(R.id.tv_search_hint);
        mTvTitle =  (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("我的好友");
        mSearchResultList = new ArrayList<>();
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setOnClickListener(this);
        mIvRight.setImageResource(R.mipmap.icon_add2);
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
        mAdapter = new MyFirendsListAdapter(this, mDatas);
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(this, mDatas));
        mRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = (IndexBar) findViewById(R.id.indexBar2);  //IndexBar
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
        // The DAO has to exist before addHeadData runs, because addHeadData reads the
        // unread-message count from it.
        if (inviteMessgeDao == null) {
            inviteMessgeDao = new InviteMessgeDao(MyFirendsListActivity.this);
        }
        // After this call mSearchResultList holds only the two header rows. The adapter, index bar
        // and decoration are then pointed at that one list, so later in-place changes appear in
        // all three once they are notified or invalidated.
        addHeadData();
        mAdapter.setDatas(mSearchResultList);
        mAdapter.notifyDataSetChanged();
        mIndexBar.setmSourceDatas(mSearchResultList)//设置数据
                .setNeedRealIndex(true)//设置需要真实的索引
                .invalidate();
        mDecoration.setmDatas(mSearchResultList);
    }

    public void addHeadData() {
        AdressListBean fiends = new AdressListBean("新的朋友");
        fiends.setName("新的朋友");
        fiends.setTop(true);
        fiends.setBaseIndexTag(INDEX_STRING_TOP);
        // Flags the "new friends" row when unread invitation messages exist; onResume and both
        // event handlers recompute the same flag on index 0.
        if (inviteMessgeDao.getUnreadMessagesCount() > 0) {
            fiends.setSeleced(true);
        } else {
            fiends.setSeleced(false);
        }
        // The insertion order fixes the positions: "new friends" is 0 and "group chat" is 1, which
        // is what OnCLickHeadItem and the index-0 updates expect.
        mSearchResultList.add(fiends);
        AdressListBean group = new AdressListBean("群聊");
        group.setName("群聊");
        group.setTop(true);
        group.setBaseIndexTag(INDEX_STRING_TOP);
        mSearchResultList.add(group);
    }

    @Override
    public void initListener() {
        // The matching removal is in onDestroy.
        EMClient.getInstance().addConnectionListener(connectionListener);
        setOnClick(mIvBack);
        setOnClick(findViewById(R.id.tv_right));
        //搜索框的编辑改变事件
        mEdtSrarch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().length() > 0) {
                    mTvSeearchHint.setVisibility(View.GONE);
                } else {
                    mTvSeearchHint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The displayed list is rebuilt on every edit. The header rows go back first so
                // they stay on top whatever the query is, and then each contact is added whose
                // pinyin form or plain name contains the query. An empty query is contained in
                // every string, so clearing the box restores every contact.
                mSearchResultList.clear();
                addHeadData();
                for (AdressListBean model : mDatas) {
                    String name = model.getName();
                    String s = Trans2PinYinUtil.trans2PinYin(name);
                    // Top rows are excluded so the headers just re-added by addHeadData are not
                    // added a second time.
                    if (!model.isTop()) {
                        if (s.contains(editable.toString()) || model.getName().contains(editable.toString())) {
                            mSearchResultList.add(model);
                        }
                    }
                }
                // The adapter already holds mSearchResultList from initViews, so notifying it is
                // enough and no new list needs to be set.
                mAdapter.notifyDataSetChanged();
                mIndexBar.setmSourceDatas(mSearchResultList)//设置数据
                        .invalidate();
                mDecoration.setmDatas(mSearchResultList);
            }
        });
        // 设置头布局监听
        mAdapter.setOnIntemClickListern(new MyFirendsListAdapter.OnItemClickListener() {

            //进行群聊或者单聊
            @Override
            public void OnCLickItem(int i) {
                // i is a position in mSearchResultList, header rows included, so the first contact
                // is at index 2.
                AdressListBean adressListBean = mSearchResultList.get(i);
                if (adressListBean != null) {
                    // The contact's username is passed as the chat's userId, and the nickname goes
                    // along for display.
                    String userName = adressListBean.getUsername();
                    String nickName = adressListBean.getNickname();
                    startActivity(new Intent(MyFirendsListActivity.this, ChatActivity.class)
                            .putExtra("userId", userName)
                            .putExtra("nickName", nickName));
                }
            }

            @Override
            public void OnCLickHeadItem(int i) {
                if (i == 0) {
                    //新的朋友
                    Intent intent = new Intent();
                    intent.setClass(MyFirendsListActivity.this, MyNewFirendsActivity.class);
                    startActivity(intent);
                } else if (i == 1) {
                    //群聊
                    Intent intent = new Intent();
                    intent.setClass(MyFirendsListActivity.this, SelectedGroupActivity.class);
                    intent.putExtra("comeFrom", 1);
                    startActivity(intent);
                } else if (i == 2) {
                    //企业信息录入
                    Toast.makeText(MyFirendsListActivity.this, "信息录入中", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLongClickItem(int i) {
                // Starts the contact deletion on a background thread, then deletes that user's
                // invitation messages straight away without waiting for the deletion to finish.
                AdressListBean adressListBean = mSearchResultList.get(i);
                deleteContact(adressListBean.getUsername(), i);
                InviteMessgeDao dao = new InviteMessgeDao(MyFirendsListActivity.this);
                dao.deleteMessage(adressListBean.getUsername());
            }
        });
        // Touching the list hides the keyboard. Returning false leaves the touch unconsumed, so
        // scrolling and item clicks still work.
        mRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                return false;
            }
        });
    }

    //从应用服务器获取通讯录
    public void getConslactFromAppService() {
        // The saved login token is sent as a query parameter; if none is stored, the stored
        // default is sent instead.
        String token = SPUtils.getString("token", "");
        GetRequest<ConstactBean> getRequest = OkGo.<ConstactBean>get("http://shop.example/?r=member/friends").params("token", token);
        getRequest.execute(new DialogCallback<ConstactBean>(this, ConstactBean.class) {
            @Override
            public void onSuccess(Response<ConstactBean> response) {
                // A null response does nothing. A null body shows a network-error toast, and a
                // body without data shows the server's message.
                if (response != null) {
                    ConstactBean body = response.body();
                    if (body != null) {
                        List<List<ConstactBean.DataBean>> data = body.getData();
                        if (data != null) {
                            //得到通讯录成功并开始去录入环信通讯录
                            initLocationData(data);
                        } else {
                            String msg = body.getMsg();
                            Toast.makeText(MyFirendsListActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(MyFirendsListActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<ConstactBean> response) {
                // Error handling is left entirely to DialogCallback.
                super.onError(response);
            }
        });
    }

    @Override
    public void initData() {
        // The cached contacts appear at once, and the server request replaces them when its
        // callback arrives.
        getCacheData();
        getConslactFromAppService();

    }

    //本地数据更新ui
    public void getCacheData() {
        Map<String, EaseUser> contactList = DemoHelper.getInstance().getContactList();
        if (contactList instanceof Hashtable) {
            // When the contact map is a Hashtable, the loop iterates a shallow copy instead of
            // DemoHelper's live map.
            contactList = (Map<String, EaseUser>) ((Hashtable<String, EaseUser>) contactList).clone();
        }
        Iterator<Map.Entry<String, EaseUser>> iterator = contactList.entrySet().iterator();
        // Each cached EaseUser becomes a non-top row whose name is the nickname; that name is what
        // the search filter and the display use.
        contactsMap = new HashMap<String, AdressListBean>();
        if (contactsMap != null) {
            contactsMap.clear();
        }
        while (iterator.hasNext()) {
            Map.Entry<String, EaseUser> entry = iterator.next();
            EaseUser value = entry.getValue();
            AdressListBean adressListBean = new AdressListBean();
            adressListBean.setTop(false);
            adressListBean.setName(value.getNickname());
            adressListBean.setUserName(value.getUsername());
            adressListBean.setNickname(value.getNickname());
            adressListBean.setAvatar(value.getAvatar());
            contactsMap.put(adressListBean.getUsername(), adressListBean);
            // 设置联系人数据监听
            if (contactSyncListener == null) {
                contactSyncListener = new ContactSyncListener();
                DemoHelper.getInstance().addSyncContactListener(contactSyncListener);
                blackListSyncListener = new BlackListSyncListener();
                DemoHelper.getInstance().addSyncBlackListListener(blackListSyncListener);
                contactInfoSyncListener = new ContactInfoSyncListener();
                DemoHelper.getInstance().getUserProfileManager().addSyncContactInfoListener(contactInfoSyncListener);
            }
            if (DemoHelper.getInstance().isContactsSyncedWithServer() || !DemoHelper.getInstance().isSyncingContactsWithServer()) {
            }
            // Because this call is inside the loop, the lists are rebuilt once per cached contact.
            // With an empty cache it never runs, and only the header rows from initViews remain.
            addHeadAndRemoveBlock();//把好友插入到头部并且去除黑名单
        }
    }
    //重新加载获取通讯录并刷新
    public void initLocationData(List<List<ConstactBean.DataBean>> body) {
        // Each inner list contributes only its first element, and null or empty inner lists are
        // skipped. The member mobile number becomes the username and map key, so two inner lists
        // with the same number end up as one row.
        contactsMap = new HashMap<String, AdressListBean>();
        if (contactsMap != null) {
            contactsMap.clear();
        }
        for (int i = 0; i < body.size(); i++) {
            List<ConstactBean.DataBean> dataBeans = body.get(i);
            if (dataBeans != null) {
                if (dataBeans.size() > 0) {
                    EaseUser easeUser = new EaseUser(dataBeans.get(0).getMember_mobile());
                    easeUser.setNickname(dataBeans.get(0).getMember_name());
                    easeUser.setAvatar(dataBeans.get(0).getMember_avatar());
                    // Saving into DemoHelper means later cache reads, such as the one in
                    // deleteContact, include server contacts.
                    DemoHelper.getInstance().saveContact(easeUser);
                    AdressListBean adressListBean = new AdressListBean();
                    adressListBean.setTop(false);
                    adressListBean.setName(easeUser.getNickname());
                    adressListBean.setUserName(easeUser.getUsername());
                    adressListBean.setNickname(easeUser.getNickname());
                    adressListBean.setAvatar(easeUser.getAvatar());
                    contactsMap.put(adressListBean.getUsername(), adressListBean);
                }
            }
        }
        if (DemoHelper.getInstance().isContactsSyncedWithServer() || !DemoHelper.getInstance().isSyncingContactsWithServer()) {
        }
        addHeadAndRemoveBlock();//把好友插入到头部并且去除黑名单
    }

    /**
     * Clears both lists, adds the header rows again, copies every map entry whose key is not on
     * the blacklist into mDatas, and then appends mDatas after the headers. Rows follow HashMap
     * iteration order, and any query in the search box is not re-applied here.
     */
    protected void addHeadAndRemoveBlock() {
        mDatas.clear();
        mSearchResultList.clear();
        addHeadData();
        if (contactsMap != null) {
            // The map is locked during iteration so that other code synchronizing on the same map
            // cannot change it mid-loop.
            synchronized (contactsMap) {
                Iterator<Map.Entry<String, AdressListBean>> iterator = contactsMap.entrySet().iterator();
                // The blacklist is read from the IM SDK on every rebuild, so a user just moved
                // there disappears on the next refresh.
                List<String> blackList = EMClient.getInstance().contactManager().getBlackListUsernames();
                while (iterator.hasNext()) {
                    Map.Entry<String, AdressListBean> entry = iterator.next();
                    if (!blackList.contains(entry.getKey())) {
                        //不在黑名单内才加入list
                        AdressListBean user = entry.getValue();
                        mDatas.add(user);
                    }
                }
            }
        }
        mSearchResultList.addAll(mDatas);
        // The adapter is re-pointed at the same list, so it, the index bar and the decoration stay
        // consistent after the rebuild.
        mAdapter.setDatas(mSearchResultList);
        mAdapter.notifyDataSetChanged();
        mIndexBar.setmSourceDatas(mSearchResultList)//设置数据
                .invalidate();
        mDecoration.setmDatas(mSearchResultList);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The right-hand text opens the address-list screen, and the right-hand icon opens the
            // add-friend screen.
            case R.id.tv_right://添加好友列表
                Intent intent = new Intent();
                intent.setClass(MyFirendsListActivity.this, AdressListActivity.class);
                startActivity(intent);
            break;
            case R.id.iv_right://添加好友
                Intent intent1 = new Intent();
                intent1.setClass(MyFirendsListActivity.this, AddFirendsActiviy.class);
                startActivity(intent1);
                break;
        }
    }


    /**
     * Fetches the list from the server again; the lists are rebuilt later, inside the request
     * callback.
     */
    public void refresh() {
        getConslactFromAppService();
    }

    /**
     * 联系人数据监听类
     */
    class ContactSyncListener implements DemoHelper.DataSyncListener {
        @Override
        public void onSyncComplete(final boolean success) {
            // The callback's thread is not fixed, so the work is posted to the UI thread, where
            // the Toast and the request start run.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (success) {
                                refresh();
                            } else {
                                String s1 = getResources().getString(R.string.get_failed_please_check);
                                Toast.makeText(MyFirendsListActivity.this, s1, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 黑名单数据监听类
     */
    class BlackListSyncListener implements DemoHelper.DataSyncListener {
        @Override
        public void onSyncComplete(final boolean success) {
            // A blacklist sync triggers a refetch whether or not it succeeded.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    /**
     * 更新数据
     */
    class ContactInfoSyncListener implements DemoHelper.DataSyncListener {
        @Override
        public void onSyncComplete(final boolean success) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // After a contact-info sync, the list is refetched only if the sync succeeded.
                    if (success) {
                        refresh();
                    }
                }
            });
        }
    }

    protected EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onDisconnected(int error) {
            // These three error codes only set isConflict. Any other code goes to
            // onConnectionDisconnected on the UI thread. Both hooks are empty here, so subclasses
            // decide what to do.
            if (error == EMError.USER_REMOVED || error == EMError.USER_LOGIN_ANOTHER_DEVICE || error == EMError.SERVER_SERVICE_RESTRICTED) {
                isConflict = true;
            } else {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        onConnectionDisconnected();
                    }
                });
            }
        }

        @Override
        public void onConnected() {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    onConnectionConnected();
                }
            });
        }
    };
    /**
     * Set only by the disconnect handler above and never reset in this class.
     */
    protected boolean isConflict;

    protected void onConnectionDisconnected() {
    }

    protected void onConnectionConnected() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every listener that was registered is removed again, so DemoHelper and EMClient do not
        // call back into a destroyed activity.
        if (contactSyncListener != null) {
            DemoHelper.getInstance().removeSyncContactListener(contactSyncListener);
            contactSyncListener = null;
        }
        if (blackListSyncListener != null) {
            DemoHelper.getInstance().removeSyncBlackListListener(blackListSyncListener);
        }
        if (contactInfoSyncListener != null) {
            DemoHelper.getInstance().getUserProfileManager().removeSyncContactInfoListener(contactInfoSyncListener);
        }
        EMClient.getInstance().removeConnectionListener(connectionListener);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen: it recomputes the unread flag on row 0 and redraws
        // only that row. The size check avoids get(0) on an empty list.
        if (!hidden && mSearchResultList != null && mSearchResultList.size() > 0) {
            if (inviteMessgeDao.getUnreadMessagesCount() > 0) {
                mSearchResultList.get(0).setSeleced(true);
            } else {
                mSearchResultList.get(0).setSeleced(false);
            }
            if (mAdapter != null) {
                mAdapter.notifyItemChanged(0);
            }
        }
    }

    protected void hideSoftKeyboard() {
        // Hides the keyboard only when a view has focus, because its window token is what
        // hideSoftInputFromWindow needs.
        if (MyFirendsListActivity.this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (MyFirendsListActivity.this.getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(MyFirendsListActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    //移入黑名单
    protected void moveToBlacklist(final String username) {
        // The progress dialog ignores outside touches while the blocking SDK call runs on a
        // background thread. On success, refresh rebuilds the list, and addHeadAndRemoveBlock then
        // filters the user out against the blacklist.
        final ProgressDialog pd = new ProgressDialog(this);
        String st1 = getResources().getString(R.string.Is_moved_into_blacklist);
        final String st2 = getResources().getString(R.string.Move_into_blacklist_success);
        final String st3 = getResources().getString(R.string.Move_into_blacklist_failure);
        pd.setMessage(st1);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    //移入黑名单
                    EMClient.getInstance().contactManager().addUserToBlackList(username, false);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(MyFirendsListActivity.this, st2, Toast.LENGTH_SHORT).show();
                            refresh();
                        }
                    });
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(MyFirendsListActivity.this, st3, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Deletes the contact on the IM server, then from DemoHelper's in-memory map and the UserDao
     * database. On the UI thread it then removes the row at position along with the same bean from
     * mDatas and contactsMap. If any step throws, the lists stay unchanged and a toast shows the
     * error message.
     */
    public void deleteContact(final String userName, final int position) {
        String st1 = getResources().getString(R.string.deleting);
        final String st2 = getResources().getString(R.string.Delete_failed);
        final ProgressDialog pd = new ProgressDialog(MyFirendsListActivity.this);
        pd.setMessage(st1);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    //删除联系人
                    DemoHelper.getInstance().getContactList();
                    EMClient.getInstance().contactManager().deleteContact(userName);
                    //删除db和本地缓存
                    DemoHelper.getInstance().getContactList().remove(userName);
                    DemoHelper.getInstance().getContactList();
                    UserDao userDao = new UserDao(MyFirendsListActivity.this);
                    userDao.deleteContact(userName);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            if (mSearchResultList != null && mSearchResultList.size() > 0) {
                                // position was captured at long-press time and removes by index.
                                // For example, long-pressing index 3 removes the second contact,
                                // because indices 0 and 1 are the header rows.
                                AdressListBean removed = mSearchResultList.remove(position);
                                // Removes by object, so the bean taken out of the displayed list
                                // is also dropped from the search source.
                                mDatas.remove(removed);
                                if (contactsMap != null) {
                                    contactsMap.remove(userName);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                            DemoHelper.getInstance().getContactList();
                            Log.e("ggggggggggggg","jjjjjjjjjjj");
                        }
                    });
                } catch (final Exception e) {
                    Log.e("esdsdsdsdsdsd", String.valueOf(e.getMessage()));
                    runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(MyFirendsListActivity.this, st2 + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewFirednEvent event) {
        if (mSearchResultList != null && mSearchResultList.size() > 0) {
            if (inviteMessgeDao.getUnreadMessagesCount() > 0) {
                mSearchResultList.get(0).setSeleced(true);
            } else {
                mSearchResultList.get(0).setSeleced(false);
            }
            mAdapter.notifyItemChanged(0);
        }
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteFirednEvent event) {
        if (mSearchResultList != null && mSearchResultList.size() > 0) {
            if (inviteMessgeDao.getUnreadMessagesCount() > 0) {
                mSearchResultList.get(0).setSeleced(true);
            } else {
                mSearchResultList.get(0).setSeleced(false);
            }
            mAdapter.notifyItemChanged(0);
        }
        refresh();
    }
}
