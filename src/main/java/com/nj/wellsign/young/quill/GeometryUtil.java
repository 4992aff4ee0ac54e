/*
 * Static helpers for scaling stroke width and measuring the distance between two points.
 */
package com.nj.wellsign.young.quill;

/**
 * 几何计算工具
 */
public class GeometryUtil {

    /**
     * 按页面缩放计算笔画宽度：scale 为页面宽度像素（1232 为基准宽度）
     */
    public static float scaledWidth(float scale, float thickness) {
        // Example: a page 616 pixels wide with thickness 6 gives 616 / 1232 * 6 = 3.
        return scale / 1232.0F * thickness;
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }
}
