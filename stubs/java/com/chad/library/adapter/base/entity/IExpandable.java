// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), written for this project from its callers; not the library's code.
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * A row that owns sub rows, which BaseQuickAdapter.expand inserts after it and collapse removes.
 */
public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
