// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat), written for this project from its callers.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat client, signed in to the in-memory chat store that {@link EMChatManager} keeps for
 * the process. Logging in always succeeds (the shop server has checked the account already), and
 * results come back on the main thread.
 */
public class EMClient {

    private static EMClient instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<EMConnectionListener> connectionListeners = new ArrayList<>();
    private final EMPushManager pushManager = new EMPushManager();
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatManager chatManager = new EMChatManager();
    private String currentUser;
    private EMContactManager contactManager = new EMContactManager();

    private EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    /**
     * Signs the user in, then tells the connection listeners and the callback, and hands the
     * messages sent to the user meanwhile to the message listeners.
     */
    public void login(final String username, String password, final EMCallBack callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                currentUser = username;
                for (EMConnectionListener listener : new ArrayList<>(connectionListeners)) {
                    listener.onConnected();
                }
                callback.onSuccess();
                chatManager.handOver(username);
            }
        });
    }

    /**
     * Signs the user out and drops their blacklist; their conversations stay in the chat store.
     * unbindToken (stop push to this device) has no meaning without the push service.
     */
    public void logout(boolean unbindToken, final EMCallBack callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                currentUser = null;
                contactManager = new EMContactManager();
                callback.onSuccess();
            }
        });
    }

    /**
     * The signed-in username, or null.
     */
    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }
}
