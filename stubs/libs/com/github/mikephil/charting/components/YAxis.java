/*
 * Replacement for MPAndroidChart's YAxis (not served): the line chart's left or right value axis.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
