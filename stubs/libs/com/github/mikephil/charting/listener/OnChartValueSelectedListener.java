/*
 * Replacement for MPAndroidChart's OnChartValueSelectedListener (not served): a point picked by a tap,
 * or the pick cleared.
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
