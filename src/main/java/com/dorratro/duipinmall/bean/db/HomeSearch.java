package com.dorratro.duipinmall.bean.db;

/**
 * One mall search history entry, stored in greenDAO's HOME_SEARCH table. It has the fields of the
 * 商圈's OfflineDB entry: id (null until inserted), searchText, type (where the search was made)
 * and time (insert time in milliseconds).
 */
public class HomeSearch extends OfflineDB {

    public HomeSearch(Long id, String searchText, int type, Long time) {
        super(id, searchText, type, time);
    }

    public HomeSearch() {
    }
}
