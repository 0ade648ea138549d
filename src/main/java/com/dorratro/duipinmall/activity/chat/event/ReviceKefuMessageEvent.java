package com.dorratro.duipinmall.activity.chat.event;

/**
 * 收到客服消息
 */

public class ReviceKefuMessageEvent {
}
