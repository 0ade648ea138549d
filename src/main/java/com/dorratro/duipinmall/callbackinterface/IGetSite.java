/*
 * Callback that delivers one Address.DataBean through getSiteDate, which returns nothing despite
 * its name.
 */
package com.dorratro.duipinmall.callbackinterface;

import com.dorratro.duipinmall.bean.Address;

public interface IGetSite {
    void getSiteDate(Address.DataBean dataBean);
}
