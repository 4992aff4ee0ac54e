// Replacement for BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder (2.x is not served; 3.x is,
// with its holder in the viewholder package): the 2.x class name over the 3.x holder.
package com.chad.library.adapter.base;

import android.view.View;

public class BaseViewHolder extends com.chad.library.adapter.base.viewholder.BaseViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
