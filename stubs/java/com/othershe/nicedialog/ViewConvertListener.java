// Stand-in for NiceDialog (com.othershe.nicedialog), written for this project from its callers; not the library's code.
package com.othershe.nicedialog;

/**
 * Fills the views of a {@link NiceDialog}'s layout once it is made.
 */
public abstract class ViewConvertListener {

    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
