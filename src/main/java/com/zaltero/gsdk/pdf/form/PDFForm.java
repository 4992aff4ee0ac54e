package com.zaltero.gsdk.pdf.form;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.DefaultAppearance;
import com.zaltero.gsdk.pdf.PDFDocument;
import com.zaltero.gsdk.pdf.PDFPage;
import com.zaltero.gsdk.utils.FileHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * A class represents PDF form.
 * <p>It provides a method for making batch changes to all the controls in a PDF form.</p>
 * 
 * @see PDFFormControl
 * @see Widget
 * @see PDFForm#addField(PDFPage, PDFFormField, RectF)
 */
public class PDFForm {

    /**
     * Alignment mode of text field: single line field, flag of left alignment
     * @see PDFForm#getAlignment() 
     * @see PDFForm#setAlignment(int) 
     */
    public static final int ALIGNMENT_LEFT = 0;
    /**
     * Alignment mode of text field: single line field, flag of center alignment
     * @see PDFForm#getAlignment() 
     * @see PDFForm#setAlignment(int)
     */
    public static final int ALIGNMENT_CENTER = 1;
    /**
     * Alignment mode of text field: single line field, flag of right alignment
     * @see PDFForm#getAlignment() 
     * @see PDFForm#setAlignment(int)
     */
    public static final int ALIGNMENT_RIGHT = 2;


    /**
     * Native entry points return 0 on success and a nonzero error code otherwise. Boxed Long and
     * Integer arguments are out-parameters that the native side writes into, so callers pass a
     * fresh object and read it back after the call.
     */
    protected native int Na_addField(long formHandle, long page, String fieldName, int fieldType, RectF rect, Long handle);

    protected native int Na_beginFormFiller(long formHandle, Long handle);

    protected native int Na_countFields(long formHandle, String fullName, Integer count);

    protected native int Na_endFormFiller(long formFillerHandle);

    protected native int Na_exportToFDF(long formHandle, long nSrcFile);

    protected native int Na_exportToXML(long formHandle, long nSrcFile);

    protected native int Na_getAlignment(long formHandle, Integer format);

    protected native int Na_getControlAtDevicePos(long formHandle, long page, Matrix matrix, int x, int y,
                                                  float nToleranVal, int filterFlag, Long handle);

    protected native int Na_getControlAtPos(long formHandle, long page, float x, float y, float nToleranVal,
                                            int filterFlag, Long handle);

    protected native int Na_getDefaultAppearance(long formHandle, DefaultAppearance csInfo);

    protected native String Na_getField(long formHandle, String fullName, int index, Integer type, Integer err);

    protected native String[] Na_getFieldsInCalculationOrder(long formHandle, Integer err);

    protected native int Na_importFromFDF(long formHandle, long nSrcFile);

    protected native int Na_importFromXML(long formHandle, long nSrcFile);

    protected native boolean Na_needConstructAppearances(long formHandle, Integer err);

    protected native int Na_removeField(long formHandle, String fullName);

    protected native int Na_renameField(long formHandle, String oldFullName, String newFullName);

    protected native int Na_reset(long formHandle, String[] pArrFullNames, boolean isIncludeExclude);

    protected native int Na_setAlignment(long formHandle, int format);

    protected native int Na_setConstructAppearances(long formHandle, boolean isConstruct);

    protected native int Na_setDefaultAppearance(long formHandle, DefaultAppearance csInfo);

    protected native int Na_setFieldsInCalculationOrder(long formHandle, String[] pArrFullNames);

    protected native boolean Na_validateFieldName(long formHandle, String fullName, int fieldType, Integer err);


    /**
     * Zero marks a form with no native resource; every public method except the getters checks
     * this first and throws PDFException(9999).
     */
    private long mFormHandle = 0;
    private PDFDocument mDocument = null;
    /* map for PDFFormField instances */
    protected HashMap<String, Object> mFormFileds = null;
    /* map for PDFFormControl instances */
    protected HashMap<Long, Object> mFormControls = null;
    private PDFFormFiller mFormFiller = null;


    /**
     * Constructor.
     *
     * @param doc        The PDF document to which the form relates.
     * @param formHandle The PDF Form ID.
     */
    protected PDFForm(PDFDocument doc, long formHandle) {
        // The handle is kept as given, with no check here; a zero handle makes later calls fail
        // with 9999 instead of failing at construction.
        mFormHandle = formHandle;
        mDocument = doc;

        // Both caches exist so repeated lookups of the same native object return the same Java
        // wrapper instead of a new one each time.
        mFormFileds = new HashMap<String, Object>();
        mFormControls = new HashMap<Long, Object>();
    }

    /**
     * Zeroing the handle first makes every public method reject further use, so none of them
     * reaches the maps after they are dropped below.
     */
    private void clear() {
        mFormHandle = 0;

        // Each map is cleared under its own lock so a lookup running on another thread does not
        // see a half-cleared map.
        synchronized (mFormControls) {
            mFormControls.clear();
            mFormControls = null;
        }

        synchronized (mFormFileds) {
            mFormFileds.clear();
            mFormFileds = null;
        }
    }

