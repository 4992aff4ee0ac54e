/*
 * Replacement for MPAndroidChart's PercentFormatter (not served): a value with one decimal and "%".
 */
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public class PercentFormatter {

    public String getFormattedValue(float value) {
        return String.format(Locale.US, "%.1f %%", value);
    }
}
