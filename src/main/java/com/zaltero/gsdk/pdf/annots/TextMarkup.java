package com.zaltero.gsdk.pdf.annots;

import com.zaltero.gsdk.PDFException;

/**
 * This class represents the textmarkup annotation object.
 */
public class TextMarkup extends Markup{

    /**
     * The handle is stored by Markup. Every method below rejects a zero handle with code 9999.
     */
    protected TextMarkup(long handle) {
        super(handle);
    }

    /**
     * Get the quadpoints for the textmarkup which determine the coordinates of the edges of the textmarkup.
     *
     * @return	The coordinates list of the edges of the textmarkup.
     * @exception	PDFException : e.getLastError() can be any one of the following errorCode. <br>
     *      	<li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_HANDLE ERRCODE.ERRCODE_INVALID_HANDLE}<br>
     *          <li>{@link com.zaltero.gsdk.ErrorCode#ERROR_INVALID_ANNOT ERROR.ERROR_INVALID_ANNOT}<br>
     */
    public Annot.QuadpointsF[]		getQuadPoints() throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        Integer LastErr = new Integer(0);
        // The status is returned through LastErr. The array is returned as it is whenever the
        // status is 0 or -14.
        Annot.QuadpointsF[] quadPoints=Na_getQuadPoints(mAnnotHandle, LastErr);
        // -14 means no quadpoints are set
        if (LastErr.intValue() != 0 && LastErr.intValue() != -14)
            throw new PDFException(LastErr);

        return quadPoints;
    }

    /**
     * Resets the annotation's appearance stream.
     *
     * @exception	PDFException : e.getLastError() can be any one of the following errorCode. <br>
     *      	<li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_HANDLE ERRCODE.ERRCODE_INVALID_HANDLE}<br>
     *          <li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_PARAM ERROR.ERRCODE_INVALID_PARAM}<br>
     */
    public void		resetAppearance() throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        int nRet=Na_resetAppearance(mAnnotHandle);
        if (nRet != 0)
            throw new PDFException(nRet);
    }

    /**
     * Set the quadpoints for the textmarkup to define the coordinates of the edges of the textmarkup.
     *
     * @param quadPoints [in] The coordinates list of the edges of the textmarkup.
     *
     * @exception	PDFException : e.getLastError() can be any one of the following errorCode. <br>
     *      	<li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_HANDLE ERRCODE.ERRCODE_INVALID_HANDLE}<br>
     *          <li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_PARAM ERROR.ERRCODE_INVALID_PARAM}<br>
     */
    public void		setQuadPoints(Annot.QuadpointsF[] quadPoints) throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // At least one quadpoint set is required, and an empty array fails with -9.
        if (quadPoints == null || quadPoints.length == 0)
            throw new PDFException(-9);

        // A null element anywhere in the array rejects the whole call before native code sees any
        // of it.
        for (int i = 0; i < quadPoints.length; i++) {
            if (quadPoints[i] == null)
                throw new PDFException(-9);
        }

        int nRet=Na_setQuadPoints(mAnnotHandle, quadPoints);
        if (nRet != 0)
            throw new PDFException(nRet);
    }

}
