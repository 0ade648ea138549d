package com.dorratro.duipinmall.widget.hxchat;

import android.content.Context;
import android.text.TextUtils;

import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.hxchat.db.UserDao;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's side of the chat client: the signed-in chat user, the contacts cached on the device
 * (UserDao) and the current user's chat profile. The friends themselves come from the shop
 * server; the friend list saves each of them here. No chat server syncs contacts, so the sync
 * listeners are only held for the screens that register them.
 */
public class DemoHelper {

    private static final String KEY_CURRENT_USER = "hx_current_user";

    private static DemoHelper instance;

    private Context appContext;
    private UserDao userDao;
    private Map<String, EaseUser> contactList;
    private UserProfileManager userProManager;
    private boolean isContactsSyncedWithServer;

    private final List<DataSyncListener> syncContactsListeners = new ArrayList<>();
    private final List<DataSyncListener> syncBlackListListeners = new ArrayList<>();

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * Keeps the application context. Without it the application's own context is used.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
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

    /** There is no chat-server sync that could be running. */
    public boolean isSyncingContactsWithServer() {
        return false;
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
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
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
