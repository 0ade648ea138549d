// Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk), written for this project from its callers; not the library's code.
package com.sina.weibo.sdk.api;

/** The text of a Weibo post. */
public class TextObject {

    public String text;
}
