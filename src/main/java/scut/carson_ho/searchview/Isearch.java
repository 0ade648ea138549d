/*
 * Callback interface used to update the search box text from elsewhere.
 */
package scut.carson_ho.searchview;

/**
 * 设置更新搜索框内容的接口
 */

public interface Isearch {

    public void setSearch(String hint_key); // 更新搜索框
}
