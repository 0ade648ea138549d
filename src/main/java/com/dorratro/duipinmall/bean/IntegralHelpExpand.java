package com.dorratro.duipinmall.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The answer under an IntegralHelp, the level 1 row of IntegralHelpAdapter. title holds HTML.
 */
public class IntegralHelpExpand implements MultiItemEntity {

    private String title;

    public IntegralHelpExpand(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * IntegralHelpAdapter.TYPE_LEVEL_1.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
