package com.dorratro.duipinmall.widget.hxchat;

import android.content.Context;
import android.text.TextUtils;

import com.dorratro.duipinmall.activity.chat.ConstactBean;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.bean.db.CIrcleNotifationBeanDb;
import com.dorratro.duipinmall.okgo.JsonCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.hxchat.db.UserDao;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's side of the chat client: the signed-in chat user, the contacts cached on the device
 * (UserDao), the current user's chat profile and the messages that arrive. The friends come from
 * the shop server (member/friends): they are loaded when the chat user signs in, and the friend
 * lists save them again when opened. A circle notice that arrives (a like or comment on the
 * user's post, EaseCommonUtils.createCircleMessage) is kept for the circle's 消息 page instead of
 * the chat.
 */
public class DemoHelper {

    private static final String KEY_CURRENT_USER = "hx_current_user";

    private static DemoHelper instance;

    private Context appContext;
    private UserDao userDao;
    private Map<String, EaseUser> contactList;
    private UserProfileManager userProManager;
    private boolean isContactsSyncedWithServer;
    private boolean isSyncingContactsWithServer;

    private final List<DataSyncListener> syncContactsListeners = new ArrayList<>();
    private final List<DataSyncListener> syncBlackListListeners = new ArrayList<>();

    private final EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onConnected() {
            asyncFetchContactsFromServer();
        }

        @Override
        public void onDisconnected(int errorCode) {
        }
    };

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                String data = message.getStringAttribute("attri_data", "");
                if (message.getIntAttribute("attri_type", 0) == 0 && !TextUtils.isEmpty(data)) {
                    saveCircleNotice(message, data);
                }
            }
        }
    };

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * Keeps the application context (without it the application's own context is used) and
     * listens to the chat client.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
        EMClient.getInstance().addConnectionListener(connectionListener);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * Saves the notice for MyCirclrMessageActivity (and hands it to it when open), marks the
     * 朋友圈 entry, and takes the message out of the chat with its sender.
     */
    private void saveCircleNotice(EMMessage message, String data) {
        CIrcleNotifationBeanDb notice = new Gson().fromJson(data, CIrcleNotifationBeanDb.class);
        ((DuiPinApplication) DuiPinApplication.getContext()).getDaoSession().getCIrcleNotifationBeanDbDao().insert(notice);
        SPUtils.putBoolean("hasUnreadCircleNotifation", true);
        EventBus.getDefault().post(notice);
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(message.getFrom(), EMConversation.EMConversationType.Chat);
        conversation.removeMessage(message.getMsgId());
        if (conversation.getAllMsgCount() == 0) {
            EMClient.getInstance().chatManager().deleteConversation(message.getFrom(), true);
        }
    }

    /**
     * Saves the signed-in member's friends from the shop server as contacts, then tells the
     * contact sync listeners.
     */
    private void asyncFetchContactsFromServer() {
        isSyncingContactsWithServer = true;
        OkGo.<ConstactBean>get("http://shop.example/?r=member/friends").params("token", SPUtils.getString("token", ""))
                .execute(new JsonCallback<ConstactBean>(ConstactBean.class) {
                    @Override
                    public void onSuccess(Response<ConstactBean> response) {
                        List<List<ConstactBean.DataBean>> data = response.body() == null ? null : response.body().getData();
                        if (data != null) {
                            for (List<ConstactBean.DataBean> friend : data) {
                                if (friend != null && !friend.isEmpty()) {
                                    EaseUser user = new EaseUser(friend.get(0).getMember_mobile());
                                    user.setNickname(friend.get(0).getMember_name());
                                    user.setAvatar(friend.get(0).getMember_avatar());
                                    saveContact(user);
                                }
                            }
                        }
                        notifyContactsSyncListeners(data != null);
                    }

                    @Override
                    public void onError(Response<ConstactBean> response) {
                        notifyContactsSyncListeners(false);
                    }
                });
    }

    private void notifyContactsSyncListeners(boolean success) {
        isSyncingContactsWithServer = false;
        for (DataSyncListener listener : new ArrayList<>(syncContactsListeners)) {
            listener.onSyncComplete(success);
        }
    }

    /**
     * Called before the chat login. Another user than the last one gets none of their contacts.
     */
    public synchronized void setCurrentUserName(String username) {
        String last = SPUtils.getString(KEY_CURRENT_USER, "");
        if (!TextUtils.isEmpty(last) && !last.equals(username)) {
            clearContacts();
        }
        SPUtils.putString(KEY_CURRENT_USER, username);
    }

    /**
     * The cached contacts by user name. The map is the live cache: removing from it forgets the
     * contact until it is saved again.
     */
    public synchronized Map<String, EaseUser> getContactList() {
        if (contactList == null) {
            contactList = getUserDao().getContactList();
        }
        return contactList;
    }

    public synchronized void saveContact(EaseUser user) {
        getContactList().put(user.getUsername(), user);
        getUserDao().saveContact(user);
        isContactsSyncedWithServer = true;
    }

    /** Whether the contacts have been saved from the server since the app started. */
    public boolean isContactsSyncedWithServer() {
        return isContactsSyncedWithServer;
    }

    /** Whether the friends are being loaded since the chat user signed in. */
    public boolean isSyncingContactsWithServer() {
        return isSyncingContactsWithServer;
    }

    public synchronized UserProfileManager getUserProfileManager() {
        if (userProManager == null) {
            userProManager = new UserProfileManager();
        }
        return userProManager;
    }

    public void addSyncContactListener(DataSyncListener listener) {
        if (listener != null && !syncContactsListeners.contains(listener)) {
            syncContactsListeners.add(listener);
        }
    }

    public void removeSyncContactListener(DataSyncListener listener) {
        syncContactsListeners.remove(listener);
    }

    public void addSyncBlackListListener(DataSyncListener listener) {
        if (listener != null && !syncBlackListListeners.contains(listener)) {
            syncBlackListListeners.add(listener);
        }
    }

    public void removeSyncBlackListListener(DataSyncListener listener) {
        syncBlackListListeners.remove(listener);
    }

    /**
     * Signs out of the chat client, then forgets the user's contacts and chat profile before
     * the callback hears of it.
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                synchronized (DemoHelper.this) {
                    clearContacts();
                    userProManager = null;
                    SPUtils.putString(KEY_CURRENT_USER, "");
                }
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String error) {
                callback.onError(code, error);
            }

            @Override
            public void onProgress(int progress, String status) {
                callback.onProgress(progress, status);
            }
        });
    }

    private void clearContacts() {
        contactList = null;
        isContactsSyncedWithServer = false;
        getUserDao().clear();
    }

    private UserDao getUserDao() {
        if (userDao == null) {
            userDao = new UserDao(appContext != null ? appContext : BaseApplication.getContext());
        }
        return userDao;
    }

    public interface DataSyncListener {
        /**
         * @param success whether the data came in
         */
        void onSyncComplete(boolean success);
    }

    /**
     * The signed-in user's chat profile (nickname and avatar). It follows the shop profile: the
     * screens set it after login and after editing, and asyncGetCurrentUserInfo reads the shop
     * profile saved on the device.
     */
    public static class UserProfileManager {

        private final EaseUser currentUser = new EaseUser(SPUtils.getString("member_mobile", ""));
        private final List<DataSyncListener> syncContactInfosListeners = new ArrayList<>();

        public void updateCurrentUserNickName(String nickName) {
            currentUser.setNickname(nickName);
        }

        public void setCurrentUserAvatar(String avatar) {
            currentUser.setAvatar(avatar);
        }

        /** Takes the nickname and avatar from the shop profile saved on the device. */
        public void asyncGetCurrentUserInfo() {
            String nickName = SPUtils.getString("member_name", "");
            String avatar = SPUtils.getString("headImage", "");
            if (!TextUtils.isEmpty(nickName)) {
                currentUser.setNickname(nickName);
            }
            if (!TextUtils.isEmpty(avatar)) {
                currentUser.setAvatar(avatar);
            }
        }

        public void addSyncContactInfoListener(DataSyncListener listener) {
            if (listener != null && !syncContactInfosListeners.contains(listener)) {
                syncContactInfosListeners.add(listener);
            }
        }

        public void removeSyncContactInfoListener(DataSyncListener listener) {
            syncContactInfosListeners.remove(listener);
        }
    }
}
