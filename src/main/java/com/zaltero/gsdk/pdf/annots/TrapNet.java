package com.zaltero.gsdk.pdf.annots;

/**
 * This class represents the trap net annotation object.
 */
public class TrapNet extends Annot {

    /**
     * Adds nothing beyond Annot apart from the subtype.
     */
    protected TrapNet(long handle) {
        super(handle);
    }

}
