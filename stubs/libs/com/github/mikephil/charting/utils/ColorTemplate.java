/*
 * Replacement for MPAndroidChart's ColorTemplate (not served): two palettes of colours for data sets.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(230, 80, 70), Color.rgb(245, 160, 40), Color.rgb(60, 170, 90),
            Color.rgb(50, 120, 210), Color.rgb(150, 80, 190)
    };
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(0, 150, 160), Color.rgb(200, 60, 140), Color.rgb(120, 100, 60),
            Color.rgb(90, 90, 90)
    };
}
