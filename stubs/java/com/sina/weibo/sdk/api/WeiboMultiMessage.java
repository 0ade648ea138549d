// Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk), written for this project from its callers; not the library's code.
package com.sina.weibo.sdk.api;

/** A Weibo post: its text and its image. */
public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
}
