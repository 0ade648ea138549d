// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat), written for this project from its callers.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

/**
 * The chat groups the user is in. The in-memory chat store ({@link EMChatManager}) keeps users'
 * conversations and messages but no groups, so this client is in none and a group's messages stay
 * with the sender.
 */
public class EMGroupManager {

    EMGroupManager() {
    }

    /**
     * Loads the stored groups into memory; this client has none stored.
     */
    public void loadAllGroups() {
    }

    /**
     * The group with this id if the user is in it, else null; here always null.
     */
    public EMGroup getGroup(String groupId) {
        return null;
    }

    /**
     * Sends a request to join to the group's owner. The chat store keeps no groups and no owner
     * answers, so the request is taken and nothing more happens.
     */
    public void applyJoinToGroup(String groupId, String reason) throws HyphenateException {
    }
}
