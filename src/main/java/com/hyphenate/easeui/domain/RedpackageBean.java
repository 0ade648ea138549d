package com.hyphenate.easeui.domain;

/**
 * A red packet chat message, parsed from the message's "attri_data" attribute.
 */
public class RedpackageBean {

    /**
     * message : 恭喜发财
     */

    private String message;

    public String getMessage() {
        return message;
    }
}
