/*
 * Carries one boolean flag, read and written through its accessors and false by default.
 */
package com.dorratro.duipinmall.event;

public class StoreCollectionEvent {
    boolean isCollection;

    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }
}
