package com.zaltero.gsdk.pdf.annots;

/**
 * This class represents the watermark annotation object.
 */
public class Watermark extends Annot {

    /**
     * Adds nothing beyond Annot apart from the subtype.
     */
    protected Watermark(long handle) {
        super(handle);
    }

}
