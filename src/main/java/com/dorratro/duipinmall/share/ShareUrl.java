/*
 * Carries one goods detail object in a public field and has no behaviour of its own.
 */
package com.dorratro.duipinmall.share;

import com.dorratro.duipinmall.bean.GoodDetail;

public class ShareUrl {

    public GoodDetail mGoodDetail;

}
