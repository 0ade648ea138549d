/*
 * Base list entry that adds an index tag to an EaseUser and reports that tag through
 * ISuspensionInterface. The tag is null until setBaseIndexTag is called. The setter returns this
 * so calls can be chained. Every instance reports a suspension header unless a subclass overrides
 * isShowSuspension.
 */
package com.dorratro.duipinmall.widget.indexbar.bean;

import com.hyphenate.easeui.domain.EaseUser;
import com.dorratro.duipinmall.widget.indexbar.ISuspensionInterface;

/**
 * Describe: 索引基础实体
 */
public abstract class BaseIndexBean extends EaseUser implements ISuspensionInterface {
    private String baseIndexTag;

    public BaseIndexBean(String username) {
        super(username);
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    public BaseIndexBean() {

    }

    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }
}
