// Stand-in for ShareSDK (cn.sharesdk), written for this project from its callers; not the library's code.
package cn.sharesdk.framework;

/** Hands out the platform with the given name (such as Wechat.NAME). */
public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
