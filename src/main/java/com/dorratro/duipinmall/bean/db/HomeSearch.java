package com.dorratro.duipinmall.bean.db;

/**
 * One search history entry, stored in greenDAO's HOME_SEARCH table.
 */
public class HomeSearch {

    /**
     * id is null until the row is inserted. type tells where the search was made (1 is the home
     * search). time is the insert time in milliseconds.
     */
    private Long id;
    private String searchText;
    private int type;
    private Long time;

    /**
     * Arguments follow field order.
     */
    public HomeSearch(Long id, String searchText, int type, Long time) {
        this.id = id;
        this.searchText = searchText;
        this.type = type;
        this.time = time;
    }

    public HomeSearch() {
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
