package com.zaltero.gsdk.pdf.form;

import com.zaltero.gsdk.PDFException;

/**
 * A class represents <code>PDFFormFiller</code>.
 * <p>There is no effect on the PDF document when creating a <code>PDFFormFiller</code>. You can use this <code>PDFFormFiller</code>
 * to set highlight color or hightlight the all controls.</p>
 *
 * @see PDFForm#beginFormFiller()
 * @see PDFForm#endFormFiller()
 * @see FormActionHandler
 */
public class PDFFormFiller {
    /**
     * Native calls return 0 on success and otherwise an error code, which is thrown as
     * PDFException.
     */
    protected native int Na_setHighlightColor(long formFillerHandle, int fieldType, long clr);

    protected native int Na_showHighlight(long formFillerHandle, boolean isShow);

    /**
     * Static, so a handler can be installed from just a filler handle, without a PDFFormFiller
     * object.
     */
    protected native static int Na_setActionHandler(long formFillerHandle, FormActionHandler actionHandler);


    /**
     * Zero marks a filler with no native resource; the instance methods reject it with 9999.
     */
    private long mformFillerHandle = 0;
    private PDFForm mForm = null;


    /**
     * Built by PDFForm.beginFormFiller, which keeps one filler per form.
     */
    protected PDFFormFiller(PDFForm form, long formFillerHandle) {
        mForm = form;
        mformFillerHandle = formFillerHandle;
    }

    /**
     * <code>FormActionHandler</code> is provided by external user, it defines a set of callback functions called by the internal action.
     * <p>If you want to use the <code>FormActionHandler</code> object, you must call this API to tell the PDF SDK the handler does exist.
     * Then, PDF SDK will start calling back the <code>FormActionHandler</code> to pass the actions which happen internal.</p>
     *
     * @param formFillerHandle The form filler handle.
     * @param actionHandler    <code>FormActionHandler</code> instance provided by external user.
     * @throws PDFException In any of the following cases: <br/>
     * <code>formFillerHandle</code> is 0; <br/>
     * <code>actionHandler</code> is <code>null</code>.
     * @see FormActionHandler
     */
    public static void setActionHandler(long formFillerHandle, FormActionHandler actionHandler) throws PDFException {
        // A zero handle or a null handler is rejected with -9 before native code runs.
        if (null == actionHandler || formFillerHandle == 0) {
            throw new PDFException(-9);
        }

        int errCode = Na_setActionHandler(formFillerHandle, actionHandler);
        if (errCode != 0) {
            throw new PDFException(errCode);
        }
    }

    /**
     * Get the handle of the associated <code>PDFFormFiller</code> object.
     *
     * @return The handle of the associated <code>PDFFormFiller</code> object.
     */
    public long getHandle() {
        return mformFillerHandle;
    }

    /**
     * Set the color used to highlight a kind of form filed.
     * <p><b>Notice:</b> after using the <code>beginFormFiller</code> method, you must use the <code>endFormFiller</code> method.</p>
     *
     * @param fieldType   specifies which kind of field is highlighted.
     * @param clr         The color value in 32-bit ARGB format.
     * @throws PDFException In case <code>formFillerHandle</code> is 0.
     * @see PDFForm#beginFormFiller()
     * @see PDFForm#endFormFiller()
     */
    public void setHighlightColor(int fieldType, long clr) throws PDFException {
        if (mformFillerHandle == 0) {
            throw new PDFException(9999);
        }

        // Neither fieldType nor clr is range-checked here; clr is passed as a long holding a
        // 32-bit ARGB value, and native code decides what it accepts.
        int errCode = Na_setHighlightColor(mformFillerHandle, fieldType, clr);
        if (errCode != 0) {
            throw new PDFException(errCode);
        }
    }

    /**
     * Whether to highlight all the form fields.
     * <p><b>Notice:</b> after using the <code>beginFormFiller</code> method, you must use the <code>endFormFiller</code> method.</p>
     *
     * @param isShow <code>true</code> means highlighting all the form fields, otherwise unhighlighting all the form fields.
     * @throws PDFException In case <code>formFillerHandle</code> is 0.
     * @see PDFForm#beginFormFiller()
     * @see PDFForm#endFormFiller()
     */
    public void showHighlight(boolean isShow) throws PDFException {
        if (mformFillerHandle == 0) {
            throw new PDFException(9999);
        }

        // One call applies to all form fields: true turns highlighting on, false turns it off.
        int errCode = Na_showHighlight(mformFillerHandle, isShow);
        if (errCode != 0) {
            throw new PDFException(errCode);
        }
    }
}
