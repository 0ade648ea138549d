// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat), written for this project from its callers.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The signed-in user's conversations, kept in memory. There is no chat server here: a sent message
 * is kept in its conversation and reported sent.
 */
public class EMChatManager {

    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    EMChatManager() {
    }

    /**
     * Keeps the message in its conversation, marks it sent and tells its status callback, on the
     * main thread.
     */
    public void sendMessage(final EMMessage message) {
        saveMessage(message);
        message.setStatus(EMMessage.Status.SUCCESS);
        final EMCallBack callback = message.getMessageStatusCallback();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    /**
     * Keeps the message in its conversation (made if new) without sending it.
     */
    public synchronized void saveMessage(EMMessage message) {
        String id = message.getChatType() == EMMessage.ChatType.Chat ? message.getUserName() : message.getTo();
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id, conversationType(message.getChatType()));
            conversations.put(id, conversation);
        }
        conversation.addMessage(message);
    }

    /**
     * The message with this id from any conversation, or null.
     */
    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversations.values()) {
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
        return conversations.get(id);
    }

    /**
     * All conversations by id, in the order they began.
     */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * Removes the conversation and its messages. Messages live only in the conversation here, so
     * deleteMessages makes no difference. True when there was such a conversation.
     */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        return conversations.remove(id) != null;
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
