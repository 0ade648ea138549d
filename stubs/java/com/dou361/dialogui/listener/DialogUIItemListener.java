// Stand-in for DialogUI (com.dou361.dialogui), written for this project from its callers; not the library's code.
package com.dou361.dialogui.listener;

/**
 * Told which item of a sheet or choice dialog was picked.
 */
public abstract class DialogUIItemListener {

    public abstract void onItemClick(CharSequence text, int position);
}
