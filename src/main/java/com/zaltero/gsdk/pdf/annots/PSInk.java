package com.zaltero.gsdk.pdf.annots;

/**
 * {@link PSInk} represents PSInk annotations.
 *
 */
public class PSInk extends Annot {

    /**
     * Protected constructor of PSInk objects.<br><br>
     * @param hHandle   The native handle.
     */
    protected PSInk(long hHandle) {
        // Adds nothing beyond the Annot handle wrapper.
        super(hHandle);
    }
}
