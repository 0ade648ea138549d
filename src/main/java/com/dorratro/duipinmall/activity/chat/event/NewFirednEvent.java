package com.dorratro.duipinmall.activity.chat.event;

/**
 * 新朋友添加
 */

public class NewFirednEvent {
}
