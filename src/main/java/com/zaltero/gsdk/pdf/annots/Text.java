package com.zaltero.gsdk.pdf.annots;

import com.zaltero.gsdk.PDFException;

/**
 * This class represents the text annotation object.
 */
public class Text extends Markup {

    /**
     * Standard text icon names. They are passed to the native layer unchanged, so their exact
     * spelling matters.
     */
    public static final String	ICONNAME_COMMENT	= "Comment";
    public static final String	ICONNAME_KEY		= "Key";
    public static final String	ICONNAME_NOTE		= "Note";
    public static final String	ICONNAME_INSERT		= "Insert";
    public static final String	ICONNAME_HELP		= "Help";
    public static final String	ICONNAME_NEWPARAGRAPH	= "NewParagraph";
    public static final String	ICONNAME_PARAGRAPH	= "Paragraph";
    public static final String	ICONNAME_CHECK		= "Check";
    public static final String	ICONNAME_CHECKMARK	= "Checkmark";
    public static final String	ICONNAME_CIRCLE		= "Circle";
    public static final String	ICONNAME_CROSS		= "Cross";
    public static final String	ICONNAME_STAR		= "Star";
    public static final String	ICONNAME_RIGHARROW	= "RightArrow";
    public static final String	ICONNAME_RIGHPOINTER	= "RightPointer";
    public static final String	ICONNAME_UPARROW	= "UpArrow";
    public static final String	ICONNAME_UPLEFTARROW	= "UpLeftArrow";

    /**
     * The handle is stored by Markup. Every method below rejects a zero handle with code 9999.
     */
    protected Text(long handle) {
        super(handle);
    }

    /**
     * Get the name of an icon that is used in displaying the annotation.
     *
     * @return	The name of an icon. ICONNAME_COMMENT="Comment"<br>
     *      		ICONNAME_KEY="Key" <br>
     *      		ICONNAME_NOTE="Note"<br>
     *      		ICONNAME_INSERT="Insert"<br>
     *      		ICONNAME_HELP="Help"<br>
     *      		ICONNAME_NEWPARAGRAPH="NewParagraph"<br>
     *      		ICONNAME_PARAGRAPH="Paragraph"<br>
     *      		ICONNAME_CHECK="Check"<br>
     *      		ICONNAME_CHECKMARK="Checkmark"<br>
     *      		ICONNAME_CIRCLE="Circle"<br>
     *      		ICONNAME_CROSS="Cross"<br>
     *      		ICONNAME_STAR="Star"<br>
     *      		ICONNAME_RIGHARROW="RightArrow"<br>
     *      		ICONNAME_RIGHPOINTER="RightPointer"<br>
     *      		ICONNAME_UPARROW="UpArrow"<br>
     *      		ICONNAME_UPLEFTARROW="UpLeftArrow"<br>
     *
     * @exception	PDFException : e.getLastError() can be any one of the following errorCode. <br>
     *      	<li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_HANDLE ERRCODE.ERRCODE_INVALID_HANDLE}<br>
     *          <li>{@link com.zaltero.gsdk.ErrorCode#ERROR_INVALID_ANNOT ERROR.ERROR_INVALID_ANNOT}<br>
     */
    public String		getIconName() throws PDFException {
        // This guard stops native code from being called with a zero handle.
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // Status -14 is accepted, so the result may be whatever native code returns when no name
        // is set.
        Integer LastErr = new Integer(0);
        String iconName=Na_GetIconName(mAnnotHandle, LastErr);
        // -14 means no icon name is set
        if (LastErr.intValue() != 0 && LastErr.intValue() != -14)
            throw new PDFException(LastErr);

        return iconName;
    }

    /**
     * Get the initial display state of the annot's popup window; true - open, false - close.
     *
     * @return	Open status indicating whether the annotation's popup window should be displayed initially.
     * @exception	PDFException : e.getLastError() can be any one of the following errorCode. <br>
     *      	<li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_HANDLE ERRCODE.ERRCODE_INVALID_HANDLE}<br>
     */
    public boolean	getOpenStatus() throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // The holder is filled by the native call. With status -14 the method returns it without
        // throwing.
        Boolean open = new Boolean(false);
        int nRet=Na_getOpenStatus(mAnnotHandle, open);
        if (nRet != 0 && nRet != -14)
            throw new PDFException(nRet);

        return open;
    }

    /**
     * Resets the annotation's appearance stream.
     *
     * @exception	PDFException : e.getLastError() can be any one of the following errorCode. <br>
     *      	<li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_HANDLE ERRCODE.ERRCODE_INVALID_HANDLE}<br>
     *          <li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_PARAM ERROR.ERRCODE_INVALID_PARAM}<br>
     */
    public void resetAppearance() throws PDFException {
        // This guard stops native code from being called with a zero handle.
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        int nRet=Na_resetAppearance(mAnnotHandle);
        if (nRet != 0)
            throw new PDFException(nRet);
    }

    /**
     * Set the name of an icon that is used in displaying the annotation. General icons are predefined,eg, Comment, Key, Note, etc.
     *
     * @param iconName	[in] The name of the new icon. ICONNAME_COMMENT="Comment" <br>
     *                   	ICONNAME_KEY="Key" <br>
     *                   	ICONNAME_NOTE="Note"<br>
     *                   	ICONNAME_INSERT="Insert"<br>
     *                   	ICONNAME_HELP="Help"<br>
     *                   	ICONNAME_NEWPARAGRAPH="NewParagraph"<br>
     *                   	ICONNAME_PARAGRAPH="Paragraph"<br>
     *                   	ICONNAME_CHECK="Check"<br>
     *                   	ICONNAME_CHECKMARK="Checkmark"<br>
     *                   	ICONNAME_CIRCLE="Circle"<br>
     *                   	ICONNAME_CROSS="Cross"<br>
     *                   	ICONNAME_STAR="Star"<br>
     *                   	ICONNAME_RIGHARROW="RightArrow"<br>
     *                   	ICONNAME_RIGHPOINTER="RightPointer"<br>
     *                   	ICONNAME_UPARROW="UpArrow"<br>
     *                   	ICONNAME_UPLEFTARROW="UpLeftArrow"<br>
     *
     * @exception	PDFException : e.getLastError() can be any one of the following errorCode. <br>
     *      	<li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_HANDLE ERRCODE.ERRCODE_INVALID_HANDLE}<br>
     *          <li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_PARAM ERROR.ERRCODE_INVALID_PARAM}<br>
     */
    public void setIconName(String iconName) throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // Blank names, including whitespace-only names, are rejected. Any other string is passed
        // through without being compared to the constants above.
        if (iconName == null || iconName.trim().length() < 1)
            throw new PDFException(-9);

        int nRet=Na_setIconName(mAnnotHandle, iconName);
        if (nRet != 0)
            throw new PDFException(nRet);
    }

    /**
     * Set the initial display state of the annotation's popup window.
     *
     * @param open	[in] The initial display state of the annotation's popup window; true-open, false-close.
     *
     * @exception	PDFException : e.getLastError() can be any one of the following errorCode.<br>
     *      	<li>{@link com.zaltero.gsdk.ErrorCode#ERRCODE_INVALID_HANDLE ERRCODE.ERRCODE_INVALID_HANDLE}<br>
     */
    public void setOpenStatus(boolean open) throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // Unlike the getter, any nonzero status, including -14, throws here.
        int nRet=Na_setOpenStatus(mAnnotHandle, open);
        if (nRet != 0)
            throw new PDFException(nRet);
    }

}
