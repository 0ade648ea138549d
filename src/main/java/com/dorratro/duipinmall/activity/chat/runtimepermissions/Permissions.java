/*
 * Three outcomes of a runtime permission check: granted, denied, unknown.
 */
package com.dorratro.duipinmall.activity.chat.runtimepermissions;

enum Permissions {
    /**
     * 允许
     */
    GRANTED,
    /**
     * 拒绝
     */
    DENIED,
    /**
     * 未知
     */
    NOT_FOUND;
}
