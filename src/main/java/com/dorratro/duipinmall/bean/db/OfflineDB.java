/*
 * Holds one saved search entry, made up of an id, the search text, an int type and a Long time. It
 * is set through the four-argument constructor or through setters, and it only stores and returns
 * these values.
 */
package com.dorratro.duipinmall.bean.db;

public class OfflineDB {

    private Long id;
    private String searchText;
    /**
     * Primitive int, so it is 0 after the no-argument constructor, while id and time stay null.
     */
    private int type;
    private Long time;

    public OfflineDB(Long id, String searchText, int type, Long time) {
        this.id = id;
        this.searchText = searchText;
        this.type = type;
        this.time = time;
    }

    public OfflineDB() {
    }

    public Long getId() {
        return this.id;
    }

    public String getSearchText() {
        return this.searchText;
    }

    public int getType() {
        return this.type;
    }

    public Long getTime() {
        return this.time;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
