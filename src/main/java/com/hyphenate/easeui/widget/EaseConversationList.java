package com.hyphenate.easeui.widget;

import com.hyphenate.chat.EMMessage;

/**
 * The conversation list. The app shows its conversations with its own adapter
 * (ChatConvertListAdapter), which takes the helper below.
 */
public class EaseConversationList {

    /**
     * Supplies the second line of a conversation row.
     */
    public interface EaseConversationListHelper {
        /**
         * The text to show for the conversation's last message, or null to show its digest.
         */
        String onSetItemSecondaryText(EMMessage lastMessage);
    }
}
