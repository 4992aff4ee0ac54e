/*
 * Replacement for MPAndroidChart's LineDataProvider (not served): the chart as seen by a fill
 * formatter, its data.
 */
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider {
    LineData getLineData();
}
