// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat), written for this project from its callers.
package com.hyphenate.chat;

/**
 * Chat rooms. Rooms are joined on the chat server, which is not here, so the user is in none and
 * leaving one changes nothing.
 */
public class EMChatRoomManager {

    EMChatRoomManager() {
    }

    public void leaveChatRoom(String roomId) {
    }
}
