// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat), written for this project from its callers.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's conversations, and in place of the chat server one store in memory for the
 * whole process (no network): every user's conversations and the messages their listeners have not
 * been handed yet. A message sent in a one-to-one chat is kept in the sender's conversation and,
 * as received and unread, in the receiver's conversation with the sender; the message listeners
 * get it at once when the receiver is the one signed in, else when the receiver signs in. Groups
 * and chat rooms are on no server here, so their messages stay with the sender.
 */
public class EMChatManager {

    /** The store: each user's conversations by id, and each user's messages not yet handed over. */
    private static Map<String, Map<String, EMConversation>> conversationsOf = new HashMap<>();
    private static Map<String, List<EMMessage>> undelivered = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<EMMessageListener> messageListeners = new ArrayList<>();

    EMChatManager() {
    }

    /**
     * Keeps the message in its conversation, marks it sent, hands a one-to-one message to its
     * receiver and tells its status callback, on the main thread.
     */
    public void sendMessage(final EMMessage message) {
        saveMessage(message);
        message.setStatus(EMMessage.Status.SUCCESS);
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            deliver(new EMMessage(message));
        }
        final EMCallBack callback = message.getMessageStatusCallback();
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    /**
     * Keeps the message in the signed-in user's conversation (made if new) without sending it.
     */
    public synchronized void saveMessage(EMMessage message) {
        keep(EMClient.getInstance().getCurrentUser(), message);
    }

    private synchronized void deliver(EMMessage received) {
        String receiver = received.getTo();
        keep(receiver, received);
        if (!undelivered.containsKey(receiver)) {
            undelivered.put(receiver, new ArrayList<EMMessage>());
        }
        undelivered.get(receiver).add(received);
        if (receiver.equals(EMClient.getInstance().getCurrentUser())) {
            handOver(receiver);
        }
    }

    /**
     * Hands the user's messages not yet handed over to the message listeners, on the main thread.
     */
    synchronized void handOver(String user) {
        final List<EMMessage> messages = undelivered.remove(user);
        if (messages == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : new ArrayList<>(messageListeners)) {
                    listener.onMessageReceived(messages);
                }
            }
        });
    }

    private void keep(String user, EMMessage message) {
        String id = message.getChatType() == EMMessage.ChatType.Chat ? message.getUserName() : message.getTo();
        Map<String, EMConversation> conversations = conversationsOf(user);
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id, conversationType(message.getChatType()));
            conversations.put(id, conversation);
        }
        conversation.addMessage(message);
    }

    private static Map<String, EMConversation> conversationsOf(String user) {
        if (!conversationsOf.containsKey(user)) {
            conversationsOf.put(user, new LinkedHashMap<String, EMConversation>());
        }
        return conversationsOf.get(user);
    }

    /** Listeners are kept once each; see {@link EMMessageListener}. */
    public synchronized void addMessageListener(EMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public synchronized void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * Keeps a message's changed attributes. The store holds the message itself, so it has them.
     */
    public boolean updateMessage(EMMessage message) {
        return getMessage(message.getMsgId()) != null;
    }

    /**
     * The message with this id from any of the signed-in user's conversations, or null.
     */
    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversations().values()) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /**
     * Loads the stored conversations into memory; here they are only ever in memory.
     */
    public void loadAllConversations() {
    }

    /**
     * The conversation with this id, or null when there is none. The type is the one a new
     * conversation would get; none is made here.
     */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return conversations().get(id);
    }

    /**
     * All the signed-in user's conversations by id, in the order they began.
     */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations());
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : conversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * Removes the conversation and its messages. Messages live only in the conversation here, so
     * deleteMessages makes no difference. True when there was such a conversation.
     */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        return conversations().remove(id) != null;
    }

    private Map<String, EMConversation> conversations() {
        return conversationsOf(EMClient.getInstance().getCurrentUser());
    }

    private static EMConversation.EMConversationType conversationType(EMMessage.ChatType chatType) {
        switch (chatType) {
            case GroupChat:
                return EMConversation.EMConversationType.GroupChat;
            case ChatRoom:
                return EMConversation.EMConversationType.ChatRoom;
            default:
                return EMConversation.EMConversationType.Chat;
        }
    }
}
