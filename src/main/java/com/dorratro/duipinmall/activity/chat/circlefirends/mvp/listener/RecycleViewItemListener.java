package com.dorratro.duipinmall.activity.chat.circlefirends.mvp.listener;

public interface RecycleViewItemListener {

    /**
     * 点击事件
     * @param position
     */
    public void onItemClick(int position);

    /**
     *  长按事件
     * @param position
     * @return
     */
    public boolean onItemLongClick(int position);
}
