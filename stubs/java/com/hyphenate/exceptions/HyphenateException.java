// Stand-in for the Hyphenate chat SDK (com.hyphenate.exceptions), written for this project from its callers.
package com.hyphenate.exceptions;

/**
 * Thrown by the blocking chat calls (contacts, blacklist, groups) when the server refuses them.
 */
public class HyphenateException extends Exception {
}
