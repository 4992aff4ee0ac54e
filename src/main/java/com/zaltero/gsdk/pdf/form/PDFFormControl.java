package com.zaltero.gsdk.pdf.form;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.annots.Widget;

/**
 * A class represents <code>PDFFormControl</code>.
 * <p>The <code>PDFFormControl</code> is the UI representation of a <code>PDFFormField</code> and
 * it represents a widget annotation in PDF document. </p>
 * <p>Each different <code>PDFFormField</code> type will get corresponding <code>PDFFormControl</code> type.
 * For example, a combo box field will get a combo box control.
 * Each <code>PDFFormControl</code> type can get special feature. For example, a combo box control can get
 * option-list text and selected option index.
 * There are two ways to get a <code>PDFFormControl</code>: </p>
 * <p>You can create one by calling the <code>PDFForm#addField</code> interface</p>
 * <p>You can get one from a post-processing task when form parsing completes.</p>
 *
 * @see Widget
 */
public class PDFFormControl extends Widget {
    /**
     * Native entry points return 0 or an error code. Boxed Integer arguments are out-parameters
     * written by the native side.
     */
    protected native String Na_getExportValue(long formControlHandle, Integer err);

    protected native String Na_getFieldName(long formControlHandle, Integer err);

    protected native int Na_getIndex(long form, long formControlHandle, Integer index);

    protected native boolean Na_isChecked(long formControlHandle, Integer err);

    protected native boolean Na_isDefaultChecked(long formControlHandle, Integer err);

    protected native int Na_setChecked(long formControlHandle, boolean isChecekd);

    protected native int Na_setDefaultChecked(long formControlHandle, boolean isChecked);

    protected native int Na_setExportValue(long formControlHandle, String exportValue);

    protected native int Na_doJavaScriptAction(long formControlHandle, int jsType);


    /**
     * The handle is kept here as well as passed to Widget, and getHandle returns this copy.
     */
    private long mformControlHandle = 0;
    /**
     * The owning form; getIndex needs both its handle and this control's handle.
     */
    private PDFForm mForm = null;


    /**
     * Instances are created by PDFForm, through its cache, so there is one wrapper per control
     * handle for a form.
     */
    protected PDFFormControl(PDFForm form, long formControlHandle) {
        super(formControlHandle);
        mformControlHandle = formControlHandle;
        mForm = form;
    }

    /**
     * This method performs the action as per JavaScript string. Only the form control, which has a predefined
     * JavaScript action, can perform the action successfully.
     *
     * @param jsType indicates the action type of JavaScript action.
     * @return <code>true</code> means that the current annot has a JavaScript action specified.
     * @throws PDFException In any of the following cases: <br/>
     * The PDF form control resource is not available;<br/>
     * The PDF form control handle is 0. <br/>
     * Invalid parameters.
     * @see FormJSActionFlag
     */
    public boolean doJavaScriptAction(int jsType) throws PDFException {
        if (mformControlHandle == 0) {
            throw new PDFException(9999);
        }

        // Action types 0 through 9 are accepted; anything outside that range is rejected before
        // native code runs.
        if (jsType < 0 || jsType > 9) {
            throw new PDFException(-9);
        }

        int errCode = Na_doJavaScriptAction(mformControlHandle, jsType);
        // -14: no such action
        if (errCode != 0
                && errCode != -14) {
            throw new PDFException(errCode);
        }

        return errCode != -14;
    }

    /**
     * Get the export value.
     * <p> This method only is applied to a printing box field, Combo Box Field, Radio Button Field or Check Box field.</p>
     *
     * @return The export value.
     * @throws PDFException In any of the following cases: <br/>
     * The PDF form control resource is not available;<br/>
     * The PDF form control handle is 0.
     */
    public String getExportValue() throws PDFException {
        if (mformControlHandle == 0) {
            throw new PDFException(9999);
        }

        Integer err = new Integer(0);
        String exportValue = Na_getExportValue(mformControlHandle, err);
        // -14 is tolerated here, so a control without an export value returns whatever the native
        // side gave back instead of throwing.
        if (err != 0
                && err != -14) {
            throw new PDFException(err);
        }

        return exportValue;
    }

    /**
     * Get the full name of PDFFormField specified by formControl.
     *
     * @return The full name of the PDFFormField.
     * @throws PDFException In any of the following cases: <br/>
     * The PDF form control resource is not available;<br/>
     * The PDF form control handle is 0.
     */
    public String getFieldName() throws PDFException {
        if (mformControlHandle == 0) {
            throw new PDFException(9999);
        }

        Integer err = new Integer(0);
        String ret = Na_getFieldName(mformControlHandle, err);
        if (err != 0) {
            throw new PDFException(err);
        }

        return ret;
    }

    /**
     * Get the handle associated with the form control.
     *
     * @return The internal handle of the form control.
     */
    @Override
    public long getHandle() {
        return mformControlHandle;
    }

