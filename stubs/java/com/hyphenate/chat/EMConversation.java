// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat), written for this project from its callers.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages exchanged with one user, group or chat room, oldest first.
 */
public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final String conversationId;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    void addMessage(EMMessage message) {
        messages.add(message);
    }

    EMMessage getMessage(String msgId) {
        for (EMMessage message : messages) {
            if (message.getMsgId().equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    public String conversationId() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    public boolean isGroup() {
        return type != EMConversationType.Chat;
    }

    /**
     * The received messages not yet marked read.
     */
    public int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    public void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.unread = false;
        }
    }

    public void removeMessage(String msgId) {
        messages.remove(getMessage(msgId));
    }

    public int getAllMsgCount() {
        return messages.size();
    }

    /**
     * The messages of this conversation, oldest first.
     */
    public List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    /**
     * Up to pageSize messages from before startMsgId (null: the newest), oldest first. This store
     * keeps every message in memory, so nothing more is loaded.
     */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = startMsgId == null ? messages.size() : messages.indexOf(getMessage(startMsgId));
        end = Math.max(end, 0);
        return new ArrayList<>(messages.subList(Math.max(0, end - pageSize), end));
    }

    /**
     * The newest message, or null when there is none.
     */
    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /**
     * The app's own data about the conversation. This client stores none, so it is always empty.
     */
    public String getExtField() {
        return "";
    }

    public void clearAllMessages() {
        messages.clear();
    }
}
