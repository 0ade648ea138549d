package com.dorratro.duipinmall.activity.chat.event;

/**
 * 删除朋友事件
 */

public class DeleteFirednEvent {
}
