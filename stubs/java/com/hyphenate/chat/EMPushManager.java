// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat), written for this project from its callers.
package com.hyphenate.chat;

/**
 * Push-notification settings of the signed-in user. The push service is not here.
 */
public class EMPushManager {

    EMPushManager() {
    }

    /**
     * Sets the name shown in push notifications of this user's messages; true when it is taken,
     * which it always is here.
     */
    public boolean updatePushNickname(String nickname) {
        return true;
    }
}
