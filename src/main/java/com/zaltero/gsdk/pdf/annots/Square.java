package com.zaltero.gsdk.pdf.annots;

import com.zaltero.gsdk.PDFException;

/**
 * This class represents the square annotation object.
 */
public class Square extends Markup {

    /**
     * The handle is stored by Markup. Every method below rejects a zero handle with code 9999.
     */
    protected Square(long handle) {
        super(handle);
    }

    /**
     * Get the color, in RGB(0~255) mode, used to fill closed circles or squares.
     *
     * @return The color value in RGB mode.
     *
     * @exception	PDFException : e.getLastError() can be any one of the following errorCode. <br>
     *      	<li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_HANDLE ERRCODE.ERRCODE_INVALID_HANDLE}<br>
     */
    public long	getFillColor() throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // The flag true selects the fill color. A status of -14 returns the holder's value instead
        // of throwing.
        Long color=new Long(0);
        int nRet=Na_getColor(mAnnotHandle, true, color);
        if (nRet != 0 && nRet != -14)
            throw new PDFException(nRet);

        return color;
    }

    /**
     * Get the offsets of inner rectangle to this annotation from its rectangle.
     *
     * @return	The offsets. Eg, float[0] is the offset of left of inner rectangle, etc.
     * @exception	PDFException : e.getLastError() can be any one of the following errorCode. <br>
     *      	<li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_HANDLE ERRCODE.ERRCODE_INVALID_HANDLE}<br>
     */
    public float[] getInnerRectMargin() throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // This array has four slots, which the native call fills with the margins.
        float margins[] = new float[4];
        int nRet=Na_getInnerRectMargin(mAnnotHandle, margins);
        if (nRet != 0 && nRet != -14)
            throw new PDFException(nRet);

        // -14 means no margins are set
        return nRet==-14 ? null : margins;
    }

    /**
     * Resets the annotation's appearance stream.
     *
     * @exception	PDFException : e.getLastError() can be any one of the following errorCode. <br>
     *      	<li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_HANDLE ERRCODE.ERRCODE_INVALID_HANDLE}<br>
     *          <li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_PARAM ERROR.ERRCODE_INVALID_PARAM}<br>
     */
    public void resetAppearance() throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        int nRet=Na_resetAppearance(mAnnotHandle);
        if (nRet != 0)
            throw new PDFException(nRet);
    }

    /**
     * Set the color, in RGB(0~255) mode, used to fill closed circles or squares.
     *
     * @param color	[in] The color value in RGB mode.
     *
     * @exception	PDFException : e.getLastError() can be any one of the following errorCode. <br>
     *      	<li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_HANDLE ERRCODE.ERRCODE_INVALID_HANDLE}<br>
     */
    public void setFillColor(long color) throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // The flag true writes the fill color. No range check on color is done before the native
        // call.
        int nRet=Na_setColor(mAnnotHandle, true, color);
        if (nRet != 0)
            throw new PDFException(nRet);
    }

    /**
     * Set the offsets of inner rectangle to this annotation from its rectangle.
     *
     * @param margins	[in] List of offsets. The array size must be 4 and every entry must be greater than or equal to 0.
     *
     * @exception	PDFException : e.getLastError() can be any one of the following errorCode. <br>
     *      	<li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_HANDLE ERRCODE.ERRCODE_INVALID_HANDLE}<br>
     *          <li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_PARAM ERROR.ERRCODE_INVALID_PARAM}<br>
     */
    public void setInnerRectMargin(float margins[]) throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // Exactly four margins are required, so arrays of three or five entries are rejected with
        // -9.
        if (margins == null || margins.length != 4)
            throw new PDFException(-9);

        // Every margin must be zero or more. A value of -0.5 is rejected, while 0 is allowed.
        for (int i = 0; i < margins.length; i++) {
            if (margins[i] < 0)
                throw new PDFException(-9);
        }

        int nRet=Na_setInnerRectMargin(mAnnotHandle, margins);
        if (nRet != 0)
            throw new PDFException(nRet);
    }

}
