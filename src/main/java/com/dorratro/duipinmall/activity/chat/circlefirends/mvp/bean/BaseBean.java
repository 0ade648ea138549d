/*
 * Empty serializable base type; subclasses inherit Serializable and a fixed serialVersionUID.
 */
package com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean;

import java.io.Serializable;

public class BaseBean implements Serializable{
    private static final long serialVersionUID = 1L;
}
