package com.dorratro.duipinmall.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A help question, the level 0 row of IntegralHelpAdapter. Expanding it shows its one
 * IntegralHelpExpand, which holds the answer.
 */
public class IntegralHelp extends AbstractExpandableItem<IntegralHelpExpand> implements MultiItemEntity {

    private String title;

    public IntegralHelp(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * IntegralHelpAdapter.TYPE_LEVEL_0.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
