/*
 * Callback for a long press on a RecyclerView item, given its holder, a view id and the view.
 */
package cn.zaldero.ygoa3.main.work.gas;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemLongClickListener {
    void onItemLongClick(RecyclerView.ViewHolder viewHolder, int viewId, View v);
}
