// Stand-in for the Hyphenate chat SDK (com.hyphenate), written for this project from its callers.
package com.hyphenate;

/**
 * Result of an asynchronous chat call (login, logout, sending a message).
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
