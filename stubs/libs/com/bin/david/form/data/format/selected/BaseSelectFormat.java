/*
 * Replacement for SmartTable's BaseSelectFormat (not served): marks the tapped cell with a tint and a
 * border.
 */
package com.bin.david.form.data.format.selected;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class BaseSelectFormat {
    public void draw(Canvas canvas, Rect rect, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(40, 33, 150, 243));
        canvas.drawRect(rect, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(Color.rgb(33, 150, 243));
        canvas.drawRect(rect, paint);
    }
}