    /**
     * Get the index of form control.
     * <p> This value is set when a <code>PDFFormControl</code> is added into a PDF document.</p>
     *
     * @return The index of the formControl.
     * @throws PDFException In any of the following cases: <br/>
     * The PDF form control resource is not available;<br/>
     * The PDF form control handle or the form handle is 0.
     */
    public int getIndex() throws PDFException {
        // Both handles must be nonzero because the native index lookup is made against the form as
        // well as the control.
        if (mformControlHandle == 0 || mForm.getHandle() == 0) {
            throw new PDFException(9999);
        }

        // The native call writes the control's index into this object.
        Integer index = new Integer(0);
        int errCode = Na_getIndex(mForm.getHandle(), mformControlHandle, index);
        if (errCode != 0) {
            throw new PDFException(errCode);
        }

        return index;
    }

    /**
     * Actually, the <code>PDFFormControl</code> is inherited from annot Widget.
     *
     * @return The widget of the formControl.
     */
    public Widget getWidgetAnnot() {
        // No conversion takes place; the same object is returned, typed as its superclass.
        return (Widget) this;
    }

    /**
     * Return whether widget type annot is selected.
     * <p>It is only applied to a Check Box type form control.</p>
     *
     * @return <code>true</code> means checked, otherwise not checked.
     * @throws PDFException In any of the following cases: <br/>
     * The PDF form control resource is not available; <br/>
     * The PDF form control handle is 0.
     */
    public boolean isChecked() throws PDFException {
        if (mformControlHandle == 0) {
            throw new PDFException(9999);
        }

        Integer err = new Integer(0);
        // The result is used only when err stays 0; otherwise the call throws.
        boolean check = Na_isChecked(mformControlHandle, err);
        if (err != 0) {
            throw new PDFException(err);
        }

        return check;
    }

    /**
     * Get the default checked state of Radio Button form control.
     * <p>It is only applied to a Radio Button type form control.</p>
     *
     * @return <code>true</code> means checked, otherwise not checked.
     * @throws PDFException In any of the following cases: <br/>
     * The PDF form control resource is not available; <br/>
     * The PDF form control handle is 0.
     */
    public boolean isDefaultChecked() throws PDFException {
        if (mformControlHandle == 0) {
            throw new PDFException(9999);
        }

        Integer err = new Integer(0);
        // Like isChecked, the boolean counts only when err is 0.
        boolean check = Na_isDefaultChecked(mformControlHandle, err);
        if (err != 0) {
            throw new PDFException(err);
        }

        return check;
    }

    /**
     * Set the checked state of a Radio Button type form control or Check Box type form control.
     * <p>It is only applied to a Check Box type form control or Radio Button type form control.</p>
     *
     * @param isChecked <code>true</code> to make the form control checked; <code>false</code> to make it unchecked.
     * @throws PDFException In any of the following cases: <br/>
     * The PDF form control resource is not available; <br/>
     * The PDF form control handle is 0.
     */
    public void setChecked(boolean isChecked) throws PDFException {
        if (mformControlHandle == 0) {
            throw new PDFException(9999);
        }

        // Whether the control type supports a checked state is left to native code, which reports
        // any mismatch as an error code.
        int errCode = Na_setChecked(mformControlHandle, isChecked);
        if (errCode != 0) {
            throw new PDFException(errCode);
        }
    }

    /**
     * Set the default checked state of Radio Button form control.
     * <p>It is only applied to a Radio Button type form control.</p>
     *
     * @param isChecked If <code>true</code>, to make the Radio Button type form control in a checked state;
     *                  otherwise, the state in the document will be used.
     * @throws PDFException In any of the following cases: <br/>
     * The PDF form control resource is not available; <br/>
     * The PDF form control handle is 0.
     */
    public void setDefaultChecked(boolean isChecked) throws PDFException {
        if (mformControlHandle == 0) {
            throw new PDFException(9999);
        }

        int errCode = Na_setDefaultChecked(mformControlHandle, isChecked);
        if (errCode != 0) {
            throw new PDFException(errCode);
        }
    }

    /**
     * Set the export value of printing box field, Combo Box Field, Radio Button Field or Check Box field.
     *
     * @param exportValue The value that is set to the form control item field.
     * @throws PDFException In any of the following cases: <br/>
     * The PDF form control resource is not available; <br/>
     * The PDF form control handle is 0; <br/>
     * Invalid parameters.
     */
    public void setExportValue(String exportValue) throws PDFException {
        if (mformControlHandle == 0) {
            throw new PDFException(9999);
        }

        // Whitespace-only values fail this check the same as null or empty strings.
        if (exportValue == null || exportValue.trim().length() < 1) {
            throw new PDFException(-9);
        }

        int errCode = Na_setExportValue(mformControlHandle, exportValue);
        if (errCode != 0) {
            throw new PDFException(errCode);
        }
    }
}
