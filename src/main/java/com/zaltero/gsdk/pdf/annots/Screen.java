package com.zaltero.gsdk.pdf.annots;

import com.zaltero.gsdk.PDFException;

/**
 * This class represents the screen annotation object.
 */
public class Screen extends Annot {

    /**
     * The handle is stored by Annot. The methods below reject a zero handle with code 9999.
     */
    protected Screen(long handle) {
        super(handle);
    }

    /**
     * Get the color for border or background of the annotation.
     *
     * @param type	[in]	Entry type, could be:<br>
     *      	{@link com.zaltero.gsdk.pdf.PDFModuleConstants#MK_BG MK_BG}<br>
     *      	{@link com.zaltero.gsdk.pdf.PDFModuleConstants#MK_BC MK_BC}<br>
     * @return	The color value.
     * @exception	PDFException : e.getLastError() can be any one of the following errorCode. <br>
     *      	<li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_HANDLE ERRCODE.ERRCODE_INVALID_HANDLE}<br>
     *          <li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_OUT_OF_RANGE_PARAM ERROR.ERRCODE_OUT_OF_RANGE_PARAM}<br>
     */
    public long		getMKColor(int type) throws PDFException {
        // This guard stops native code from being called with a zero handle.
        if (0 == mAnnotHandle)
            throw new PDFException(9999);

        // Only the color types 1 and 2 are accepted. Anything else is rejected with -9 before the
        // native call.
        if (type != 1 &&
                type != 2)
            throw new PDFException(-9);

        // The native call writes the color into this holder. If it returns -14, the value is
        // returned as -14 left it and no exception is thrown.
        Long color = new Long(0);
        int nRet=Na_getMKColor(mAnnotHandle, type, color);
        if (nRet != 0 && nRet != -14)
            throw new PDFException(nRet);

        return color;
    }

    /**
     * Get the rotation.
     *
     * @return	The rotation.
     * @exception	PDFException : e.getLastError() can be any one of the following errorCode. <br>
     *      	<li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_HANDLE ERRCODE.ERRCODE_INVALID_HANDLE}<br>
     *          <li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_OUT_OF_RANGE_PARAM ERROR.ERRCODE_OUT_OF_RANGE_PARAM}<br>
     */
    public int		getMKRotation() throws PDFException {
        // This guard stops native code from being called with a zero handle.
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        Integer rotate=new Integer(0);
        // A status of -14 is accepted here, so the rotation is returned without an error.
        int nRet=Na_getMKRotation(mAnnotHandle, rotate);
        if (nRet != 0 && nRet != -14)
            throw new PDFException(nRet);

        return rotate;
    }

    /**
     * Check whether an appearance characteristic entry has already existed.
     *
     * @param entry	[in]	Entries in an appearance characteristic dictionary, covering all annotation types, see
     *             	{@link com.zaltero.gsdk.pdf.PDFModuleConstants PDFModuleConstants}<br>.
     * @return	true means this picture entry has been set, false means it hasn't yet been set.
     * @exception	PDFException : e.getLastError() can be any one of the following errorCode. <br>
     *      	<li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_HANDLE ERRCODE.ERRCODE_INVALID_HANDLE}<br>
     *          <li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_OUT_OF_RANGE_PARAM ERROR.ERRCODE_OUT_OF_RANGE_PARAM}<br>
     */
    public boolean	hasMKEntry(int entry) throws PDFException {
        if (0 == mAnnotHandle)
            throw new PDFException(9999);

        // Entry codes are limited to 0 through 10 inclusive, so 11 or -1 fail with -9.
        if (entry < 0 || entry > 10)
            throw new PDFException(-9);

        Boolean bHas=new Boolean(false);
        int nRet=Na_hasMKEntry(mAnnotHandle, entry, bHas);
        // When the status is -14 the call still returns normally, with whatever the holder
        // contains.
        if (nRet != 0 && nRet != -14)
            throw new PDFException(nRet);

        return bHas;
    }

    /**
     * Remove an annotation's appearance characteristic entry.
     *
     * @param entry	[in]	Entries in an appearance characteristic, covering all annotation types, {@link com.zaltero.gsdk.pdf.PDFModuleConstants PDFModuleConstants}<br>
     * @return	true means remove successful, false means remove failed.
     * @exception	PDFException : e.getLastError() can be any one of the following errorCode. <br>
     *      	<li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_HANDLE ERRCODE.ERRCODE_INVALID_HANDLE}<br>
     *          <li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_OUT_OF_RANGE_PARAM ERROR.ERRCODE_OUT_OF_RANGE_PARAM}<br>
     */
    public boolean	removeMKEntry(int entry) throws PDFException {
        if (0 == mAnnotHandle)
            throw new PDFException(9999);

        // Entry codes have the same 0 to 10 range as in hasMKEntry.
        if (entry < 0 || entry > 10)
            throw new PDFException(-9);

        int nRet=Na_removeMKEntry(mAnnotHandle, entry);
        // A status of -14 is kept as a false result rather than an exception. Every other nonzero
        // status throws.
        if (nRet != 0 && nRet != -14)
            throw new PDFException(nRet);

        // -14 means the entry was not present
        return nRet != -14;
    }

    /**
     * Set the color for border or background of the annotation.
     *
     * @param type	[in]	Entry type, could be:<br>
     *      	{@link com.zaltero.gsdk.pdf.PDFModuleConstants#MK_BG MK_BG}<br>
     *      	{@link com.zaltero.gsdk.pdf.PDFModuleConstants#MK_BC MK_BC}
     * @param color	[in] The color value.
     *
     * @exception	PDFException : e.getLastError() can be any one of the following errorCode. <br>
     *      	<li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_HANDLE ERRCODE.ERRCODE_INVALID_HANDLE}<br>
     *          <li>{@link com.zaltero.gsdk.ErrorCode#ERROR_INVALID_ANNOT ERROR.ERROR_INVALID_ANNOT}<br>
     *          <li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_OUT_OF_RANGE_PARAM ERROR.ERRCODE_OUT_OF_RANGE_PARAM}<br>
     */
    public void		setMKColor(int type, long color) throws PDFException {
        if (0 == mAnnotHandle)
            throw new PDFException(9999);

        // The same type check as getMKColor: only 1 and 2 are accepted.
        if (type != 1 &&
                type != 2)
            throw new PDFException(-9);

        int nRet=Na_setMKColor(mAnnotHandle, type, color);
        if (nRet != 0)
            throw new PDFException(nRet);
    }

    /**
     * Set the rotation.
     *
     * @param rotation	[in] The rotation.
     *
     * @exception	PDFException : e.getLastError() can be any one of the following errorCode. <br>
     *      	<li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_HANDLE ERRCODE.ERRCODE_INVALID_HANDLE}<br>
     *          <li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_PARAM ERROR.ERRCODE_INVALID_PARAM}<br>
     */
    public void		setMKRotation(int rotation) throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // Only multiples of 90 pass, and negative values pass too: -90 and 450 are accepted, 45 is
        // not.
        if (rotation % 90 != 0)
            throw new PDFException(-9);

        int nRet=Na_setMKRotation(mAnnotHandle, rotation);
        if (nRet != 0)
            throw new PDFException(nRet);
    }

}
