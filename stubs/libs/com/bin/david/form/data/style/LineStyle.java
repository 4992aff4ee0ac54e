/*
 * Replacement for SmartTable's LineStyle (not served): colour and width of grid lines.
 */
package com.bin.david.form.data.style;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Carries a grid line's colour and width into a Paint.
 */
public class LineStyle {
    private int color = Color.parseColor("#d0d0d0");
    private float width = 1f;

    public LineStyle setColor(int color) {
        this.color = color;
        return this;
    }

    public LineStyle setWidth(float width) {
        this.width = width;
        return this;
    }

    public void fillPaint(Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
    }
}
