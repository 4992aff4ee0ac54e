/*
 * Replacement for MPAndroidChart's ILineDataSet (not served): what the line chart reads of a line.
 */
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;

import java.util.List;

public interface ILineDataSet {
    /**
     * MPAndroidChart's interface has no such list getter; it reads points by index and count.
     */
    List<Entry> getEntries();

    String getLabel();

    int getColor();

    int getCircleColor();

    float getLineWidth();

    float getCircleRadius();

    boolean isDrawCirclesEnabled();

    boolean isDrawCircleHoleEnabled();

    boolean isDrawValuesEnabled();

    float getValueTextSize();

    boolean isDrawFilledEnabled();

    IFillFormatter getFillFormatter();

    LineDataSet.Mode getMode();

    float getFormLineWidth();

    float getFormSize();

    DashPathEffect getFormLineDashEffect();

    DashPathEffect getDashPathEffectHighlight();
}
