package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMConversation;

/**
 * Read receipts ("ding" acks) of group messages, per conversation.
 */
public class EaseDingMessageHelper {

    private static EaseDingMessageHelper instance;

    private EaseDingMessageHelper() {
    }

    public static synchronized EaseDingMessageHelper get() {
        if (instance == null) {
            instance = new EaseDingMessageHelper();
        }
        return instance;
    }

    /**
     * Forgets the receipts of the conversation's messages, called when it is deleted. This
     * project sends no ding messages, so no receipts are ever kept and there is nothing to remove.
     */
    public void delete(EMConversation conversation) {
    }
}
