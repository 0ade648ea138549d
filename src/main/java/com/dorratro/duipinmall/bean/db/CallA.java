package com.dorratro.duipinmall.bean.db;

/**
 * Entity of greenDAO's CALL_A table. It holds only its key; nothing in the app reads or writes
 * its rows.
 */
public class CallA {

    private Long id;

    public CallA(Long id) {
        this.id = id;
    }

    public CallA() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
