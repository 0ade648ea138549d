// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat), written for this project from its callers.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import org.json.JSONArray;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One chat message: its body, sender and receiver, direction, status and the extra attributes the
 * app puts on it (nickName, userPic, attri_type, attri_data, ...).
 */
public class EMMessage {

    public enum Type {
        TXT, IMAGE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        CREATE, SUCCESS, FAIL
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    private final String msgId;
    private final Type type;
    private final EMMessageBody body;
    private final Direct direct;
    private final String from;
    private final String to;
    private final long msgTime;
    private ChatType chatType = ChatType.Chat;
    private Status status = Status.CREATE;
    private final Map<String, Object> attributes = new HashMap<>();
    private EMCallBack messageStatusCallback;
    /** A received message until its conversation is marked read. */
    boolean unread;

    private EMMessage(Type type, EMMessageBody body, String to) {
        this.msgId = UUID.randomUUID().toString();
        this.type = type;
        this.body = body;
        this.direct = Direct.SEND;
        this.from = EMClient.getInstance().getCurrentUser();
        this.to = to;
        this.msgTime = System.currentTimeMillis();
    }

    /**
     * The message as its receiver gets it: the same id, body, time and attributes, received and
     * unread.
     */
    EMMessage(EMMessage sent) {
        this.msgId = sent.msgId;
        this.type = sent.type;
        this.body = sent.body;
        this.direct = Direct.RECEIVE;
        this.from = sent.from;
        this.to = sent.to;
        this.msgTime = sent.msgTime;
        this.chatType = sent.chatType;
        this.status = Status.SUCCESS;
        this.attributes.putAll(sent.attributes);
        this.unread = true;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(Type.TXT, new EMTextMessageBody(content), username);
    }

    /**
     * sendOriginalImage only matters to an upload, which this client does not make.
     */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String username) {
        return new EMMessage(Type.IMAGE, new EMImageMessageBody(new File(filePath)), username);
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /**
     * The other party: the receiver of a sent message, the sender of a received one.
     */
    public String getUserName() {
        return direct == Direct.SEND ? to : from;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, JSONArray value) {
        attributes.put(key, value);
    }

    /**
     * The attribute as text, or defaultValue when it is absent.
     */
    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue : value.toString();
    }

    /**
     * The attribute as a number, or defaultValue when it is absent or not an int.
     */
    public int getIntAttribute(String key, int defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    /**
     * The attribute as a flag, or defaultValue when it is absent or not a boolean.
     */
    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /**
     * Told how sending this message ends.
     */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.messageStatusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return messageStatusCallback;
    }
}
