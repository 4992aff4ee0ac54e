/*
 * Caches the display density and scaled density once init runs; until then both are 1, so dpToPx
 * returns its input unchanged.
 */
package com.nj.wellsign.young.quill.units;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕单位：屏幕密度，初始化后供文本、笔画换算 dp 与像素
 */
public class ScreenUnits {
    public static float density = 1f;
    public static float scaledDensity = 1f;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
    }

    public static float dpToPx(float dp) {
        // Example: a density of 2.0 turns 12 dp into 24 px.
        return dp * density;
    }
}
