package com.dorratro.duipinmall.bean;

/**
 * EventBus event from the cart list: the new total of the ticked goods and whether every line is
 * ticked. The cart screens update their total and their select-all box from it.
 */
public class UpdataButton {

    /**
     * The total as text, for example "99.9"; the screens parse it with Double.parseDouble.
     */
    private String discribe;
    private boolean allSelete;

    public UpdataButton(String discribe, boolean allSelete) {
        this.discribe = discribe;
        this.allSelete = allSelete;
    }

    public String getDiscribe() {
        return discribe;
    }

    public boolean isAllSelete() {
        return allSelete;
    }
}
