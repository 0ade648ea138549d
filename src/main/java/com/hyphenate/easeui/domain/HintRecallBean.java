package com.hyphenate.easeui.domain;

/**
 * Receipt of a red packet or coupon, parsed from a chat message's "attri_data" attribute.
 */
public class HintRecallBean {

    /**
     * id : 12
     * pId : 3
     */

    private String id;
    private String pId;

    public String getId() {
        return id;
    }

    public String getpId() {
        return pId;
    }
}
