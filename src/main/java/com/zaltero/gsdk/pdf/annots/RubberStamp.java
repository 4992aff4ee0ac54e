package com.zaltero.gsdk.pdf.annots;

import android.graphics.Bitmap;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.image.Image;

/**
 * This class represents the rubber stamp annotation object.
 */
public class RubberStamp extends Markup {

    /**
     * Standard stamp icon names. They are passed to the native layer unchanged, so the spelling
     * and case must stay exactly as written.
     */
    public static final String	ICONNAME_APPROVED		= "Approved";
    public static final String	ICONNAME_NOTAPPROVED	= "NotApproved";
    public static final String	ICONNAME_FORPUBLICRELEASE		= "ForPublicRelease";
    public static final String	ICONNAME_NOTFORPUBLICRELEASE		= "NotForPublicRelease";
    public static final String	ICONNAME_CONFIDENTIAL	= "Confidential";
    public static final String	ICONNAME_FINAL		= "Final";
    public static final String	ICONNAME_EXPERIMENTAL		= "Experimental";
    public static final String	ICONNAME_EXPIRED	= "Expired";
    public static final String	ICONNAME_SOLD		= "Sold";
    public static final String	ICONNAME_DEPARTMENTAL		= "Departmental";
    public static final String	ICONNAME_FORCOMMENT	= "ForComment";
    public static final String	ICONNAME_TOPSECRET		= "TopSecret";
    public static final String	ICONNAME_DRAFT		= "Draft";
    public static final String	ICONNAME_ASIS	= "AsIs";

    /**
     * The handle is kept by the superclass as mAnnotHandle. Every method here treats 0 as an
     * unusable handle and throws code 9999 before calling native code.
     */
    protected RubberStamp(long handle) {
        super(handle);
    }

    /**
     * Used for images backed by an Android Bitmap. Unlike Na_setImage it takes no fit flag, so icf
     * has no effect on that path.
     */
    protected native  int Na_setBitmap(long AnnotHandle, Bitmap image);

    protected native int Na_setImage(long AnnotHandle, long image, int icf);

    /**
     * Get the name of an icon to be used in displaying the annotation.
     *
     * @return	The name of an icon to be used in displaying the annotation. Standard names as below: <br>
     *      	ICONNAME_APPROVED 		= "Approved"; <br>
     *      	ICONNAME_NOTAPPROVED 	= "NotApproved"; <br>
     *      	ICONNAME_FORPUBLICRELEASE 	= "ForPublicRelease"; <br>
     *      	ICONNAME_NOTFORPUBLICRELEASE	= "NotForPublicRelease"; <br>
     *      	ICONNAME_CONFIDENTIAL 	= "Confidential"; <br>
     *      	ICONNAME_FINAL 	= "Final"; <br>
     *      	ICONNAME_EXPERIMENTAL  	= "Experimental"; <br>
     *      	ICONNAME_EXPIRED = "Expired"; <br>
     *      	ICONNAME_SOLD 	= "Sold"; <br>
     *      	ICONNAME_DEPARTMENTAL  	= "Departmental"; <br>
     *      	ICONNAME_FORCOMMENT = "ForComment"; <br>
     *      	ICONNAME_TOPSECRET  	= "TopSecret"; <br>
     *      	ICONNAME_DRAFT  	= "Draft"; <br>
     *      	ICONNAME_ASIS = "AsIs"; <br>
     * @exception	PDFException : e.getLastError() can be any one of the following errorCode. <br>
     *      	<li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_HANDLE ERRCODE.ERRCODE_INVALID_HANDLE}<br>
     *          <li>{@link com.zaltero.gsdk.ErrorCode#ERROR_INVALID_ANNOT ERROR.ERROR_INVALID_ANNOT}<br>
     */
    public String		getIconName() throws PDFException {
        // A zero handle is rejected here so that native code is never given a null annotation
        // pointer.
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // The native call returns the name and reports its status by filling in this object.
        Integer LastErr = new Integer(0);
        String iconName=Na_GetIconName(mAnnotHandle, LastErr);
        // -14 means no icon name is set
        if (LastErr.intValue() != 0 && LastErr.intValue() != -14)
            throw new PDFException(LastErr);

        // This may be whatever the native side returns when the status was -14, because that code
        // is not treated as an error.
        return iconName;
    }

    /**
     * Resets the annotation's appearance stream.
     *
     * @exception	PDFException : e.getLastError() can be any one of the following errorCode. <br>
     *      	<li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_HANDLE ERRCODE.ERRCODE_INVALID_HANDLE}<br>
     *          <li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_PARAM ERROR.ERRCODE_INVALID_PARAM}<br>
     */
    public void resetAppearance() throws PDFException {
        // This check is needed because native code must never receive a zero handle.
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        int nRet=Na_resetAppearance(mAnnotHandle);
        if (nRet != 0)
            throw new PDFException(nRet);
    }

    /**
     * Set the name of the stamp image to be used in displaying the annotation.
     *
     * @param iconName	[in] The name of the stamp image to be used in displaying the annotation.
     *
     * @exception	PDFException : e.getLastError() can be any one of the following errorCode. <br>
     *      	<li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_HANDLE ERRCODE.ERRCODE_INVALID_HANDLE}<br>
     *          <li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_PARAM ERROR.ERRCODE_INVALID_PARAM}<br>
     */
    public void setIconName(String iconName) throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);
        // Null, empty and whitespace-only names are all rejected with -9. A name of "   " fails
        // because trim() leaves it empty.
        if (iconName == null || iconName.trim().length() == 0)
            throw new PDFException(-9);

        int nRet=Na_setIconName(mAnnotHandle, iconName);
        if (nRet != 0)
            throw new PDFException(nRet);

    }

    /**
     * Set the stamp image to be used in displaying the annotation.
     *
     * @param image	[in] The stamp image to be used in displaying the annotation.
     * @param icf	[in] The stamp image to be used in displaying the annotation.<br>
     *          	{@link com.zaltero.gsdk.image.Image#ICF_Fit2Box ICF_Fit2Box}<br>
     *          	{@link com.zaltero.gsdk.image.Image#ICF_MaintainRatio ICF_MaintainRatio}
     *
     * @exception	PDFException : e.getLastError() can be any one of the following errorCode. <br>
     *      	<li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_HANDLE ERRCODE.ERRCODE_INVALID_HANDLE}<br>
     *          <li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_PARAM ERROR.ERRCODE_INVALID_PARAM}<br>
     */
    public void setImage(Image image, int icf) throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // Only the icf values 0 and 1 are accepted. Any other value is rejected before the image
        // is examined.
        if (image == null ||
                (icf != 0 && icf != 1))
            throw new PDFException(-9);

        int nRet = 0;
        // Bitmap-backed images and handle-backed images go through different native entry points.
        // Each path checks its own source for null or 0.
        if(image.isAndroidBitmap()) {
            // Only the current frame is sent, so a multi-frame image contributes a single frame.
            Bitmap bitmap = image.getCurrentFrameBitmap();
            if (bitmap == null)
                throw new PDFException(-9);

            nRet = Na_setBitmap(mAnnotHandle, bitmap);
        } else {
            if (image.getHandle() == 0)
                throw new PDFException(-9);

            nRet =Na_setImage(mAnnotHandle, image.getHandle(), icf);
        }

        // The same native status check applies to both paths.
        if (nRet != 0)
            throw new PDFException(nRet);
    }
}
