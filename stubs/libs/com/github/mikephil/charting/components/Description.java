/*
 * Replacement for MPAndroidChart's Description (not served): the chart's description text, drawn only
 * while enabled (this stand-in holds no text, so it only records the switch).
 */
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
