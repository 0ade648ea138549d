/*
 * Holds one boolean flag, set by a constructor or setter and read through isCurrent().
 */
package com.dorratro.duipinmall.activity.chat.event;

public class UploadGroupEvent {
    private boolean isCurrent;

    public UploadGroupEvent(boolean isCurrent) {
        this.isCurrent = isCurrent;
    }

    /**
     * Leaves the flag at its default, false.
     */
    public UploadGroupEvent() {
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }
}
