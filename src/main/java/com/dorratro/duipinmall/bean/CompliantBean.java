package com.dorratro.duipinmall.bean;

/**
 * Setters return this so calls chain, as in new CompliantBean().setName(n).setSelected(false).
 */
public class CompliantBean {
    /**
     * 投诉的名称
     */
    private String name;
    /**
     * 是否被选择
     */
    private boolean  isSelected;

    /**
     * 取名称
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * 装填名称
     * @param name
     * @return
     */
    public CompliantBean setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * 是否选择
     * @return
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * 装填是否选择
     * @param selected
     * @return
     */
    public CompliantBean setSelected(boolean selected) {
        // Unset beans read as not selected.
        isSelected = selected;
        return this;
    }
}
