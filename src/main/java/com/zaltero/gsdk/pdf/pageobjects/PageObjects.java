package com.zaltero.gsdk.pdf.pageobjects;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFPage;

/**
 * PageObjects, for operating page objects in a PDF page. An PageObjects instance is a child object of PDFPage. So the associated PDFPage must be
 * valid while using this PageObjects instance.
 */
public class PageObjects {
    /**
     * Construction is private, so instances come only from native code or reflection. The page is
     * kept so that every native call can pass its handle alongside this handle.
     */
    private PageObjects(PDFPage page, long handle) {
        this.page = page;
        this.handle = handle;
    }

    /**
     * Wraps a native object handle in the Java subclass matching the type the native side reports.
     * A zero handle is rejected as an invalid parameter before any native call.
     */
    private PageObject createPageObject(long handle) throws PDFException {
        if (0 == handle)
            throw new PDFException(-9);
        // The native call writes its status into this boxed Integer. It starts at -1 so that a
        // call which never writes it counts as a failure.
        Integer error_code = new Integer(-1);
        int type = Na_getType(page.getHandle(), handle, error_code);
        if (0 != error_code.intValue())
            throw new PDFException(error_code.intValue());

        PageObject pageObject = null;
        // These type codes must agree with each subclass's getType(): 1 is text, 2 is path and 3
        // is image. Any other reported type throws -16 instead of returning null.
        switch (type) {
            case 2:
                pageObject = new PathObject(page, handle);
                break;
            case 3:
                pageObject = new ImageObject(page, handle);
                break;
            case 1:
                pageObject = new TextObject(page, handle);
                break;
            default:
                throw new PDFException(-16);
        }

        return pageObject;
    }

    /**
     * Determine the total number of page objects with the specified type in a page.
     *
     * @param   type    the type of objects to be counted, from 0 to 3 (1 text, 2 path, 3 image). Types 4 and 5 are not supported.
     * @return   the total number of objects with the specified type in a page.
     * @throws PDFException if type is invalid, or return failed(other error codes,
     *         see {@link com.zaltero.gsdk.PDFException}).<br>
     */
    public int countObjects(int type) throws PDFException {
        // Error 9999 means this wrapper or its page no longer has a live handle. It is checked
        // before the arguments, so a dead page wins over a bad type.
        if (0 == handle || null == page || 0 == page.getHandle())
            throw new PDFException(9999);
        // The range check runs before the unsupported check. So 6 or -1 give -9, while 4 or 5 give
        // -16.
        if (0 > type || 5 < type)
            throw new PDFException(-9);
        if (4 == type || 5 == type)
            throw new PDFException(-16);

        // The native side fills the count through this boxed out-parameter. A zero is returned
        // only when the status is 0.
        Integer count = new Integer(0);
        int error_code = Na_countObjects(page.getHandle(), handle, type, count);
        if (0 != error_code)
            throw new PDFException(error_code);
        return count.intValue();
    }

    protected native int Na_countObjects(long page_handle, long handle, int type, Integer count);

    /**
     * Generate contents for the page.
     *
     * @throws PDFException if return failed, see {@link com.zaltero.gsdk.PDFException}.<br>
     */
    public void generateContents() throws PDFException {
        if (0 == handle || null == page || 0 == page.getHandle())
            throw new PDFException(9999);

        int error_code = Na_generateContents(page.getHandle(), handle);
        if (0 != error_code)
            throw new PDFException(error_code);
    }

    protected native int Na_generateContents(long page_handle, long handle);

    /**
     * Get an object with specified object type and index.
     *
     * @param  type     the type of object to be retrieved, from 0 to 3 (1 text, 2 path, 3 image). Types 4 and 5 are not supported.
     * @param  index    the index of object to be retrieved.
     * @return      a {@link PathObject}, {@link TextObject} or {@link ImageObject} instance, or null if no object is found at the index.
     * @throws PDFException if type is invalid, or return failed(other error codes, see{@link com.zaltero.gsdk.PDFException}).<br>
     */
    public PageObject getObject(int type, int index) throws PDFException {
        if (0 == handle || null == page || 0 == page.getHandle())
            throw new PDFException(9999);
        if (0 > type || 5 < type)
            throw new PDFException(-9);
        if (4 == type || 5 == type)
            throw new PDFException(-16);

        Long h = new Long(0);
        int error_code = Na_getObject(page.getHandle(), handle, type, index, h);

        // -14 is taken to mean "nothing at this index". It is not an error here, so the method
        // returns null rather than throwing.
        if (0 != error_code && -14 != error_code)
            throw new PDFException(error_code);

        // createPageObject re-queries the type from the handle, so the subclass follows the real
        // object, not the requested type. This matters when type is 0.
        return -14 == error_code ? null : createPageObject(h);
    }

    protected native int Na_getObject(long page_handle, long handle, int type, int index, Long h);

    /**
     * Insert an object which belongs to current page at a specified index.
     *
     * @param  type     the type of object to be inserted, from 0 to 3 (1 text, 2 path, 3 image). Types 4 and 5 are not supported.
     * @param  index    the index into where the inserted object is.
     * @param  object   an object which belongs to current page to be inserted at a specified index.
     * @throws PDFException if type or object is invalid, or return failed(other error codes,
     *         see {@link com.zaltero.gsdk.PDFException}).<br>
     */
    public void insertObject(int type, int index, PageObject object) throws PDFException {
        if (0 == handle || null == page || 0 == page.getHandle())
            throw new PDFException(9999);
        // The object must already hold a live handle. An object made by PathObject.create or
        // TextObject.create qualifies.
        if (0 > type || 5 < type || null == object || 0 == object.getHandle())
            throw new PDFException(-9);
        if (4 == type || 5 == type)
            throw new PDFException(-16);

        int error_code = Na_insertObject(page.getHandle(), handle, type, index, object.getHandle());
        if (0 != error_code)
            throw new PDFException(error_code);
    }

    protected native int Na_insertObject(long page_handle, long handle, int type, int index, long h);

    /**
     * Remove an object from the page.
     *
     * @param  object   the object to be removed.
     * @throws PDFException if object is invalid, or return failed(other error codes, see {@link com.zaltero.gsdk.PDFException}).<br>
     */
    public void removeObject(PageObject object) throws PDFException {
        if (0 == handle || null == page || 0 == page.getHandle())
            throw new PDFException(9999);
        if (null == object || 0 == object.getHandle())
            throw new PDFException(-9);

        int error_code = Na_removeObject(page.getHandle(), handle, object.getHandle());
        if (0 != error_code)
            throw new PDFException(error_code);
    }

    private native int Na_removeObject(long page_handle, long handle, long h);

    protected native int Na_getType(long page_handle, long handle, Integer error_code);

    private PDFPage page;
    private long handle;
}
