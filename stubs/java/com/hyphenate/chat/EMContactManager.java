// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat), written for this project from its callers.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's blacklist, kept in memory until sign-out; the in-memory chat store
 * ({@link EMChatManager}) delivers messages without reading it. The friend list itself comes from
 * the shop server, not from here.
 */
public class EMContactManager {

    private final List<String> blackList = new ArrayList<>();

    EMContactManager() {
    }

    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<>(blackList);
    }

    /**
     * Puts the user on the blacklist. both (also block the messages we send) has no meaning here,
     * since the chat store reads no blacklist.
     */
    public synchronized void addUserToBlackList(String username, boolean both) throws HyphenateException {
        if (!blackList.contains(username)) {
            blackList.add(username);
        }
    }

    /**
     * Sends a friend request with the reason shown to the other user. The chat store keeps messages
     * only, no requests or answers, so the request is taken and nothing more happens.
     */
    public void addContact(String username, String reason) throws HyphenateException {
    }

    /**
     * Ends the friendship. The friend list is the shop server's and the chat store keeps none, so
     * there is nothing to remove here.
     */
    public void deleteContact(String username) throws HyphenateException {
    }
}
