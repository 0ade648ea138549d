/*
 * One request whose result or error goes to an IsearModerSA listener.
 */
package com.dorratro.duipinmall.mall.model;

public interface IsearModer {
    public  interface IsearModerSA<T>{
        void onData(T datas);
        void onError(String msg);
    }
    void gethttps(IsearModerSA isearModerS);
}
