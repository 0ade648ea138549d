/*
 * Holds no data; a receiver can tell it apart only by its type.
 */
package com.dorratro.duipinmall.event;

public class AssestEvent {
}
