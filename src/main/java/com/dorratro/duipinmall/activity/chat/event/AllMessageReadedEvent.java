package com.dorratro.duipinmall.activity.chat.event;

/**
 * 所有消息已读事件
 */

public class AllMessageReadedEvent {
}
