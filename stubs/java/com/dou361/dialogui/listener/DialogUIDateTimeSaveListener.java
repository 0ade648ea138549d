// Stand-in for DialogUI (com.dou361.dialogui), written for this project from its callers; not the library's code.
package com.dou361.dialogui.listener;

/**
 * Told of the date confirmed in a date picker dialog, with the tag the dialog was opened with.
 */
public interface DialogUIDateTimeSaveListener {

    void onSaveSelectedDate(int tag, String selectedDate);
}
