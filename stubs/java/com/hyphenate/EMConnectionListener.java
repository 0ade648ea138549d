// Stand-in for the Hyphenate chat SDK (com.hyphenate), written for this project from its callers.
package com.hyphenate;

/**
 * Told when the chat connection comes up or goes down; see {@link EMError} for the codes.
 */
public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int errorCode);
}
