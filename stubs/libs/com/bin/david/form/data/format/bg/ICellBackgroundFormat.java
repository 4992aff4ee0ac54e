/*
 * Replacement for SmartTable's ICellBackgroundFormat (not served): paints a content cell's background
 * and picks its text colour (0: the table's own).
 */
package com.bin.david.form.data.format.bg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface ICellBackgroundFormat<T> {
    void drawBackground(Canvas canvas, Rect rect, T t, Paint paint);

    int getTextColor(T t);
}
