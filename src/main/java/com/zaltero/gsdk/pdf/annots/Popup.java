package com.zaltero.gsdk.pdf.annots;

import com.zaltero.gsdk.PDFException;

/**
 * {@link Popup} displays at a stated location on the page an existing text annotation or a markup annotation.
 *
 */
public class Popup extends Annot {

    /**
     * Protected constructor of Popup objects.<br><br>
     * @param hHandle   The native handle.
     */
    protected Popup(long hHandle) {
        // A Popup is an Annot, not a Markup, so reply and state operations are not available on
        // it.
        super(hHandle);
    }

    /**
     * Gets open status of this Popup annotation.
     * @return				The open status of this Popup annotation.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public boolean getOpenStatus() throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        Boolean bIsOpen = new Boolean(false);
        int errCode = Na_getOpenStatus(mAnnotHandle, bIsOpen);
        // On -14 the initial false is returned, so a popup without a stored open status reads as
        // closed.
        if (errCode != 0 && errCode != -14) {
            throw new PDFException(errCode);
        }

        return bIsOpen;
    }

    /**
     * Sets open status of this Popup annotation.
     * @param bIsOpen       The open status to be set, if bIsOpen is true, it shows that Popup annotation should be opened when displayed, otherwise it is not.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public void setOpenStatus(boolean bIsOpen) throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // The native result is not treated as soft: any nonzero code throws, including -14.
        int errCode = Na_setOpenStatus(mAnnotHandle, bIsOpen);
        if (errCode != 0) {
            throw new PDFException(errCode);
        }
    }
}
