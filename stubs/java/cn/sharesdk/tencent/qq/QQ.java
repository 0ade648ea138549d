// Stand-in for ShareSDK (cn.sharesdk), written for this project from its callers; not the library's code.
package cn.sharesdk.tencent.qq;

/** The QQ platform; only its name is used. */
public class QQ {

    public static final String NAME = "QQ";
}
