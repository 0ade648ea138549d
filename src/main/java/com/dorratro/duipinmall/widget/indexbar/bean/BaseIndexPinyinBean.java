package com.dorratro.duipinmall.widget.indexbar.bean;

/**
 * Describe: 需要转化成拼音的索引实体, the item type of IIndexBarDataHelper.
 */
public abstract class BaseIndexPinyinBean extends BaseIndexBean {

    public BaseIndexPinyinBean(String username) {
        super(username);
    }

    public BaseIndexPinyinBean() {
    }
}
