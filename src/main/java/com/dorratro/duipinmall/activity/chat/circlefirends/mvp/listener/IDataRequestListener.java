/*
 * Generic asynchronous result callback: loadSuccess receives the parsed value and loadFaied
 * receives a message; CircleModel's requests report through it.
 */
package com.dorratro.duipinmall.activity.chat.circlefirends.mvp.listener;

public interface IDataRequestListener<T> {
    /**
     * 加载服务器数据成功
     *
     * @param t
     */
    public void loadSuccess(T t);

    /**
     * 加载服务器失败
     */
    public void loadFaied(String msg);
}
