/*
 * Holds a segment's start (x0, y0) and end (x1, y1) as public mutable fields.
 */
package com.nj.wellsign.young.quill;

/**
 * 线段的端点标记：起点和终点（页面坐标）
 */
public class LineMarker {
    public float x0, y0, x1, y1;

    public LineMarker(float x0, float y0, float x1, float y1) {
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
    }
}
