/*
 * Lets a list item say whether it shows a suspension header and which tag text that header uses.
 */
package com.dorratro.duipinmall.widget.indexbar;

public interface ISuspensionInterface {
    boolean isShowSuspension();
    String getSuspensionTag();
}
