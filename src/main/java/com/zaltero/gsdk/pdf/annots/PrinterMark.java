package com.zaltero.gsdk.pdf.annots;

/**
 * {@link PrinterMark} represents printer mark annotations.
 *
 */
public class PrinterMark extends Annot {

    /**
     * Protected constructor of PrinterMark objects.<br><br>
     * @param hHandle   The native handle.
     */
    protected PrinterMark(long hHandle) {
        // Adds nothing beyond the Annot handle wrapper.
        super(hHandle);
    }
    
}
