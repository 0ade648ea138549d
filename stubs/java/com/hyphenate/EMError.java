// Stand-in for the Hyphenate chat SDK (com.hyphenate), written for this project from its callers.
package com.hyphenate;

/**
 * Error codes that {@link EMConnectionListener#onDisconnected(int)} reports.
 */
public class EMError {

    /** The account was logged in on another device. */
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;

    /** The account was removed on the server. */
    public static final int USER_REMOVED = 207;

    /** The chat service was restricted for this app. */
    public static final int SERVER_SERVICE_RESTRICTED = 305;
}
