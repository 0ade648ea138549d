// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat), written for this project from its callers.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

/**
 * The chat groups the user is in. Groups are made and joined on the chat server, which is not
 * here, so this client is in none.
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
     * Sends a request to join to the group's owner. The owner's answer would come through the chat
     * server, so the request is taken and nothing more happens.
     */
    public void applyJoinToGroup(String groupId, String reason) throws HyphenateException {
    }
}
