/*
 * Lists the user's chat friends so a stored message, named by the "forward_msg_id" intent extra,
 * can be forwarded to one of them. Contacts come first from the chat helper's cached contact list
 * and then from a server friends request; both paths fill contactsMap and hand it to
 * addHeadAndRemoveBlock, which rebuilds the shown list as a "choose a group" head row followed by
 * the non-blacklisted contacts. A search box filters that list by name or its pinyin, and the
 * index bar and suspension decoration follow the same list. Sync listeners, EventBus friend events
 * and the blacklist and delete actions can trigger refresh(), which repeats the server request.
 * Tapping a friend opens a confirm dialog; confirming records the target's username, nickname and
 * avatar, sends a copy of the message and closes the screen, while the head row opens a group
 * picker instead.
 */
package com.dorratro.duipinmall.activity.chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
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

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.CouponListBean;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.domain.HintRecallBean;
import com.hyphenate.easeui.domain.RedpackageBean;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.exceptions.HyphenateException;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.event.DeleteFirednEvent;
import com.dorratro.duipinmall.activity.chat.event.NewFirednEvent;
import com.dorratro.duipinmall.adapter.chat.MyFirendsListAdapter2;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的好友列表
 */
public class MyFirendsListActivity2 extends BaseActivity {
    /**
     * Every loaded, non-blacklisted contact, without the head row; the search filter reads from
     * here, so clearing the box brings back the full list.
     */
    private List<AdressListBean> mDatas = new ArrayList<>();
    private LinearLayoutManager mManager;
    private MyFirendsListAdapter2 mAdapter;
    private SuspensionDecoration mDecoration;
    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    private ImageView mIvBack;
    private RecyclerView mRv;
    private EditText mEdtSrarch;
    private TextView mTvSeearchHint;
    /**
     * The list actually shown and indexed: after each rebuild position 0 holds the head row,
     * followed by the contacts from mDatas that pass the current search. Click positions index
     * into this list.
     */
    private List<AdressListBean> mSearchResultList;
    private static final String INDEX_STRING_TOP = "↑";
    private TextView mTvTitle;
    private LinearLayout layoutFriend;
    private LinearLayout layoutFriendShop;
    private LinearLayout layoutGroup;
    private ImageView mIvRight;
    private InviteMessgeDao inviteMessgeDao;
    /**
     * Contacts keyed by username; replaced from scratch by getCacheData and by initLocationData,
     * then read by addHeadAndRemoveBlock.
     */
    private Map<String, AdressListBean> contactsMap;
    protected boolean hidden;
    private BlackListSyncListener blackListSyncListener;
    private ContactInfoSyncListener contactInfoSyncListener;
    private ContactSyncListener contactSyncListener;
    protected boolean isConflict;
    /**
     * Id of the message to forward, read from the launching intent; it is passed on to the group
     * picker and used to look the message up in the chat SDK on each tap and again when sending.
     */
    private String forward_msg_id;
    /**
     * Username of the confirmed forward target; the send helpers address new messages to it, so it
     * must be set before forwardMessage runs.
     */
    private String toChatUsername;
    /** The forward target's name and picture, which the conversation list shows. */
    private String toNickName, toUserPic;
    protected InputMethodManager inputMethodManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_myfirends_list;
    }

    @Override
    public void initViews() {

        forward_msg_id = getIntent().getStringExtra("forward_msg_id");

        // Registered here and unregistered in onDestroy, so the friend-added and friend-deleted
        // handlers below run only while this screen exists.
        EventBus.getDefault().register(this);
        mIvRight = (ImageView) findViewById(R.id.iv_right);

        inputMethodManager= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mDatas = new ArrayList<>();
        mRv = (RecyclerView) findViewById(R.id.recycleview);
        mEdtSrarch = (EditText) findViewById(R.id.edt_search);
        mTvSeearchHint = (TextView) findViewById(R.id.tv_search_hint);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("我的好友");
        mSearchResultList = new ArrayList<>();

        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setOnClickListener(this);
        mIvRight.setImageResource(R.mipmap.icon_add2);
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
        //创建并设置Adapter
        mAdapter = new MyFirendsListAdapter2(MyFirendsListActivity2.this, mDatas);
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(this, mDatas));
        //如果add两个，那么按照先后顺序，依次渲染。
        mRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = (IndexBar) findViewById(R.id.indexBar2);//IndexBar
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
        // Used by onResume and the event handlers to read the unread invitation count that marks
        // the head row.
        if(inviteMessgeDao == null) {
            inviteMessgeDao = new InviteMessgeDao(MyFirendsListActivity2.this);
        }

        // Until contacts load only the head row is shown; the adapter, index bar and decoration
        // are all given mSearchResultList, the list later rebuilt in place by search and reload.
        addHeadData();
        mAdapter.setDatas(mSearchResultList);
        mAdapter.notifyDataSetChanged();
        mIndexBar.setmSourceDatas(mSearchResultList)//设置数据
                .invalidate();
        mDecoration.setmDatas(mSearchResultList);

    }

    public void addHeadData(){
        AdressListBean bean0 = new AdressListBean("选择一个群");
        bean0.setName("选择一个群");
        bean0.setTop(true);
        bean0.setBaseIndexTag(INDEX_STRING_TOP);
        mSearchResultList.add(bean0);

    }

    @Override
    public void initListener() {

        // Removed in onDestroy.
        EMClient.getInstance().addConnectionListener(connectionListener);


        setOnClick(mIvBack);
        // tv_right opens the address list; iv_right was registered in initViews and opens the
        // add-friend screen.
        setOnClick(findViewById(R.id.tv_right));

        mEdtSrarch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint hides as soon as the text has one or more characters. Empty text
                // shows it.
                if (s.toString().length() > 0) {
                    mTvSeearchHint.setVisibility(View.GONE);
                } else {
                    mTvSeearchHint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Rebuilds the shown list from mDatas on each edit: head row first, then each
                // contact whose raw name or pinyin name contains the typed text. An empty box
                // matches every contact, since contains("") is true. Example: typing "li" keeps a
                // contact whose name converts to pinyin containing "li", and also one whose raw
                // name contains "li".
                mSearchResultList.clear();
                addHeadData();
                for (AdressListBean model : mDatas) {
                    String name = Trans2PinYinUtil.trans2PinYin(model.getName());
                    // Top rows are skipped so the head row, already placed first by addHeadData,
                    // cannot appear twice.
                    if (model.isTop()) {
                        continue;
                    }
                    if (name.contains(editable.toString()) || model.getName().contains(editable.toString())) {
                        mSearchResultList.add(model);
                    }
                }


                mIndexBar.setmSourceDatas(mSearchResultList)//设置数据
                        .invalidate();
                mAdapter.notifyDataSetChanged();
                mDecoration.setmDatas(mSearchResultList);

            }
        });


        mAdapter.setOnIntemClickListern(new MyFirendsListAdapter2.OnItemClickListener() {
            @Override
            public void OnCLickItem(int position) {

                // Position indexes mSearchResultList, the list the adapter was given.
                AdressListBean adressListBean = mSearchResultList.get(position);
                if(adressListBean != null) {
                    final String username = adressListBean.getUsername();
                    String nickname = adressListBean.getNickname();
                    String avatar = adressListBean.getAvatar();
                    // Looked up only for the dialog preview: a text message shows its text, an
                    // image message its local thumbnail path, and any other type shows neither,
                    // both staying empty strings.
                    EMMessage forwardMsg = EMClient.getInstance().chatManager().getMessage(forward_msg_id);
                    EMMessage.Type type = forwardMsg.getType();
                    String conten = "";
                    String path = "";
                    switch (type) {
                        case TXT:
                            conten = ((EMTextMessageBody) forwardMsg.getBody()).getMessage();
                            break;

                        case IMAGE:
                            path = ((EMImageMessageBody) forwardMsg.getBody()).thumbnailLocalPath();
                            break;

                        default:

                            break;
                    }


                    EaseAlertDialog2 dialog3 = new EaseAlertDialog2(MyFirendsListActivity2.this, null,
                                getString(R.string.confirm_forward_to, nickname),
                                null, new EaseAlertDialog2.AlertDialogUser() {
                            @Override
                            public void onResult(boolean confirmed, Bundle bundle) {
                                // Target fields are set before forwardMessage because the send
                                // helpers read toChatUsername, toNickName and toUserPic. The
                                // screen closes right after the send; cancelling leaves everything
                                // unchanged.
                                if (confirmed) {
                                    toChatUsername = username;
                                    toNickName = nickname;
                                    toUserPic = avatar;
                                    forwardMessage(forward_msg_id, toChatUsername);
                                    finish();
                                }
                            }
                    }, true,avatar,nickname,conten,path);
                    dialog3.show();
                }
            }

            @Override
            public void OnCLickHeadItem(int position) {
                // The group picker gets the same message id and request code 100; onActivityResult
                // closes this screen when it returns RESULT_OK.
                Intent intent = new Intent();
                intent.setClass(MyFirendsListActivity2.this, SelectedGroupActivity.class);
                intent.putExtra("comeChatFrom", 1);
                intent.putExtra("forward_msg_id",forward_msg_id);
                startActivityForResult(intent,100);
            }

            @Override
            public void onLongClickItem(int position) {

            }
        });


        mRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the list still scrolls and takes
                // clicks while the keyboard is dismissed.
                hideSoftKeyboard();
                return false;
            }
        });


    }

    public void getConslactFromAppService() {

        // Token saved in SPUtils, or an empty string if none is stored.
        String my_token = SPUtils.getString("token", "");
        GetRequest<ConstactBean> request = OkGo.<ConstactBean>get("https://api.shop.example/?r=member/friends")
                .params("token", my_token);

        request.execute(new DialogCallback<ConstactBean>(this, ConstactBean.class) {

            @Override
            public void onSuccess(Response<ConstactBean> response) {
                // A non-empty data list replaces the contacts via initLocationData; an empty or
                // missing list shows the server's msg text, and a missing body shows a
                // network-error toast. In both failure cases the contacts already on screen stay.
                if (response == null) return;
                ConstactBean body = response.body();
                if (body != null) {
                    List<List<ConstactBean.DataBean>> data = body.getData();

                    if (data != null && data.size() > 0) {
                        initLocationData(data);
                    } else {
                        String msg = body.getMsg();
                        Toast.makeText(MyFirendsListActivity2.this, msg, Toast.LENGTH_SHORT).show();
                    }


                } else {
                    Toast.makeText(MyFirendsListActivity2.this, "网络异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<ConstactBean> response) {
                super.onError(response);
            }

        });
    }

    @Override
    public void initData() {
        // Cached contacts are shown first so the list fills without waiting; the server request
        // then replaces contactsMap when it returns data.
        getCacheData();
        getConslactFromAppService();
    }

    public void getCacheData() {
        Map<String, EaseUser> contactsMap = DemoHelper.getInstance().getContactList();

        // DemoHelper's map may be a shared Hashtable; iterating a shallow clone keeps concurrent
        // changes to the shared map from disturbing this loop.
        if (contactsMap instanceof Hashtable<?, ?>) {
            //noinspection unchecked
            contactsMap = (Map<String, EaseUser>) ((Hashtable<String, EaseUser>) contactsMap).clone();
        }
        Iterator<Map.Entry<String, EaseUser>> iterator = contactsMap.entrySet().iterator();

        // The local contactsMap shadows the field, so the field is reached through this.
        this.contactsMap = new HashMap<>();
        if (this.contactsMap != null) {
            this.contactsMap.clear();
        }
        while (iterator.hasNext()) {

            Map.Entry<String, EaseUser> entry = iterator.next();
            EaseUser easeUser = entry.getValue();

            AdressListBean bean = new AdressListBean();
            bean.setTop(false);
            bean.setName(easeUser.getNickname());
            bean.setUserName(easeUser.getUsername());
            bean.setNickname(easeUser.getNickname());
            bean.setAvatar(easeUser.getAvatar());
            this.contactsMap.put(bean.getUsername(), bean);

            // The three sync listeners are registered once, on the first cached entry; with an
            // empty cache this block never runs and none are registered. onDestroy removes those
            // that were.
            if (contactSyncListener == null) {
                contactSyncListener = new MyFirendsListActivity2.ContactSyncListener();
                DemoHelper.getInstance().addSyncContactListener(contactSyncListener);

                blackListSyncListener = new MyFirendsListActivity2.BlackListSyncListener();
                DemoHelper.getInstance().addSyncBlackListListener(blackListSyncListener);

                contactInfoSyncListener = new MyFirendsListActivity2.ContactInfoSyncListener();
                DemoHelper.getInstance().getUserProfileManager().addSyncContactInfoListener(contactInfoSyncListener);
            }

            if (DemoHelper.getInstance().isContactsSyncedWithServer()) {
            } else if (DemoHelper.getInstance().isSyncingContactsWithServer()) {
            }
            // Called once per cached entry, so the list is rebuilt each pass; after the last pass
            // every cached, non-blacklisted contact is shown.
            addHeadAndRemoveBlock();

        }
    }

    public void initLocationData(List<List<ConstactBean.DataBean>> data) {

        contactsMap = new HashMap<>();
        if (contactsMap != null) {
            contactsMap.clear();
        }

        // Each element of data describes one friend and only its first entry is read, so every
        // inner list must be non-empty. The mobile number becomes the chat username and the map
        // key, and each friend is also saved into DemoHelper's contacts. Example: three inner
        // lists give three map entries, but if two share a mobile number the later one overwrites
        // the earlier and two rows result.
        for (int j = 0; j < data.size(); j++) {
            List<ConstactBean.DataBean> dataBeans = data.get(j);
            EaseUser easeUser = new EaseUser(dataBeans.get(0).getMember_mobile());
            easeUser.setNickname(dataBeans.get(0).getMember_name());
            easeUser.setAvatar(dataBeans.get(0).getMember_avatar());

            DemoHelper.getInstance().saveContact(easeUser);

            AdressListBean bean = new AdressListBean();
            bean.setTop(false);
            bean.setName(easeUser.getNickname());
            bean.setUserName(easeUser.getUsername());
            bean.setNickname(easeUser.getNickname());
            bean.setAvatar(easeUser.getAvatar());
            contactsMap.put(bean.getUsername(), bean);
        }

        if (DemoHelper.getInstance().isContactsSyncedWithServer()) {
        } else if (DemoHelper.getInstance().isSyncingContactsWithServer()) {
        }

        addHeadAndRemoveBlock();

    }

    protected void addHeadAndRemoveBlock() {

        // Both lists are cleared before the head row and contacts are re-added. The current search
        // text is not reapplied, so after a reload the full list shows even if the box still holds
        // text.
        mDatas.clear();
        mSearchResultList.clear();
        addHeadData();
        if (contactsMap != null){
            synchronized (contactsMap) {

                Iterator<Map.Entry<String, AdressListBean>> iterator = contactsMap.entrySet().iterator();
                // Fetched once per rebuild; a contact whose username key is in it is left out of
                // mDatas.
                List<String> blackList = EMClient.getInstance().contactManager().getBlackListUsernames();
                while (iterator.hasNext()) {
                    Map.Entry<String, AdressListBean> entry = iterator.next();
                    if (!blackList.contains(entry.getKey())) {
                        AdressListBean user = entry.getValue();
                        mDatas.add(user);
                    }
                }
            }
        }

        // The shown list ends as head row plus mDatas, in contactsMap's HashMap iteration order;
        // this method does not sort it.
        mSearchResultList.addAll(mDatas);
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

            case R.id.tv_right:
                Intent intent5 = new Intent();
                intent5.setClass(MyFirendsListActivity2.this, AdressListActivity.class);
                startActivity(intent5);
                break;

            case R.id.iv_right:
                Intent intent = new Intent();
                intent.setClass(MyFirendsListActivity2.this, AddFirendsActiviy.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * Only repeats the server request; the cached contact list is not reread.
     */
    public void refresh() {
        getConslactFromAppService();
    }

    /**
     * Contact sync outcome: success reloads from the server, failure shows a long toast and keeps
     * the current list. The work is posted to the UI thread because it touches views.
     */
    class ContactSyncListener implements DemoHelper.DataSyncListener {
        @Override
        public void onSyncComplete(final boolean success) {
            MyFirendsListActivity2.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyFirendsListActivity2.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (success) {
                                refresh();
                            } else {
                                String s1 = MyFirendsListActivity2.this.getResources().getString(R.string.get_failed_please_check);
                                Toast.makeText(MyFirendsListActivity2.this, s1, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Reloads whatever the outcome, so newly blacklisted users drop out through the filter in
     * addHeadAndRemoveBlock.
     */
    class BlackListSyncListener implements DemoHelper.DataSyncListener {

        @Override
        public void onSyncComplete(final boolean success) {
            MyFirendsListActivity2.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });

        }
    }

    /**
     * Reloads only when the contact info sync succeeded; a failure changes nothing.
     */
    class ContactInfoSyncListener implements DemoHelper.DataSyncListener {
        @Override
        public void onSyncComplete(final boolean success) {
            MyFirendsListActivity2.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (success) {
                        refresh();
                    }

                }
            });
        }
    }

    /**
     * 连接监听listener
     */
    protected EMConnectionListener connectionListener = new EMConnectionListener() {

        @Override
        public void onDisconnected(int error) {
            // These three errors mark a conflict and skip the disconnect hook; any other error
            // runs onConnectionDisconnected on the UI thread.
            if (error == EMError.USER_REMOVED || error == EMError.USER_LOGIN_ANOTHER_DEVICE || error == EMError.SERVER_SERVICE_RESTRICTED) {
                isConflict = true;
            } else {

                MyFirendsListActivity2.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        onConnectionDisconnected();
                    }
                });
            }
        }

        @Override
        public void onConnected() {
            MyFirendsListActivity2.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    onConnectionConnected();
                }
            });
        }
    };


    /**
     * Empty hooks for subclasses; the connection listener calls both on the UI thread.
     */
    protected void onConnectionDisconnected() {

    }

    protected void onConnectionConnected() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each registered sync listener is detached from DemoHelper so it stops calling refresh on
        // a destroyed screen; the connection listener and EventBus registration are dropped as
        // well.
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

        // Marks the head row while there are unread invitation messages and clears the mark
        // otherwise, then redraws only row 0.
        if (!hidden && mSearchResultList != null && mSearchResultList.size() > 0) {
            if(inviteMessgeDao.getUnreadMessagesCount() > 0){
                mSearchResultList.get(0).setSeleced(true);
            }else{
                mSearchResultList.get(0).setSeleced(false);
            }

            if(mAdapter != null) {
                mAdapter.notifyItemChanged(0);
            }
        }
    }


    /**
     * hide
     **/
    protected void hideSoftKeyboard() {
        // Does nothing when the window's soft input mode is the hidden state or when no view has
        // focus, since the window token comes from the focused view.
        if (MyFirendsListActivity2.this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (MyFirendsListActivity2.this.getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(MyFirendsListActivity2.this.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    protected void moveToBlacklist(final String username) {
        // The SDK call blocks, so it runs on a new thread; both outcomes dismiss the dialog on the
        // UI thread. Success reloads, which drops the user through the blacklist filter; failure
        // only toasts.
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
                    // 加入到黑名单
                    EMClient.getInstance().contactManager().addUserToBlackList(username, false);
                    MyFirendsListActivity2.this.runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(MyFirendsListActivity2.this, st2, Toast.LENGTH_SHORT).show();
                            refresh();
                        }
                    });
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    MyFirendsListActivity2.this.runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(MyFirendsListActivity2.this, st3, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    public void deleteContact(final String userName, final int position) {
        // Removes the contact from the chat server, the UserDao table and DemoHelper's in-memory
        // list in that order; if a step throws, later steps are skipped and the exception message
        // is appended to the failure toast. On success the row at position is removed at once and
        // refresh reloads, so position must index mSearchResultList, where 0 is the head row.
        String st1 = getResources().getString(R.string.deleting);
        final String st2 = getResources().getString(R.string.Delete_failed);
        final ProgressDialog pd = new ProgressDialog(MyFirendsListActivity2.this);
        pd.setMessage(st1);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().contactManager().deleteContact(userName);
                    // 删除db和内存中此用户的数据
                    UserDao userDao = new UserDao(MyFirendsListActivity2.this);
                    userDao.deleteContact(userName);
                    DemoHelper.getInstance().getContactList().remove(userName);
                    MyFirendsListActivity2.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();

                            if(mSearchResultList !=null && mSearchResultList.size() > 0) {
                                mSearchResultList.remove(position);
                                mAdapter.notifyDataSetChanged();
                            }
                            refresh();

                        }
                    });


                } catch (final Exception e) {
                    MyFirendsListActivity2.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(MyFirendsListActivity2.this, st2 + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });

                }

            }
        }).start();


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewFirednEvent event) {

        // Both friend events update the head-row mark the same way onResume does, then reload from
        // the server.
        if (mSearchResultList != null && mSearchResultList.size() > 0) {

            if(inviteMessgeDao.getUnreadMessagesCount() > 0){
            mSearchResultList.get(0).setSeleced(true);
             }else{
            mSearchResultList.get(0).setSeleced(false);
             }
            mAdapter.notifyItemChanged(0);
        }
        refresh();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteFirednEvent event) {
        if (mSearchResultList != null && mSearchResultList.size() > 0) {
            if(inviteMessgeDao.getUnreadMessagesCount() > 0){
                mSearchResultList.get(0).setSeleced(true);
            }else{
                mSearchResultList.get(0).setSeleced(false);
            }
            mAdapter.notifyItemChanged(0);
        }
        refresh();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK closes this screen; requestCode is not checked, and the group picker
        // started with 100 is the only activity launched for a result here.
        if(resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * 消息转发
     *
     * @param forward_msg_id
     * @param toChatUserName
     */
    protected void forwardMessage(String forward_msg_id, String toChatUserName) {
        // Forwards by building a new message from the stored one. Image messages are resent from
        // the local file, or from the thumbnail when that file no longer exists; an image with no
        // local path sends nothing, and message types other than text and image send nothing.
        EMMessage forwardMsg = EMClient.getInstance().chatManager().getMessage(forward_msg_id);

        EMMessage.Type type = forwardMsg.getType();
        HintRecallBean mRecallBean;
        Gson gson = new Gson();
        switch (type) {
            case TXT:
                // attri_type defaults to 0 when absent, so a message without it is treated as
                // plain text and resent through sendTextMessage.
                int msgType = forwardMsg.getIntAttribute("attri_type", 0);

                switch (msgType) {
                    case 0:
                        //普通文本
                        String content = ((EMTextMessageBody) forwardMsg.getBody()).getMessage();
                        sendTextMessage(content);
                        break;
                    case 1:
                        //红包
                        String data = forwardMsg.getStringAttribute("attri_data", "");

                        if (!TextUtils.isEmpty(data)) {
                            try {
                                RedpackageBean redpackageBean = gson.fromJson(data, RedpackageBean.class);
                            } catch (Exception e) {
                                Log.e("聊天", "红包数据解析异常");
                            }
                        }

                        break;
                    case 2:
                        //红包回执
                        String redpack_data = forwardMsg.getStringAttribute("attri_data", "");

                        if (!TextUtils.isEmpty(redpack_data)) {
                            try {
                                mRecallBean = gson.fromJson(redpack_data, HintRecallBean.class);
                            } catch (Exception e) {
                                Log.e("聊天", "红包回执解析异常");
                            }
                        }

                        break;
                    case 3:
                        //优惠卷
                        String coupon = forwardMsg.getStringAttribute("attri_data", "");

                        if (!TextUtils.isEmpty(coupon)) {
                            try {
                                CouponListBean.DataBean couponBean = gson.fromJson(coupon, CouponListBean.DataBean.class);
                            } catch (Exception e) {
                                Log.e("聊天", "优惠劵数据解析异常");
                            }
                        }

                        break;
                    case 4:
                        //优惠卷回执
                        String coupon_hint = forwardMsg.getStringAttribute("attri_data", "");

                        if (!TextUtils.isEmpty(coupon_hint)) {
                            try {
                                mRecallBean = gson.fromJson(coupon_hint, HintRecallBean.class);
                            } catch (Exception e) {
                                Log.e("聊天", "优惠劵数据解析异常");
                            }
                        }
                        break;
                    default:

                        break;
                }

                //判断大表情
                if (forwardMsg.getBooleanAttribute("em_is_big_expression", false)) {

                }

                break;


            case IMAGE:
                String filePath = ((EMImageMessageBody) forwardMsg.getBody()).getLocalUrl();
                if (filePath != null) {
                    File file = new File(filePath);
                    if (!file.exists()) {
                        filePath = ((EMImageMessageBody) forwardMsg.getBody()).thumbnailLocalPath();
                    }
                    sendImageMessage(filePath);

                }
                break;

            default:

                break;
        }

    }

    protected void sendTextMessage(String content) {
        // Text containing an @-mention goes through sendAtMessage; any other text is sent as a
        // plain text message to toChatUsername.
        if (EaseAtMessageHelper.get().containsAtUsername(content)) {
            sendAtMessage(content);
        } else {
            EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
            sendMessage(message);
        }
    }

    private void sendAtMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
        // em_at_list becomes "ALL" only when the current user owns the group named by
        // toChatUsername and the text holds an at-all mention; otherwise it is a JSON array of the
        // usernames mentioned in the text.
        if (EMClient.getInstance().getCurrentUser().equals(group.getOwner()) && EaseAtMessageHelper.get().containsAtAll(content)) {
            message.setAttribute("em_at_list", "ALL");
        } else {
            message.setAttribute("em_at_list", EaseAtMessageHelper.get().atListToJsonArray(EaseAtMessageHelper.get().getAtMessageUsernames(content)));
        }
        sendMessage(message);
    }

    /**
     * A null message is ignored. The sender's avatar and name from SPUtils are attached so the
     * receiving side can render them, and the target's so the conversation list can.
     */
    protected void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        String headImage_url = SPUtils.getString("headImage", "");
        message.setAttribute("userPic", headImage_url);

        String userName = SPUtils.getString("member_name", "");
        message.setAttribute("nickName", userName);
        // Both come from the confirm callback and stay null until a target has been confirmed.
        message.setAttribute("toNickName", toNickName);
        message.setAttribute("toUserPic", toUserPic);

        // The chat type is set to single chat for every message sent here, whatever toChatUsername
        // names.
        message.setChatType(EMMessage.ChatType.Chat);
        EMClient.getInstance().chatManager().sendMessage(message);
        // Shown as soon as sendMessage returns, not on a delivery callback.
        Toast.makeText(MyFirendsListActivity2.this, "已转发", Toast.LENGTH_SHORT).show();
    }

    protected void sendImageMessage(String imagePath) {
        // The new image message is addressed to toChatUsername and goes through sendMessage, which
        // adds the same sender and target attributes as text.
        EMMessage message = EMMessage.createImageSendMessage(imagePath, true, toChatUsername);
        sendMessage(message);
    }

    public void setMessageListener(EMMessage message) {

        // Attaches a status callback that toasts success or failure for the given message once the
        // SDK reports the send result.
        message.setMessageStatusCallback(new EMCallBack() {

            @Override
            public void onSuccess() {

                Toast.makeText(MyFirendsListActivity2.this, "转发成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {
                Toast.makeText(MyFirendsListActivity2.this, "转发失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

}
