/*
 * Replacement for baoyz's SwipeMenuListView (the library is not served by any registry here): the code
 * in the tree uses it only as a ListView (setAdapter, setOnItemClickListener, setEmptyView), so it is a
 * plain ListView subclass with the usual view constructors.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
