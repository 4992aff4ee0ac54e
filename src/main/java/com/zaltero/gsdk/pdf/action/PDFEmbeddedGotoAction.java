package com.zaltero.gsdk.pdf.action;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFAttachment;

/**
 * This wraps a native embedded GoTo action. Every accessor throws 9999 once the handle is 0, such
 * as after release.
 */
public class PDFEmbeddedGotoAction extends PDFAction {
    /**
     * Get the attachment file for current embedded GoTo action.
     * @return If the method succeeds, return the attachment file; otherwise return null.
     */
    public PDFAttachment getAttachment() throws PDFException {

		if ( dataHandle == 0 ) {
			throw new PDFException(9999);
		}
        Long attachHandle = new Long(0);
        // The native return code is ignored. A handle left at 0 is treated as "no attachment".
        Na_getAttachment(dataHandle, attachHandle);
        if( attachHandle == 0 ) {
			return null;
		}

        PDFAttachment pdfAttachment = null;
        // Reflection failures are printed and swallowed, so null can mean either no attachment or
        // a failed wrap.
        try {
			pdfAttachment = createAttachment( attachHandle );
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pdfAttachment;
    }

    /**
     * Get a name of the arbitrary spot to be displayed.
     * @return The destination name of the current embedded GoTo action, or an empty string if none.
     */
    public String getDestName() throws PDFException {

		if ( dataHandle == 0 ) {
			throw new PDFException(9999);
		}

		// The native call reports errors through this Integer, while the name comes back as the
		// return value.
		Integer errCode = new Integer(0);
		String destName = Na_getDestName(dataHandle, errCode);
        if ( errCode != 0 ) {
			throw new PDFException(errCode.intValue());
		}

		// A null name from native code is turned into an empty string, so callers never get null.
		if ( destName == null ) {
			return "";
		}

		return destName;
    }

    /**
     * Get a desitination of current embedded GoTo action.
     * @return A PDFDestination instance filled by the native layer.
     */
    public PDFDestination getDestination() throws PDFException {

		if ( dataHandle == 0 ) {
			throw new PDFException(9999);
		}
        // This starts as an empty destination (mode 0, null params) that the native call fills in.
        // A nonzero return code is thrown as a PDFException.
        PDFDestination pDestination = new PDFDestination();
        int errCode = Na_getDestination(dataHandle, pDestination);
        if (errCode != 0) {
           throw new PDFException(errCode);
        }

		return pDestination;
    }

    /**
     * Get the target information of current embedded goto action.
     * @return If the method succeeds, return a valid instance of PDFEmbeddedGotoActionTarget;
     * otherwise return null.
     */
    public PDFEmbeddedGotoActionTarget getTarget() throws PDFException {

		if ( dataHandle == 0 ) {
			throw new PDFException(9999);
		}
		
        // A handle that stays 0 means no target is set, and null is returned.
        Long hTarget = new Long(0);
        Na_getTarget(dataHandle, hTarget);

        if ( hTarget == 0 ) {
			return null;
		}

        return new PDFEmbeddedGotoActionTarget(hTarget);
    }

    /**
     * Get a flag to open a new window.
     * @return	The new window flag.
     */
    public boolean isNewWindow() throws PDFException {

		if ( dataHandle == 0 ) {
			throw new PDFException(9999);
		}
        // The native call is expected to write into this Boolean. A nonzero return code is thrown
        // as a PDFException.
        Boolean isNewWindow = new Boolean(false);
        int errCode = Na_isNewWindow(dataHandle, isNewWindow);
        if (errCode != 0) {
           throw new PDFException(errCode);
        }

        return isNewWindow;
    }

    /**
     * Set an attachment file for current embedded GoTo action.
     * @param pAttachment [in] A valid PDFAttachment instance.
     */
    public void setAttachment(PDFAttachment pAttachment) throws PDFException {

		if ( dataHandle == 0 ) {
			throw new PDFException(9999);
		}
		// An attachment with a zero handle is rejected before native code sees it. A nonzero
		// native return code is thrown as a PDFException.
		if ( pAttachment == null || pAttachment.getHandle() == 0 ) {
			throw new PDFException(-9);
		}

		int errCode = Na_setAttachment(dataHandle, pAttachment.getHandle());
        if (errCode != 0) {
           throw new PDFException(errCode);
        }
    }

    /**
     * Set a name of the arbitrary spot to be displayed.
     * @param pDestName [in] A non-null string.
     */
    public void setDestName(String pDestName) throws PDFException {

		if ( dataHandle == 0 ) {
			throw new PDFException(9999);
		}
		if ( pDestName == null ) {
			throw new PDFException(-9);
		}

		int errCode = Na_setDestName( dataHandle, pDestName);
        if (errCode != 0) {
           throw new PDFException(errCode);
        }
    }

    /**
     * Set a desitination of current embedded GoTo action.
     * @param pDestination [in] A valid destination.
     */
    public void setDestination(PDFDestination pDestination) throws PDFException {
		if ( dataHandle == 0 ) {
			throw new PDFException(9999);
		}
		if ( pDestination == null ) {
			throw new PDFException(-9);
		}

        // The destination is passed as an object for native code to read.
        int errCode = Na_setDestination(dataHandle, pDestination);
        if (errCode != 0) {
           throw new PDFException(errCode);
        }
    }

    /**
     * Set a flag to open a new window.
     * @param isNewWindow [in] A flag.
     */
    public void setNewWindow(boolean isNewWindow) throws PDFException {
		if ( dataHandle == 0 ) {
			throw new PDFException(9999);
		}

        int errCode = Na_setNewWindow(dataHandle, isNewWindow);
        if (errCode != 0) {
           throw new PDFException(errCode);
        }
    }

    /**
     * Set the target information of current embedded goto action.
     * @param pTarget [in] A valid instance of PDFEmbeddedGotoActionTarget object.
     */
    public void setTarget(PDFEmbeddedGotoActionTarget pTarget) throws PDFException {
		if ( dataHandle == 0 ) {
			throw new PDFException(9999);
		}
		// A released target, with handle 0, is rejected here, as null is.
		if (pTarget == null || pTarget.getHandle() == 0 ) {
			throw new PDFException(-9);
		}

        int errCode = Na_setTarget(dataHandle, pTarget.getHandle());
        if (errCode != 0) {
           throw new PDFException(errCode);
        }
    }


    protected PDFEmbeddedGotoAction( long actionHandle) {
		super(actionHandle);
		actionType = PDFAction.TYPE_EMBEDDEDGOTO;

    }


    protected native int Na_getAttachment(long hAction, Long hAttachment);

    protected native String Na_getDestName(long hAction, Integer error);

    protected native int Na_getDestination(long hAction, PDFDestination pDestiantion);

    protected native int Na_getTarget(long hAction, Long hEmbeddedGotoTarget);

    protected native int Na_isNewWindow(long hAction, Boolean pIsNewWindow);

    protected native int Na_setAttachment(long hAction, long hAttachment);

    protected native int Na_setDestName(long hAction, String pDestName);

    protected native int Na_setDestination(long hAction, PDFDestination pDestination);

    protected native int Na_setNewWindow(long hAction, boolean isNewWindow);

    protected native int Na_setTarget(long hAction, long hTarget);

}