    /**
     * Unlike clear(), this keeps the form handle and the field cache and only drops control
     * wrappers, so later lookups build fresh PDFFormControl objects.
     */
    private void empty() {
        synchronized (mFormControls) {
            if (null != mFormControls && !mFormControls.isEmpty())
                mFormControls.clear();
        }
    }

    /**
     * Reads the file mode through reflection because getFileMode is not reachable from this
     * package. Any reflection failure is printed and yields -1, which export treats as "not read
     * mode" and import rejects.
     */
    private int getFileMode(FileHandler fileHandler) {
        int mode = -1;
        try {
            Method method = FileHandler.class.getDeclaredMethod("getFileMode");
            // Access is granted only for this one call and withdrawn right after, so the accessor
            // is left as it was for other code.
            method.setAccessible(true);
            try {
                // The cast unboxes the result, so the method must return an int or Integer.
                mode = (Integer) method.invoke(fileHandler);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            method.setAccessible(false);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return mode;
    }

    /**
     * Static factory with no callers in this class; it always builds a new wrapper and does not
     * consult any cache.
     */
    private static PDFForm getForm(PDFDocument doc, long formHandle) {
        return new PDFForm(doc, formHandle);
    }

    /**
     * The key is the native control handle, so a control registered this way replaces any wrapper
     * already cached for the same handle.
     */
    private void setFormControl(PDFFormControl formControl) {
        Long key = new Long(formControl.getHandle());
        synchronized (mFormControls) {
            // The remove before put means a previous wrapper under this key is dropped and the map
            // keeps only the newest one.
            mFormControls.remove(key);
            mFormControls.put(key, formControl);
        }
    }

    /**
     * Fields are keyed by name. Two fields with the same name share one slot, and the later one
     * replaces the earlier.
     */
    private void setFormField(PDFFormField field) {
        String key = field.getName();
        synchronized (mFormFileds) {
            mFormFileds.remove(key);
            mFormFileds.put(key, field);
        }
    }

    /**
     * Stores the filler directly; beginFormFiller returns this stored object on later calls.
     */
    private void setFormFiller(PDFFormFiller formFiller) {
        mFormFiller = formFiller;
    }

    /**
     * Add a <code>PDFFormField</code> to this <code>PDFForm</code>.
     * <p>A form field does not display anything, and its value will not be submitted to server.
     * <p>The name of the specified <code>formField</code> should be unique in the PDF Form. You can use
     * <code>validateFieldName</code> to conform this. If a field already exists with the name, the creation
     * of form field will fail.
     * <p>When you use the form field object you create, you must set it to an annotation object.
     *
     * @param page     The page that <code>formField</code> will be added to.
     * @param field    A <code>PDFFormField</code> to be added.
     * @param area     The display area for <code>formControl</code> in PDF page.
     * @return The <code>PDFFormControl</code> object that maintains the relationship between
     * the <code>PDFFormField</code> and the specified <code>area</code>.
     * @throws PDFException In any of the following cases: <br/>
     * A valid PDF form resource was not available;<br/>
     * <code>page</code> is <code>null</code> or has an invalid handle;<br/>
     * <code>field</code> is <code>null</code>;<br/>
     * <code>area</code> is <code>null</code>.
     * 
     * @see PDFFormField
     * @see PDFForm#validateFieldName(String, int) 
     */
    public PDFFormControl addField(PDFPage page, PDFFormField field, RectF area) throws PDFException {
        // Both the form check and the argument check run before the native call, so invalid input
        // never reaches native code.
        if (mFormHandle == 0) {
            throw new PDFException(9999);
        }

        if (page == null || page.getHandle() == 0 || field == null || area == null) {
            throw new PDFException(-9);
        }

        // The native call writes the new control's handle into this object.
        Long arg = new Long(0L);
        int errCode = Na_addField(mFormHandle, page.getHandle(), field.getName(), field.getType(), area, arg);
        if (errCode != 0) {
            throw new PDFException(errCode);
        }

        // The field is bound to this form only after the native add succeeds, so a failed add
        // leaves the field unbound.
        field.setForm(this);
        // The returned control comes from the cache, so asking again for the same handle returns
        // this same object.
        return getFormControlFromMap(arg);
    }

    /**
     * Begin form filling and get the <code>PDFFormFiller</code> of this form.
     * <p> When a form control is highlighted or a PDF form field value is changed, the corresponding actions
     * will be performed. The actions mentioned above should be implemented by <code>FormActionHandler</code>
     * interface.
     *
     * @return <code>PDFFormFiller</code> object. If form filling has already begun, the existing object is returned.
     * @throws PDFException In any of the following cases: <br/>
     * A valid PDF form resource was not available;<br/>
     * An error occured while creating the form filler.
     * 
     * @see FormActionHandler
     * @see PDFFormFiller
     */
    public PDFFormFiller beginFormFiller() throws PDFException {
        if (mFormHandle == 0) {
            throw new PDFException(9999);
        }

        // Only one filler exists per form. A second call returns the first filler without calling
        // native code again.
        if (null != mFormFiller) {
            return mFormFiller;
        }

        // The native call writes the new filler handle here; it is then wrapped and cached in
        // mFormFiller.
        Long arg = new Long(0L);
        int errCode = Na_beginFormFiller(mFormHandle, arg);
        if (errCode != 0) {
            throw new PDFException(errCode);
        }

        mFormFiller = new PDFFormFiller(this, arg);

        return mFormFiller;
    }

    /**
     * Get the number of <code>PDFFormFields</code> with a particular full name.
     * <p> If there exists more than one <code>PDFFormField</code> with the same full name, then the total
     * number of button fields is the sum of all child fields within that field.
     * <p> Checkbox and Radio-button fields with the same name belong to the same <code>PDFFormField</code>.
     *
     * @param fullName The full name of the PDF form field.
     * @return The number of form fields.
     * @throws PDFException In any of the following cases: <br/>
     * A valid PDF Form resource was not available.<br/>
     * <code>fullName</code> is <code>null</code>.
     */
    public int countFields(String fullName) throws PDFException {
        if (mFormHandle == 0) {
            throw new PDFException(9999);
        }

        // The native side writes the count into this object; 0 is what callers see if it writes
        // nothing.
        Integer count = new Integer(0);
        int errCode = Na_countFields(mFormHandle, fullName, count);
        if (errCode != 0) {
            throw new PDFException(errCode);
        }

        return count;
    }

    /**
     * End form filling that was started by <code>beginFormFiller</code>.
     *
     * @throws PDFException In any of the following cases: <br/>
     * The <code>beginFormFiller</code> action has not been performed;<br/>
     * An error occured while ending form filling.
     * @see FormActionHandler
     * @see PDFFormFiller#setActionHandler(long, FormActionHandler)
     * @see PDFForm#beginFormFiller()
     */
    public void endFormFiller() throws PDFException {
        // This checks the filler rather than the form handle, so a filler that was never begun (or
        // has a zero handle) is rejected with -9.
        if (null == mFormFiller || mFormFiller.getHandle() == 0) {
            throw new PDFException(-9);
        }

        // mFormFiller is dropped after ending, so a later beginFormFiller creates a new filler.
        int errCode = Na_endFormFiller(mFormFiller.getHandle());
        if (errCode != 0) {
            throw new PDFException(errCode);
        }
        mFormFiller = null;
    }

    /**
     * Export widget data to an FDF file selected by parameter <code>fileHandler</code>.
     * <p>The <code>fileHandler</code> must not be opened in read mode.</p>
     *
     * @param fileHandler FileHandler for FDF file.
     * @throws PDFException In any of the following cases: <br/>
     * A valid PDF form resource was not available;<br/>
     * The PDF document is not opened;<br/>
     * <code>fileHandler</code> is <code>null</code> or is not a valid object;<br/>
     * The specified file cannot be opened for writing data; <br/>
     * An unknown error or unknown exception occured.
     */
    public void exportToFDF(FileHandler fileHandler) throws PDFException {
        if (mFormHandle == 0) {
            throw new PDFException(9999);
        }

        if (null == fileHandler || fileHandler.getHandle() == 0) {
            throw new PDFException(-9);
        }

        // mode 1 is read mode
        if (1 == getFileMode(fileHandler)) {
            throw new PDFException(-1);
        }

        // The native call receives only the handler's handle; the file is written through that
        // handle.
        int errCode = Na_exportToFDF(mFormHandle, fileHandler.getHandle());
        if (errCode != 0) {
            throw new PDFException(errCode);
        }
    }

    /**
     * Export widget data to an XML file selected by parameter <code>fileHandler</code>.
     * <p>The <code>fileHandler</code> must not be opened in read mode.</p>
     *
     * @param fileHandler FileHandler for xml file.
     * @throws PDFException In any of the following cases:<br/>
     * A valid PDF form resource was not available;<br/>
     * The PDF document is not opened;<br/>
     * <code>fileHandler</code> is <code>null</code> or is not a valid object;<br/>
     * The specified file cannot be opened for writing data; <br/>
     * An unknown error occured.
     */
    public void exportToXML(FileHandler fileHandler) throws PDFException {
        if (mFormHandle == 0) {
            throw new PDFException(9999);
        }

        if (null == fileHandler || fileHandler.getHandle() == 0) {
            throw new PDFException(-9);
        }

        // mode 1 is read mode
        if (1 == getFileMode(fileHandler)) {
            throw new PDFException(-1);
        }

        int errCode = Na_exportToXML(mFormHandle, fileHandler.getHandle());
        if (errCode != 0) {
            throw new PDFException(errCode);
        }
    }

    /**
     * Get alignment mode of text field.
     *
     * @return The alignment format, one of the values defined in the "Alignment" group.
     * @throws PDFException In any of the following cases:<br/>
     * A valid PDF form resource was not available;<br/>
     * The PDF document is not opened; <br/>
     * An unknown error occured.
     * @see #ALIGNMENT_LEFT
     * @see #ALIGNMENT_CENTER
     * @see #ALIGNMENT_RIGHT
     */
    public int getAlignment() throws PDFException {
        if (mFormHandle == 0) {
            throw new PDFException(9999);
        }

        // Filled by the native call with one of ALIGNMENT_LEFT (0), ALIGNMENT_CENTER (1) or
        // ALIGNMENT_RIGHT (2).
        Integer format = new Integer(0);
        int errCode = Na_getAlignment(mFormHandle, format);
        if (errCode != 0) {
            throw new PDFException(errCode);
        }

        return format;
    }

    /**
     * Get the form control that contains the point or touches the point. position is a device point.
     *
     * @param page           The page to be tested.
     * @param deviceToPdfMat The transformation matrix for mapping from device to PDF space.
     * @param pos           Device position (in view coordinates).
     * @param toleranceVal   The nearby tolerant by which the PDF page
     *                       display area being checked is expanded. The tolerance is measured in pixel.
     * @param filterFlag     This value indicates which type of form control is tested.
     * <p> Possible values of the flag below:
     * <p><code>e_filterText</code> Text form control will be tested.
     * <p><code>e_filterListbox</code> Listbox form control will be tested.
     * <p><code>e_filterComboBox</code> Combo Box form control will be tested.
     * <p><code>e_filterCheckBox</code> Check Box form control will be tested.
     * <p><code>e_filterRadioButton</code> Radio Button form control will be tested.
     * <p><code>e_filterPushButton</code> Push Button form control will be tested.
     * <p><code>e_filterSignature</code> Signature form control will be tested.
     * @return A <code>PDFFormControl</code> object at the specified location.
     * If no form control exists at that point, this method will return <code>null</code>.
     * @throws PDFException In any of the following cases:<br/>
     * A valid PDF form resource was not available;<br/>
     * <code>page</code> is <code>null</code> or has an invalid handle;<br/>
     * <code>pos</code> is <code>null</code>;<br/>
     * <code>deviceToPdfMat</code> is <code>null</code>;<br/>
     * <code>filterFlag</code> is not in the defined value range;<br/>
     * An unknown error or unknown exception occured.
     * @see PDFFormControl
     * @see FormControlFilterFlag#e_filterText
     * @see FormControlFilterFlag#e_filterListbox
     * @see FormControlFilterFlag#e_filterComboBox
     * @see FormControlFilterFlag#e_filterCheckBox
     * @see FormControlFilterFlag#e_filterRadioButton
     * @see FormControlFilterFlag#e_filterPushButton 
     * @see FormControlFilterFlag#e_filterSignature
     */
    public PDFFormControl getControlAtDevicePos(PDFPage page, Matrix deviceToPdfMat, Point pos, float toleranceVal,
                                                int filterFlag) throws PDFException {
        if (mFormHandle == 0) {
            throw new PDFException(9999);
        }

        // Filter flags 0 through 6 are accepted, seven values in all, matching the seven filter
        // kinds listed above.
        if (page == null || page.getHandle() == 0 || null == pos || null == deviceToPdfMat || filterFlag < 0
                || filterFlag > 6) {
            throw new PDFException(-9);
        }

        Long arg = new Long(0L);
        // The Point is passed as integer device coordinates; the matrix maps them into PDF space.
        int errCode = Na_getControlAtDevicePos(mFormHandle, page.getHandle(), deviceToPdfMat, pos.x, pos.y,
                toleranceVal, filterFlag, arg);

        // -14: no control found
        if (errCode != 0
                && errCode != -14) {
            throw new PDFException(errCode);
        }

        // -14 is not an error here: it means nothing was hit, and the caller gets null instead of
        // an exception.
        if (errCode == -14) {
            return null;
        }

        // The hit control is looked up in the cache, so repeated hits on the same control return
        // one shared wrapper.
        return getFormControlFromMap(arg);
    }

    /**
     * Get the form control that contains the point or touches the point. position is a PDF point.
     *
     * @param page          The page to be tested.
     * @param pointPDF      The position in PDF space.
     * @param toleranceVal  The nearby tolerant by which the PDF page
     *                      display area being checked is expanded. The tolerance is measured in pixel.
     * @param filterFlag    This value indicates which type of form control is tested.
     * <p> Possible values of the flag below:
     * <p><code>e_filterText</code> Text form control will be tested.
     * <p><code>e_filterListbox</code> Listbox form control will be tested.
     * <p><code>e_filterComboBox</code> Combo Box form control will be tested.
     * <p><code>e_filterCheckBox</code> Check Box form control will be tested.
     * <p><code>e_filterRadioButton</code> Radio Button form control will be tested.
     * <p><code>e_filterPushButton</code> Push Button form control will be tested.
     * <p><code>e_filterSignature</code> Signature form control will be tested.
     * @return A <code>PDFFormControl</code> object at the specified location.
     * If no form control exists at that point, this method will return <code>null</code>.
     * @throws PDFException In any of the following cases:<br/>
     * A valid PDF form resource was not available;<br/>
     * Parameter <code>page</code> is <code>null</code> or has an invalid handle;<br/>
     * Parameter <code>pointPDF</code> is <code>null</code>;<br/>
     * Parameter <code>filterFlag</code> is not in the defined range;<br/>
     * An unknown error or unknown exception occured.
     * @see PDFFormControl
     * @see FormControlFilterFlag#e_filterText
     * @see FormControlFilterFlag#e_filterListbox
     * @see FormControlFilterFlag#e_filterComboBox
     * @see FormControlFilterFlag#e_filterCheckBox
     * @see FormControlFilterFlag#e_filterRadioButton
     * @see FormControlFilterFlag#e_filterPushButton
     * @see FormControlFilterFlag#e_filterSignature
     */
    public PDFFormControl getControlAtPos(PDFPage page, PointF pointPDF, float toleranceVal,
                                          int filterFlag) throws PDFException {
        if (mFormHandle == 0) {
            throw new PDFException(9999);
        }

        // Same range rule as the device-position variant: filterFlag must be within 0 to 6.
        if (page == null || page.getHandle() == 0 || null == pointPDF || filterFlag < 0 || filterFlag > 6) {
            throw new PDFException(-9);
        }

        Long arg = new Long(0L);
        // The point is already in PDF space, so no matrix is passed and only the float coordinates
        // go to native code.
        int errCode = Na_getControlAtPos(mFormHandle, page.getHandle(), pointPDF.x, pointPDF.y, toleranceVal,
                filterFlag, arg);
        // As in getControlAtDevicePos, -14 means "no control at this point" and is turned into a
        // null return below.
        if (errCode != 0
                && errCode != -14) {
            throw new PDFException(errCode);
        }

        if (errCode == -14) {
            return null;
        }

        return getFormControlFromMap(arg);
    }

    /**
     * Get the default appearance for new <code>PDFFormControl</code>.
     * <p>This is useful when inserting a new controls into a PDF document. See <code>PDFForm#addField</code> for details.</p>
     *
     * @return Default appearance of form controls.
     * @throws PDFException In any of the following cases: <br/>
     * A valid PDF form resource was not available;<br/>
     * <code>formHandle</code> is 0.
     * 
     * @see DefaultAppearance
     * @see PDFForm#setDefaultAppearance(DefaultAppearance)
     */
    public DefaultAppearance getDefaultAppearance() throws PDFException {
        if (mFormHandle == 0) {
            throw new PDFException(9999);
        }

        // A fresh object is filled in by the native side, so callers can change it without
        // affecting the form until setDefaultAppearance is called.
        DefaultAppearance csInfo = new DefaultAppearance();
        int errCode = Na_getDefaultAppearance(mFormHandle, csInfo);
        if (errCode != 0) {
            throw new PDFException(errCode);
        }

        return csInfo;
    }

    /**
     * Get the parent document of the form.
     *
     * @return The parent document of the form.
     */
    public PDFDocument getDocument() {
        return mDocument;
    }

    /**
     * Get a <code>PDFFormField</code> by its full name and index.
     * <p>If there are two <code>PDFFormField</code>s with the same full name, you can use the index to
     * distinguish them.
     * <p>Index parameter has different meanings for different types of form fields. For optional group
     * form field and single selection group form field, index is the selected child form field index in the options list.
     * For all other form fields, the index value should always be 0.
     *
     * @param fullName The full name of the PDF form field.
     * @param index    Specifies index in the options list when the form field is grouped form field.
     * @return The <code>PDFFormField</code>. Returned field object points to the same memory block, if two
     * different <code>PDFFormField</code>s with the same name and index. <code>null</code> if <code>index</code>
     * is negative or no such field exists.
     * @throws PDFException In any of the following cases:<br/>
     * A valid PDF form resource was not available;<br/>
     * Parameter <code>fullName</code> is <code>null</code>.
     * @see PDFFormField
     */
    public PDFFormField getField(String fullName, int index) throws PDFException {
        if (mFormHandle == 0) {
            throw new PDFException(9999);
        }

        // A negative index returns null before any native call, as documented, instead of
        // throwing.
        if (index < 0) {
            return null;
        }

        // The native call writes the field type into this object; it is used only when a new
        // wrapper has to be built.
        Integer type = new Integer(0);
        Integer err = new Integer(0);
        // Errors come back through err instead of the return value, and the returned string is the
        // field name used as the cache key.
        String field_name = Na_getField(mFormHandle, fullName, index, type, err);
        if (err != 0 && err != -14) {
            throw new PDFException(err);
        }

        // -14 means no such field, and maps to a null return.
        if (err == -14) {
            return null;
        }

        // Lookup and insert happen under one lock so two threads asking for the same name get the
        // same wrapper.
        synchronized (mFormFileds) {
            PDFFormField field = (PDFFormField) mFormFileds.get(field_name);
            if (null != field) {
                return field;
            } else {
                // The wrapper is built from the name the native side returned, not from fullName,
                // so the cache key matches what the native side reports.
                field = new PDFFormField(field_name, type.intValue());
                field.setForm(this);
                mFormFileds.put(field_name, field);
            }

            return field;
        }
    }

    /**
     * Get the names of field in calucation order.
     *
     * @return The names of field in calculation order.
     * @throws PDFException In any of the following cases:<br/>
     * A valid PDF form resource was not available;<br/>
     * <code>formHandle</code> is 0; <br/>
     * An unknown error or unknown exception occured.
     * @see PDFForm#countFields(String)
     */
    public String[] getFieldsInCalculationOrder() throws PDFException {
        if (mFormHandle == 0) {
            throw new PDFException(9999);
        }

        Integer err = new Integer(0);
        String[] fields = null;
        // Errors are reported through err; the array is returned only when err is 0.
        fields = Na_getFieldsInCalculationOrder(mFormHandle, err);
        if (err != 0) {
            throw new PDFException(err);
        }

        return fields;
    }

    /**
     * Returns the cached wrapper for a control handle, creating and caching one on first use.
     * Every control returned by this class comes through here.
     */
    protected PDFFormControl getFormControlFromMap(Long ctrlHandle) {

        // The check and the insert share one lock so concurrent callers cannot create two wrappers
        // for the same handle.
        synchronized (mFormControls) {
            PDFFormControl ctrl = (PDFFormControl) mFormControls.get(ctrlHandle);
            if (null != ctrl) {
                return ctrl;
            }

            ctrl = new PDFFormControl(this, ctrlHandle);
            mFormControls.put(ctrlHandle, ctrl);

            return ctrl;
        }
    }

    /**
     * Get the handle to the PDF form.
     *
     * @return The handle to the <code>PDFForm</code> object.
     */
    public long getHandle() {
        return mFormHandle;
    }

    /**
     * Import widget data from an FDF file.
     * <p>The <code>fileHandler</code> must be opened in read mode.</p>
     *
     * @param fileHandler FileHandler for a FDF or XFDF file.
     * @throws PDFException In any of the following cases:<br/>
     * A valid FDF or XFDF resource was not available;<br/>
     * The PDF document is not opened;<br/>
     * <code>fileHandler</code> is <code>null</code> or is not a valid object;<br/>
     * A data format error occured;<br/>
     * An unknown error occured.
     */
    public void importFromFDF(FileHandler fileHandler) throws PDFException {
        if (mFormHandle == 0) {
            throw new PDFException(9999);
        }

        if (null == fileHandler || fileHandler.getHandle() == 0) {
            throw new PDFException(-9);
        }

        // mode 1 is read mode
        if (1 != getFileMode(fileHandler)) {
            throw new PDFException(-1);
        }

        // Only the form data is changed; cached field and control wrappers are left as they are.
        int errCode = Na_importFromFDF(mFormHandle, fileHandler.getHandle());
        if (errCode != 0) {
            throw new PDFException(errCode);
        }
    }

    /**
     * Import widget data from an XML file.
     * <p>The <code>fileHandler</code> must be opened in read mode.</p>
     *
     * @param fileHandler FileHandler for xml file.
     * @throws PDFException In any of the following cases:<br/>
     * A valid XML resource was not available;<br/>
     * The PDF document is not opened;<br/>
     * <code>fileHandler</code> is <code>null</code> or not a valid object;<br/>
     * A data format error occured;<br/>
     * An unknown error occured.
     */
    public void importFromXML(FileHandler fileHandler) throws PDFException {
        if (mFormHandle == 0) {
            throw new PDFException(9999);
        }

        if (null == fileHandler || fileHandler.getHandle() == 0) {
            throw new PDFException(-9);
        }

        // mode 1 is read mode
        if (1 != getFileMode(fileHandler)) {
            throw new PDFException(-1);
        }

        int errCode = Na_importFromXML(mFormHandle, fileHandler.getHandle());
        if (errCode != 0) {
            throw new PDFException(errCode);
        }
    }

    /**
     * Check whether the appearance of the current PDF form field needs to be reconstructed.
     *
     * @return <code>true</code> means that the appearance need to be reconstructed, that is, re-generate
     * all appearances of the PDF form field when the default appearance is changed; <code>false</code> means that
     * no appearance needs to be generated when the appearance of the form field changes, until the form field is
     * in focus, or its value is changed.
     * @throws PDFException In any of the following cases:<br/>
     * A valid PDF form resource was not available;<br/>
     * <code>formHandle</code> is 0; <br/>
     * An unknown error occured.
     * @see PDFForm#setConstructAppearancesFlag(boolean)
     */
    public boolean needConstructAppearances() throws PDFException {
        if (mFormHandle == 0) {
            throw new PDFException(9999);
        }

        Integer err = new Integer(0);
        // The boolean result is meaningful only when err is left at 0.
        boolean ret = Na_needConstructAppearances(mFormHandle, err);
        if (err != 0) {
            throw new PDFException(err);
        }

        return ret;
    }

    /**
     * Remove all <code>PDFFormControls</code> associated with the <code>PDFFormField</code> and delete the field object.
     * <p>This function modifies the document, so any <code>PDFFormControl</code> or reference of the same field refers
     * constructed before must be cleared, if they still exist when the field is removed. And this function is used carefully.
     *
     * @param field The field to be removed.
     * @throws PDFException In any of the following cases:<br/>
     * A valid PDF form resource was not available;<br/>
     * <code>field</code> is <code>null</code>; <br/>
     * An unknown error occured.
     * @see PDFForm#addField(PDFPage, PDFFormField, RectF)
     * @see PDFFormControl
     * @see PDFFormField
     */
    public void removeField(PDFFormField field) throws PDFException {
        if (mFormHandle == 0) {
            throw new PDFException(9999);
        }

        if (null == field) {
            throw new PDFException(-9);
        }

        // The native field is removed by name, then its cached wrapper and the cached control
        // wrappers are dropped.
        int errCode = Na_removeField(mFormHandle, field.getName());
        if (errCode != 0) {
            throw new PDFException(errCode);
        }
        synchronized (mFormFileds) {
            mFormFileds.remove(field.getName());
        }
        empty();
    }

    /**
     * Change the full name of a field.
     * <p> If there are many field children beneath the specified field, their full names will also be changed.
     * <p> This method will modify the parent form document.
     *
     * @param oldFullName The current full name of the field which will be changed.
     * @param newFullName The new full name of the field.
     * @return <code>true</code> if the field was renamed; <code>false</code> if no such field was found.
     * @throws PDFException In any of the following cases: <br/>
     * A valid PDF form resource was not available; <br/>
     * <code>oldFullName</code> or <code>newFullName</code> is <code>null</code> or blank; <br/>
     * An unknown error occured.
     */
    public boolean renameField(String oldFullName, String newFullName) throws PDFException {
        if (mFormHandle == 0) {
            throw new PDFException(9999);
        }

        // Names made only of whitespace count as blank and are rejected, the same as null.
        if (null == oldFullName || oldFullName.trim().length() == 0 || newFullName == null || newFullName.trim().length() == 0) {
            throw new PDFException(-9);
        }

        // -14 means no field had oldFullName; it leads to a false return and the cache is left
        // unchanged.
        int errCode = Na_renameField(mFormHandle, oldFullName, newFullName);
        if (errCode != 0 && errCode != -14) {
            throw new PDFException(errCode);
        }

        if (errCode == -14) {
            return false;
        }

        // The cached wrapper, if any, is moved from the old name to the new one, and takes the new
        // name, so later getField calls under the new name find it and its calls use that name.
        synchronized (mFormFileds) {
            PDFFormField field = (PDFFormField) mFormFileds.get(oldFullName);
            if (null != field) {
                mFormFileds.remove(oldFullName);
                field.setName(newFullName);
            }

            // The put runs even when no wrapper was cached under the old name, so the new name
            // then maps to null.
            mFormFileds.put(newFullName, field);

            return true;
        }
    }

    /**
     * Reset fields according to <code>pArrFullNames</code> and <code>isIncludeExclude</code>.
     * <p> The default value of all the specified fields will be set in this method.
     *
     * @param pArrFullNames    An array of full name of fields to be reset. If empty or <code>null</code>,
     *                         all the fields will be reset.
     * @param isIncludeExclude If true, <code>pArrFullNames</code> contains the list of fields which will be reset;
     *                         otherwise, they contains the list of fields which will not be reset, that is, all the fields other than the
     *                         specified <code>pArrFullNames</code> in array will be reset.
     * @throws PDFException In any of the following cases:<br/>
     * A valid PDF form resource was not available;<br/>
     * <code>formHandle</code> is 0; <br/>
     * An unknown error occured.
     */
    public void reset(String[] pArrFullNames, boolean isIncludeExclude) throws PDFException {
        if (mFormHandle == 0) {
            throw new PDFException(9999);
        }

        // A null array is passed to native code as is; per the docs, a null or empty list resets
        // every field.
        int errCode = Na_reset(mFormHandle, pArrFullNames, isIncludeExclude);
        if (errCode != 0) {
            throw new PDFException(errCode);
        }
    }

    /**
     * Set the alignment mode of the formcontrol.
     * <p>This method will affect all the text field included in this form of the specified <code>Document</code>.
     *
     * @param align The alignment format, one of the values defined in the "Alignment" group.
     * @throws PDFException In any of the following cases: <br/>
     * A valid PDF Form resource was not available.<br/>
     * <code>align</code> is invalid.
     * @see #ALIGNMENT_LEFT ALIGNMENT_LEFT
     * @see #ALIGNMENT_CENTER ALIGNMENT_CENTER
     * @see #ALIGNMENT_RIGHT ALIGNMENT_RIGHT
     * @see PDFForm#getAlignment()
     */
    public void setAlignment(int align) throws PDFException {
        if (mFormHandle == 0) {
            throw new PDFException(9999);
        }

        // Accepts exactly ALIGNMENT_LEFT (0) through ALIGNMENT_RIGHT (2).
        if (align < 0 || align > 2) {
            throw new PDFException(-9);
        }

        int errCode = Na_setAlignment(mFormHandle, align);
        if (errCode != 0) {
            throw new PDFException(errCode);
        }
    }

    /**
     * Reset the NeedAppearance flag of the PDFForm.
     * <p>The flag will be written to the document. If it is changed to <code>true</code> from <code>false</code>,
     * all appearance of each PDF form field need to be reconstructed. Otherwise,
     * it does the opposite.
     *
     * @param isConstruct <code>true</code> means to construct the appearance each time when the
     *                    field's value is changed; <code>false</code> means no need to
     *                    construct the appearance when the value is changed.
     * @throws PDFException In any of the following cases: <br/>
     * A valid PDF form resource was not available; <br/>
     * PDF document is read-only.
     * @see PDFForm#needConstructAppearances()
     */
    public void setConstructAppearancesFlag(boolean isConstruct) throws PDFException {
        if (mFormHandle == 0) {
            throw new PDFException(9999);
        }

        // The flag is written into the document, so a read-only document fails here with the
        // native error code.
        int errCode = Na_setConstructAppearances(mFormHandle, isConstruct);
        if (errCode != 0) {
            throw new PDFException(errCode);
        }
    }

    /**
     * Set the default appearance for added <code>PDFFormControl</code>s.
     * <p>This is useful when you want to insert a <code>PDFFormControl</code>s into a PDF document.
     * Once the default appearance is changed, it is automatically written to the document; if
     * <code>NeedAppearance</code> is <code>true</code>, the appearance will be constructed.
     *
     * @param defAppear The default appearance information of form controls.
     * @throws PDFException In any of the following cases:<br/>
     * A valid PDF form resource was not available;<br/>
     * <code>formHandle</code> is 0;<br/>
     * <code>defAppear</code> has invalid value.
     * @see DefaultAppearance
     * @see PDFForm#getDefaultAppearance()
     * @see PDFForm#needConstructAppearances()
     */
    public void setDefaultAppearance(DefaultAppearance defAppear) throws PDFException {
        if (mFormHandle == 0) {
            throw new PDFException(9999);
        }

        if (null == defAppear) {
            throw new PDFException(-9);
        }
        // when flag bit 1 is set, a valid font and font size are required
        if ((defAppear.flags & 1) == 1) {
            // A font object with a zero handle counts as missing, the same as null.
            if (defAppear.fontSize <= 0 || null == defAppear.font || defAppear.font.getHandle() == 0) {
                throw new PDFException(-9);
            }
        }

        int errCode = Na_setDefaultAppearance(mFormHandle, defAppear);
        if (errCode != 0) {
            throw new PDFException(errCode);
        }
    }

    /**
     * Set the calculation order of field.
     *
     * @param pArrFullNames An array of full name of fields. And it should be all the field that have appearance.
     * @return <code>true</code> means that the order is set successfully, otherwise, not set successfully.
     * @throws PDFException In any of the following cases:<br/>
     * A valid PDF form resource was not available;<br/>
     * <code>formHandle</code> is 0;<br/>
     * Invalid parameters.
     */
    public boolean setFieldsInCalculationOrder(String[] pArrFullNames) throws PDFException {
        if (mFormHandle == 0) {
            throw new PDFException(9999);
        }

        // An empty array is rejected here, unlike reset, where empty means all fields.
        if (null == pArrFullNames || pArrFullNames.length <= 0) {
            throw new PDFException(-9);
        }

        // -14 is turned into a false return; other nonzero codes throw.
        int errCode = Na_setFieldsInCalculationOrder(mFormHandle, pArrFullNames);
        if (errCode != 0 && errCode != -14) {
            throw new PDFException(errCode);
        }

        return (errCode == -14) ? false : true;
    }

    /**
     * Validate the full name of a field for the given field type.
     *
     * @param fullName  The field name.
     * @param fieldType The field type. i.e.textField, checkBox and so on.
     * @return The validation result reported by the PDF SDK.
     * @throws PDFException In any of the following cases:<br/>
     * A valid PDF form resource was not available;<br/>
     * <code>formHandle</code> is 0;<br/>
     * invalid parameters;<br/>
     * file format error.
     */
    public boolean validateFieldName(String fullName, int fieldType) throws PDFException {
        if (mFormHandle == 0) {
            throw new PDFException(9999);
        }

        // Field types 0 through 6 are accepted, and a whitespace-only name is rejected before the
        // native call.
        if (null == fullName || fullName.trim().length() == 0 || fieldType < 0 || fieldType > 6) {
            throw new PDFException(-9);
        }

        boolean ret = false;
        Integer err = new Integer(0);
        // The boolean is returned only when err is 0; a nonzero err throws even if the result is
        // true.
        ret = Na_validateFieldName(mFormHandle, fullName, fieldType, err);
        if (err != 0) {
            throw new PDFException(err);
        }

        return ret;
    }
}
