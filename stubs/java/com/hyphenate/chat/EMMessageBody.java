// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat), written for this project from its callers.
package com.hyphenate.chat;

/**
 * The content of a message; cast to the subclass that {@link EMMessage#getType()} names.
 */
public abstract class EMMessageBody {
}
