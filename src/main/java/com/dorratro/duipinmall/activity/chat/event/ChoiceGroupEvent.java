/*
 * Empty class with no fields or methods; instances carry only their type.
 */
package com.dorratro.duipinmall.activity.chat.event;

public class ChoiceGroupEvent {
}
