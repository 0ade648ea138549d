package com.dorratro.duipinmall.activity.chat.event;

/**
 * @Des 添加商户
 */

public class AddStoreEvent {
}
