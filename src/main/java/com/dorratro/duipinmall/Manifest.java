/*
 * Declares one custom permission name as a string constant.
 */
package com.dorratro.duipinmall;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.telroria.pindui.permission.JPUSH_MESSAGE";
    }
}
