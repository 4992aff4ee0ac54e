package com.zaltero.gsdk.pdf;

import com.zaltero.gsdk.PDFException;

/**
 * This class represents a text search on a text page.
 */
public class PDFTextSearch {
    /**
     * Find options, value 1; Match case,additional search option
     */
    public static final int FLAG_MATCHCASE = 0x01;

    /**
     * Find options, value 2; Match whole word,additional search option
     */
    public static final int FLAG_MATCHWHOLEWORD = 0x02;

    /**
     * Find options, value 4; Consecutive.
     */
    public static final int FLAG_CONSECUTIVE = 0x04;

    /**
     * Set only by the public constructor; startSearch needs it, while a search made from a handle
     * has it null.
     */
    private PDFTextPage mTextPage = null;
    private long mTextSearchHandle = 0;

    /**
     * Handle-based construction, used by PDFTextPage.startSearch; such an object cannot call
     * startSearch again, because mTextPage is null.
     */
    protected PDFTextSearch(long searchHandle) {
        mTextSearchHandle = searchHandle;
    }

    /**
     * Page-based construction leaves the handle at 0, so findNext, findPrev and getSelection throw
     * 9999 until startSearch succeeds.
     */
    public PDFTextSearch(PDFTextPage page) {
        mTextPage = page;
    }

    protected native int Na_findText(long thisText, boolean gotoNext, Integer nativeReturn);
    protected native int Na_getSelection(long thisText, Long nativeReturn);
    protected native int Na_release(long thisText);
    protected native int Na_startSearch(long thisText, String pattern, int flags, int startIndex, Long nativeReturn);
    /**
     * Find next search content in text page.
     *
     * @return true indicate find a matched text, false otherwise.
     */
    public boolean findNext() throws PDFException {
        if (mTextSearchHandle == 0)
            throw new PDFException(9999);

        Integer nativeReturn = new Integer(0);
        int ret = Na_findText(mTextSearchHandle, true, nativeReturn);

        if (ret != 0)
            throw new PDFException(ret);

        // The native side reports a match as a nonzero value in the out-parameter; 0 means no
        // match in that direction.
        return nativeReturn != 0 ? true : false;
    }

    /**
     * Find the previous match pattern search content in text page.
     *
     * @return true indicate find a matched text, false otherwise.
     */
    public boolean findPrev() throws PDFException {
        if (mTextSearchHandle == 0)
            throw new PDFException(9999);

        Integer nativeReturn = new Integer(0);
        int ret = Na_findText(mTextSearchHandle, false, nativeReturn);

        if (ret != 0)
            throw new PDFException(ret);

        return nativeReturn != 0 ? true : false;
    }

    public long getHandle() {
        return mTextSearchHandle;
    }

    /**
     * Get the matched text range.
     *
     * @return text range of the matched text.
     */
    public PDFTextSelection getSelection() throws PDFException {
        if (mTextSearchHandle == 0)
            throw new PDFException(9999);

        Long nativeReturn = new Long(0);
        int ret = Na_getSelection(mTextSearchHandle, nativeReturn);

        if (ret != 0)
            throw new PDFException(ret);

        // No found-check is made here; callers should call this only after findNext or findPrev
        // has returned true.
        return new PDFTextSelection(nativeReturn);
    }

    /**
     * Release the handle of the PDFTextSearch instance.
     */
    public void release() throws PDFException {
        if (mTextSearchHandle == 0)
            throw new PDFException(9999);

        int ret = Na_release(mTextSearchHandle);
        if (ret != 0)
            throw new PDFException(ret);

        mTextSearchHandle = 0;
    }

    /**
     * Start search from specified char index.
     *
     * @param findKey search pattern.
     * @param flags search flags. See the FLAG_ constants.
     * @param startIndex char index to start search.
     * @return true if start search successful, false otherwise.
     */
    public boolean startSearch(String findKey, int flags, int startIndex) throws PDFException {
        // The check is on the page reference, not on this search's handle; the page's own handle
        // is passed on unchecked.
        if (mTextPage == null)
            throw new PDFException(9999);

        if (findKey == null || findKey.trim().length() == 0 || flags < 0
                || flags > 7)
            throw new PDFException(-9);

        if (startIndex < -1)
            return false;

        Long nativeReturn = new Long(0);
        int ret = Na_startSearch(mTextPage.getHandle(), findKey, flags, startIndex, nativeReturn);

        if (ret != 0 && ret != -14)
            throw new PDFException(ret);

        // -14 means the search could not start; false is returned and any earlier handle is kept
        // unchanged.
        if (ret == -14)
            return false;

        // A successful restart releases the previous handle before replacing it.
        if (mTextSearchHandle != 0)
            Na_release(mTextSearchHandle);
        mTextSearchHandle = nativeReturn;
        return true;
    }

}
