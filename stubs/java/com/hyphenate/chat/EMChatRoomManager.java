// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat), written for this project from its callers.
package com.hyphenate.chat;

/**
 * Chat rooms. The in-memory chat store ({@link EMChatManager}) keeps no rooms, so the user is in
 * none and leaving one changes nothing.
 */
public class EMChatRoomManager {

    EMChatRoomManager() {
    }

    public void leaveChatRoom(String roomId) {
    }
}
