// Stand-in for ShareSDK (cn.sharesdk), written for this project from its callers; not the library's code.
package cn.sharesdk.wechat.moments;

/** The WeChat moments platform; only its name is used. */
public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
