package com.zaltero.gsdk.pdf.annots;

/**
 * This class represents the under line annotation object.
 */
public class UnderLine extends TextMarkup {


    /**
     * Adds nothing beyond TextMarkup apart from the subtype.
     */
    protected UnderLine(long handle) {
        super(handle);
    }

}
