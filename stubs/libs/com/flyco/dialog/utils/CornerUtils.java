/*
 * Replacement for FlycoDialog's CornerUtils (the library is not served by any registry here): only
 * cornerDrawable, a solid rounded rectangle used as a dialog's background.
 */
package com.flyco.dialog.utils;

import android.graphics.drawable.GradientDrawable;

public class CornerUtils {

    /** A rectangle of the colour with all four corners rounded by radius pixels. */
    public static GradientDrawable cornerDrawable(int bgColor, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(bgColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
