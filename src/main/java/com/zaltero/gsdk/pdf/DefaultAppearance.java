package com.zaltero.gsdk.pdf;

import android.graphics.Matrix;

/**
 * DefaultAppearance, the default appearance (DA) of form fields, form controls and free text
 * annotations. Native code fills it in on get and reads it on set.
 */
public class DefaultAppearance {
    /**
     * Default appearance flags: tell which of the other fields are set.<br>
     * Bit 1: font and fontSize are set; the setters then require a valid font and a fontSize
     * greater than 0.<br>
     * Bit 4: textMatrix is set; the setters then require it to be non-null.
     */
    public int flags;
    /**
     * Default appearance: font for writing.
     */
    public Font font;
    /**
     * Default appearance: font size.
     */
    public float fontSize;
    /**
     * Default appearance: text matrix.
     */
    public Matrix textMatrix;

    /**
     * Construct a DefaultAppearance with default values.
     */
    public DefaultAppearance() {
        // No flag is set, so these defaults pass the setters' checks as they are.
        flags = 0;
        font = null;
        fontSize = 0;
        textMatrix = null;
    }
}
