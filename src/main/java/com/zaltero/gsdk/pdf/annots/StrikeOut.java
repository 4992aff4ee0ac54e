package com.zaltero.gsdk.pdf.annots;

/**
 * This class represents the strike out annotation object.
 */
public class StrikeOut extends TextMarkup {

    /**
     * Adds nothing beyond TextMarkup apart from the subtype.
     */
    protected StrikeOut(long handle) {
        super(handle);
    }

}
