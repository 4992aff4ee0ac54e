package com.zaltero.gsdk.pdf.pageobjects;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFPage;

/**
 * TextObject, for operating text page object in a PDF page.
 */
public class TextObject extends PageObject {
    /**
     * Create an empty text object and this object is valid for a specified page.
     *
     * @param  page     a page which the text object is valid for.
     * @return a TextObject instance.
     * @throws PDFException if page is invalid, or return failed(other error codes;see {@link com.zaltero.gsdk.PDFException}).<br>
     */
    public static TextObject create(PDFPage page) throws PDFException {
        // Same contract as PathObject.create: an invalid page throws -9 before any native
        // allocation.
        if (null == page || 0 == page.getHandle())
            throw new PDFException(-9);

        Long h = new Long(0);
        int error_code = Na_create(page.getHandle(), h);
        if (0 != error_code)
            throw new PDFException(error_code);

        return new TextObject(page, h);
    }

    protected static native int Na_create(long page_handle, Long h);

    protected TextObject(PDFPage page, long handle) {
        super(page, handle);
    }

    @Override
    public int getType() {
        // This must match case 1 in PageObjects.createPageObject.
        return 1;
    }

    /**
     * Get text of the object.
     *
     * @return text of the object.
     * @throws PDFException if page is invalid, or return failed(other error codes;see {@link com.zaltero.gsdk.PDFException}).<br>
     */
    public String getString() throws PDFException {
        // These text accessors use -11 for a dead page or handle, where PathObject uses 9999.
        // Callers matching on the code must handle both.
        if (null == page || 0 == page.getHandle() || 0 == handle)
            throw new PDFException(-11);

        // The text is returned only when the native call writes a zero status here. Otherwise the
        // string is discarded and the code is thrown.
        Integer error_code = new Integer(0);
        String text = Na_getString(page.getHandle(), handle, error_code);
        if (0 != error_code.intValue())
            throw new PDFException(error_code.intValue());
        return text;
    }

    protected native String Na_getString(long page_handle, long handle, Integer error_code);

    /**
     * Get the text state of such object.
     *
     * @return n text state for such text object.
     * @throws PDFException if page is invalid, or return failed(other error codes;see {@link com.zaltero.gsdk.PDFException}).<br>
     */
    public TextState getTextState() throws PDFException {
        if (null == page || 0 == page.getHandle() || 0 == handle)
            throw new PDFException(-11);

        // A fresh TextState with defaults is filled in place by the native call. Fields the native
        // side does not set keep their constructor values.
        TextState ts = new TextState();
        int error_code = Na_getTextState(page.getHandle(), handle, ts);
        if (0 != error_code)
            throw new PDFException(error_code);

        return ts;
    }

    protected native int Na_getTextState(long page_handle, long handle, TextState ts);

    /**
     * Set text of the object.
     *
     * @param  text     new text string for the object.
     * @throws PDFException if page/text is invalid, or return failed(other error codes;see {@link com.zaltero.gsdk.PDFException}).<br>
     */
    public void setString(String text) throws PDFException {
        if (null == page || 0 == page.getHandle() || 0 == handle)
            throw new PDFException(-11);
        // An empty string passes this check. Only null is refused on the Java side.
        if (null == text)
            throw new PDFException(-9);

        int error_code = Na_setString(page.getHandle(), handle, text);
        if (0 != error_code)
            throw new PDFException(error_code);
    }

    protected native int Na_setString(long page_handle, long handle, String text);

    /**
     * Set the text state for the object.
     *
     * @param  ts       a TextState instance to be set for the object. Its font must be set, its font size must not be negative
     *                  and its text mode must be one of the TEXTMODE_ constants of {@link TextState}.
     * @param  ignore_matrix whether to ignore text matrix info of current text state.
     * @param  matrix_pos   to where the text matrix info of current text state is set.
     * @throws PDFException if page is invalid, or ts is invalid, or return failed(other error codes;see {@link com.zaltero.gsdk.PDFException}).<br>
     */
    public void setTextState(TextState ts, boolean ignore_matrix, int matrix_pos) throws PDFException {
        if (null == page || 0 == page.getHandle() || 0 == handle)
            throw new PDFException(-11);
        if (null == ts)
            throw new PDFException(-9);
        // A font size of 0 is accepted. Only negative sizes and a missing font are rejected.
        if (null == ts.font || 0 > ts.fontSize)
            throw new PDFException(-9);
        // The valid range is 0..7, which relies on TEXTMODE_FILL and TEXTMODE_CLIP being the
        // lowest and highest constants.
        if (TextState.TEXTMODE_FILL > ts.textMode || ts.textMode > TextState.TEXTMODE_CLIP)
            throw new PDFException(-9);

        int error_code = Na_setTextState(page.getHandle(), handle, ts, ignore_matrix, matrix_pos);
        if (0 != error_code)
            throw new PDFException(error_code);
    }

    protected native int Na_setTextState(long page_handle, long handle, TextState ts, boolean ignore_matrix, int matrix_pos);
}
