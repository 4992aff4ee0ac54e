package com.zaltero.gsdk.pdf.annots;

import com.zaltero.gsdk.PDFException;

/**
 * This class represents the sound annotation object.
 */
public class Sound extends Markup {

    public static final String	ICONNAME_SPEAKER	= "Speaker";
    public static final String	ICONNAME_MIC	= "Mic";

    /**
     * The handle is stored by Markup. The method below rejects a zero handle with code 9999.
     */
    protected Sound(long handle) {
        super(handle);
    }

    /**
     * Get the name of an icon that is used in displaying the annotation.
     *
     * @return	The name of an icon to be used in displaying the annotation.
     * @exception	PDFException : e.getLastError() can be any one of the following errorCode. <br>
     *      	<li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_HANDLE ERRCODE.ERRCODE_INVALID_HANDLE}<br>
     *          <li>{@link com.zaltero.gsdk.ErrorCode#ERROR_INVALID_ANNOT ERROR.ERROR_INVALID_ANNOT}<br>
     */
    public String		getIconName() throws PDFException {
        // This guard stops native code from being called with a zero handle.
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // The native call reports its status through this holder. Status -14 is not treated as an
        // error.
        Integer LastErr = new Integer(0);
        String iconName=Na_GetIconName(mAnnotHandle, LastErr);
        // -14 means no icon name is set
        if (LastErr.intValue() != 0 && LastErr.intValue() != -14)
            throw new PDFException(LastErr);

        return iconName;
    }

}
