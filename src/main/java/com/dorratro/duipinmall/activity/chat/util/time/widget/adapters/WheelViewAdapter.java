package com.dorratro.duipinmall.activity.chat.util.time.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter interface for wheel view.
 */
public interface WheelViewAdapter {
    /**
     * 获取 item 数
     * @return the items count
     */
    public int getItemsCount();
    
    /**
     * 获取 item view
     * @param index 项目索引
     * @param cachedView 缓存 view(如果有的话可以放)
     * @param parent 父view
     * @return 将项目view
     */
    public View getItem(int index, View cachedView, ViewGroup parent);
    
    /**
     * 布局允许得到一个空格的视图
     * @param cachedView 缓存 view(如果有的话可以放)
     * @param parent 父view
     * @return 空 item view or null
     */ 
    public View getEmptyItem(View cachedView, ViewGroup parent);
    
    /**
     * 注册一个DataSetObserver，数据集变化时得到通知
     * @param observer the object that gets notified
     */
    public void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * 取消提供的观察者 <移除>
     * @param observer the observer to be unregistered
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
