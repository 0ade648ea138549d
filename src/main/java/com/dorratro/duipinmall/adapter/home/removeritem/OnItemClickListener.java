/*
 * Callback contract for a row click and for deleting a cart row through its holder.
 */
package com.dorratro.duipinmall.adapter.home.removeritem;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int posotion);
    void onDeleteClick(MyAdapter.MyViewHolder myhoude, int posotion);
}
