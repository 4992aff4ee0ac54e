package com.zaltero.gsdk.pdf.annots;

/**
 * This class represents the squiggly annotation object.
 */
public class Squiggly extends TextMarkup {

    /**
     * Adds nothing beyond TextMarkup apart from the subtype.
     */
    protected Squiggly(long handle) {
        super(handle);
    }

}
