// Stand-in for ShareSDK (cn.sharesdk), written for this project from its callers; not the library's code.
package cn.sharesdk.wechat.friends;

/** The WeChat friends platform; only its name is used. */
public class Wechat {

    public static final String NAME = "Wechat";
}
