package com.zaltero.gsdk.pdf.annots;

/**
 * All movie information is contained in the movie dictionary whose value is associated with the annotation's 'Movie' key.
 *
 */
public class Movie extends Annot {

    /**
     * Protected constructor of Movie objects.<br><br>
     * @param hHandle   The native handle.
     */
    protected Movie(long hHandle) {
        // Handle ownership and validity are managed by Annot.
        super(hHandle);
    }
}
