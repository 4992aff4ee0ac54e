/*
 * Replacement for SmartTable's BaseCellBackgroundFormat (not served): fills a cell with the colour
 * getBackGroundColor gives it (0: no fill); the text keeps the table's colour unless overridden.
 */
package com.bin.david.form.data.format.bg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class BaseCellBackgroundFormat<T> implements ICellBackgroundFormat<T> {
    public abstract int getBackGroundColor(T t);

    @Override
    public void drawBackground(Canvas canvas, Rect rect, T t, Paint paint) {
        int color = getBackGroundColor(t);
        if (color != 0) {
            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            canvas.drawRect(rect, paint);
            paint.setStyle(style);
        }
    }

    @Override
    public int getTextColor(T t) {
        return 0;
    }
}
