// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat), written for this project from its callers.
package com.hyphenate.chat;

/**
 * A chat group the user is in. The in-memory chat store keeps no groups, so this client has none
 * (see {@link EMGroupManager#getGroup(String)}).
 */
public class EMGroup {

    private String owner;

    private EMGroup() {
    }

    /**
     * The username of the group's owner.
     */
    public String getOwner() {
        return owner;
    }
}
