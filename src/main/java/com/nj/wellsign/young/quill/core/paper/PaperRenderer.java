/*
 * Paints a page background. It fills the clip rectangle white, then draws horizontal rule lines,
 * plus vertical ones for GRID. The lines are spaced by the style's page-unit spacing times the
 * mapper scale and the zoom. Settings live in fields that the setters change, so they take effect
 * on the next draw call, and drawRaster paints exactly what drawVector does.
 */
package com.nj.wellsign.young.quill.core.paper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.nj.wellsign.young.quill.CoordinateMapper;

/**
 * 绘制页面背景：白底和格线（格线间距为页面坐标，随缩放变化）
 */
public class PaperRenderer {
    private final Paint background = new Paint();
    private final Paint rulePaint = new Paint();
    private Paper.RuleStyle ruleStyle = Paper.RuleStyle.PLAIN;
    private float zoom = 1f;
    private int viewportOffset = 0;

    public PaperRenderer() {
        background.setColor(Color.WHITE);
        background.setStyle(Paint.Style.FILL);
        rulePaint.setColor(Color.rgb(0xB0, 0xC4, 0xDE));
        rulePaint.setStrokeWidth(1f);
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void setRuleStyle(Paper.RuleStyle ruleStyle) {
        this.ruleStyle = ruleStyle;
    }

    public void setViewportOffset(int viewportOffset) {
        this.viewportOffset = viewportOffset;
    }

    /** 格线间距（页面坐标） */
    private float spacing() {
        // PLAIN falls to the default of 0, which makes the step 0 so that drawVector draws no
        // lines.
        switch (ruleStyle) {
            case RULED:
                return 32f;
            case NARROWRULED:
                return 24f;
            case GRID:
                return 20f;
            default:
                return 0f;
        }
    }

    public void drawVector(Canvas canvas, RectF clip, CoordinateMapper transform) {
        canvas.drawRect(clip, background);
        float step = spacing() * transform.scale * zoom;
        // Under 4 pixels nothing is ruled, which covers PLAIN's step of 0 and keeps lines from
        // packing together. Example: RULED gives 32 × scale 0.1 × zoom 1 = 3.2, so only the white
        // fill is drawn.
        if (step < 4) {
            return;
        }
        // Starts from the mapper's y offset plus the viewport offset and steps forward by whole
        // steps to the first line at or below the clip top. This keeps the lines in phase with
        // that origin rather than with the clip edge.
        float y = transform.offsetY + viewportOffset;
        while (y < clip.top) {
            y += step;
        }
        for (; y <= clip.bottom; y += step) {
            canvas.drawLine(clip.left, y, clip.right, y, rulePaint);
        }
        if (ruleStyle == Paper.RuleStyle.GRID) {
            // Vertical lines start from offsetX alone; the viewport offset shifts only the
            // horizontal lines.
            float x = transform.offsetX;
            while (x < clip.left) {
                x += step;
            }
            for (; x <= clip.right; x += step) {
                canvas.drawLine(x, clip.top, x, clip.bottom, rulePaint);
            }
        }
    }

    /** 位图方式：与矢量方式画相同的内容 */
    public void drawRaster(Canvas canvas, RectF clip, CoordinateMapper transform) {
        drawVector(canvas, clip, transform);
    }

    /**
     * Only set and read through its accessors; drawing does not use it.
     */
    private android.graphics.Bitmap clipBitmap;

    /** 放大时只渲染的可见部分 */
    public android.graphics.Bitmap getClipBitmap() {
        return clipBitmap;
    }

    public void setClipBitmap(android.graphics.Bitmap clipBitmap) {
        this.clipBitmap = clipBitmap;
    }
}
