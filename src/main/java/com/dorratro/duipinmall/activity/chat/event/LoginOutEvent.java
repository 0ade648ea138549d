package com.dorratro.duipinmall.activity.chat.event;

/**
 * 退出
 */

public class LoginOutEvent {
}
