// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat), written for this project from its callers.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's blacklist, kept in memory. The friend list itself comes from the shop
 * server, not from here.
 */
public class EMContactManager {

    private final List<String> blackList = new ArrayList<>();

    EMContactManager() {
    }

    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<>(blackList);
    }

    /**
     * Puts the user on the blacklist. both (also block the messages we send) has no meaning
     * without a server.
     */
    public synchronized void addUserToBlackList(String username, boolean both) throws HyphenateException {
        if (!blackList.contains(username)) {
            blackList.add(username);
        }
    }

    /**
     * Sends a friend request with the reason shown to the other user. Their answer would come
     * through the chat server, which is not here, so the request is taken and nothing more
     * happens.
     */
    public void addContact(String username, String reason) throws HyphenateException {
    }

    /**
     * Ends the friendship on the chat server, which is not here; this client keeps no friend list,
     * so there is nothing to remove.
     */
    public void deleteContact(String username) throws HyphenateException {
    }
}
