/*
 * Base for tools that collect a freehand stroke as three parallel lists of x, y and pressure. It
 * also sets up a paint from the view's pen colour and the tool's stroke width. createStrokeData
 * wraps the lists, with the view's tool type, thickness, colour, page transform and smoothing
 * filter, in a Stroke and registers it with the view. clearPoints empties the lists for the next
 * stroke.
 */
package com.nj.wellsign.young.quill;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public abstract class StrokeTool extends PageTouchHandler {
    /**
     * Subclasses add one entry to each of the three lists per point, so the same index refers to
     * one point in all of them.
     */
    protected List<Float> xs = new ArrayList<>();
    protected List<Float> ys = new ArrayList<>();
    protected List<Float> pressures = new ArrayList<>();
    private final Rect bounds = new Rect();
    protected final Paint strokePaint = new Paint();

    protected StrokeTool(HandWriterView view) {
        super(view);
        // Default paint: opaque black, anti-aliased, round caps
        strokePaint.setAntiAlias(true);
        strokePaint.setARGB(255, 0, 0, 0);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void reset() {
        super.reset();
    }

    /**
     * PaintConfig Setting
     */
    protected void initPaint() {
        int color = canvasView.getPenColor();
        // Copies the pen colour channel by channel, alpha included, so a translucent pen colour
        // stays translucent.
        strokePaint.setARGB(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
        float penThickness = getStrokeWidth();
        strokePaint.setStrokeWidth(penThickness);
    }

    protected Stroke createStrokeData() {
        // Must be called after the points for the start of the stroke are in the lists. The view
        // is told about the new stroke before it is returned.
        Stroke data = new Stroke(
                canvasView.getToolType(),
                canvasView.getPenThickness(),
                canvasView.getPenColor(),
                getPage().getTransform(),
                xs,
                ys,
                pressures,
                canvasView.getPenSmoothFilter());
        canvasView.addStroke(data);
        return data;
    }

    protected void clearPoints() {
        xs.clear();
        ys.clear();
        pressures.clear();
    }
}
