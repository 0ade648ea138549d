// Stand-in for the Hyphenate chat SDK (com.hyphenate), written for this project from its callers.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Told of the messages that reach the signed-in user; see
 * {@link com.hyphenate.chat.EMChatManager#addMessageListener(EMMessageListener)}.
 */
public interface EMMessageListener {

    /** Messages received, already kept in their conversations; called on the main thread. */
    void onMessageReceived(List<EMMessage> messages);
}
