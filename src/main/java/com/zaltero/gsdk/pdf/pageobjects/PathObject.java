package com.zaltero.gsdk.pdf.pageobjects;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFPage;
import com.zaltero.gsdk.pdf.PDFPath;

/**
 * PathObject, for operating path page object in a PDF page.
 */
public class PathObject extends PageObject {
    /**
     * Create an empty path object and this object is valid for a specified page.
     *
     * @param  page     a page which the path object is valid for.
     * @return a PathObject instance.
     * @throws PDFException if page is invalid, or return failed(other error codes, see{@link com.zaltero.gsdk.PDFException}).<br>
     */
    public static PathObject create(PDFPage page) throws PDFException {
        // A bad page here gives -9, not 9999, because no object exists yet to be stale.
        if (null == page || 0 == page.getHandle())
            throw new PDFException(-9);

        // Na_create fills this boxed Long with the new native handle. It is unboxed into the
        // constructor call below.
        Long h = new Long(0);
        int error_code = Na_create(page.getHandle(), h);
        if (0 != error_code)
            throw new PDFException(error_code);

        return new PathObject(page, h);
    }

    protected static native int Na_create(long page_handle, Long h);

    protected PathObject(PDFPage page, long handle) {
        super(page, handle);
    }

    @Override
    public int getType() {
        // This must stay equal to the case value in PageObjects.createPageObject.
        return 2;
    }

    /**
     * Set the filling mode for the path.
     *
     * @param  fillMode the filling mode for the path. Valid value as following:
     * @see PathObject#FILLMODE_NONE
     * @see PathObject#FILLMODE_ALTERNATE
     * @see PathObject#FILLMODE_WINDING
     * @throws PDFException if page is invalid, or fillMode is invalid, or return failed(other error codes, see{@link com.zaltero.gsdk.PDFException}).<br>
     */
    public void setFillMode(int fillMode) throws PDFException {
        // Unlike the PageObjects checks, this handle itself is not tested for zero here.
        if (null == page || 0 == page.getHandle())
            throw new PDFException(9999);
        // Only 0..2 pass, which relies on the FILLMODE_ constants being contiguous. Any new mode
        // must extend the range bound.
        if (FILLMODE_NONE > fillMode || FILLMODE_WINDING < fillMode)
            throw new PDFException(-9);

        int error_code = Na_setFillMode(page.getHandle(), handle, fillMode);
        if (0 != error_code)
            throw new PDFException(error_code);
    }

    protected native int Na_setFillMode(long page_handle, long handle, int fillMode);

    /**
     * Set new path data for the object.
     *
     * @param  path     a path associated with this object.
     * @throws PDFException if page is invalid, or path is invalid, or return failed(other error codes,see{@link com.zaltero.gsdk.PDFException}).<br>
     */
    public void setPathData(PDFPath path) throws PDFException {
        if (null == page || 0 == page.getHandle())
            throw new PDFException(9999);
        if (null == path || 0 == path.getHandle())
            throw new PDFException(-9);

        // Only the path's handle crosses into native code. The PDFPath object must keep a nonzero
        // handle for the call to be accepted.
        int error_code = Na_setPathData(page.getHandle(), handle, path.getHandle());
        if (0 != error_code)
            throw new PDFException(error_code);
    }

    protected native int Na_setPathData(long page_handle, long handle, long path_handle);

    /**
     * Set the stroke state for the path.
     *
     * @param  strokeState a boolean value indicate whether to stroke the path.
     * @throws PDFException if page is invalid, or return failed(other error codes,see{@link com.zaltero.gsdk.PDFException}).<br>
     */
    public void setStrokeState(boolean strokeState) throws PDFException {
        if (null == page || 0 == page.getHandle())
            throw new PDFException(9999);

        int error_code = Na_setStrokeState(page.getHandle(), handle, strokeState);
        if (0 != error_code)
            throw new PDFException(error_code);
    }

    protected native int Na_setStrokeState(long page_handle, long handle, boolean strokeState);

    /* *************************************
    /* ****** filling mode *****************
    ***************************************** */
    /**
     * Filling mode: do not filling.
     */
    public static final int FILLMODE_NONE = 0;
    /**
     * Filling mode: use alternate method to filling.
     */
    public static final int FILLMODE_ALTERNATE = 1;
    /**
     * Filling mode: use winding method to filling.
     */
    public static final int FILLMODE_WINDING = 2;
}
