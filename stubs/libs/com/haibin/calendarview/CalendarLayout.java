/*
 * Replacement for CalendarView's (haibin, com.haibin.calendarview; not served) CalendarLayout: the container
 * that holds the CalendarView above the content. Here a plain vertical layout (no folding to a week).
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
