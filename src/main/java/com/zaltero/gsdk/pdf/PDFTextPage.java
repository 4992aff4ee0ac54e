package com.zaltero.gsdk.pdf;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.utils.FileHandler;

/**
 * This class represents a text page.
 */
public class PDFTextPage {
    /**
     * Char State, value 1; Character not generated.
     */
    public static final int CHARSTATE_NORMAL = 1;

    /**
     * Char State, value 2; Character generated.
     */
    public static final int CHARSTATE_GENERATED = 2;

    /**
     * Char State, value 3; Character is non-unicode.
     */
    public static final int CHARSTATE_NONUNICODE = 3;

    /**
     * Text Direction, value -1; left.
     */
    public static final int TEXTDIRECTION_LEFT = -1;

    /**
     * Text Direction, value 1; right.
     */
    public static final int TEXTDIRECTION_RIGHT = 1;

    /**
     * Text Direction, value -2; up.
     */
    public static final int TEXTDIRECTION_UP = -2;

    /**
     * Text Direction, value 2; down.
     */
    public static final int TEXTDIRECTION_DOWN = 2;

    /**
     * Text parseOption: stream order.
     */
    public static final int TEXT_PARSEOPTION_STREAMORDER = 0x00000001;

    /**
     * Text parseOption: output hyphen.
     */
    public static final int TEXT_PARSEOPTION_OUTPUTHYPHEN = 0x00000002;

    /**
     * Native handle of the text page; 0 means released or never set, and instance calls then throw
     * 9999.
     */
    private long mTextPageHandle = 0;
    /**
     * Out-parameter filled field by field by Na_getCharInfo; the font is built afterwards from
     * fontHandle.
     */
    public static class CharInfo {
        /** The character's font object. */
        public Font font = null;

        /** Character state. */
        public int state = 0;

        /** Character font size. */
        public float fontSize = 0;

        /** The character origin x position in device system. */
        public float originX = 0;

        /** The character origin y position in device system. */
        public float originY = 0;

        /** The character's bounding box in device system. */
        public RectF bbox = new RectF();

        /** The character's render matrix. */
        public Matrix matrix = new Matrix();

        /**
         * Raw font handle written by native code; it turns into a Font only through createFont.
         */
        protected long fontHandle = 0;

        /**
         * A zero handle leaves font null, so characters without a font handle report no Font
         * object.
         */
        protected void createFont(long handle) {
            if (handle == 0)
                return;

            font = new Font(handle);
        }
    }

    protected PDFTextPage(long pageHandle) {
        mTextPageHandle = pageHandle;
    }

    private static native int Na_create(long pageHandle, int textPageFlag, Long output);
    protected native static int Na_create(long pageHandle, Long nativeReturn);
    protected native int Na_countChars(long thisTextPage, Integer nativeReturn);
    protected native int Na_exportToFile(long thisTextPage, long nativeReturn);
    protected native int Na_extractLinks(long thisTextPage, Long nativeReturn);
    protected native int Na_getCharIndexAtPos(long thisTextPage, float x, float y, float tolerance, Integer nativeReturn);
    protected native int Na_getCharInfo(long thisTextPage, int index, CharInfo charInfo);
    protected native String Na_getChars(long thisTextPage, int start, int end, Integer nativeReturn);
    protected native int Na_getNextCharIndexByDirection(long thisTextPage, int start, int direction, Integer nativeReturn);
    protected native int Na_release(long thisTextPage);
    protected native int Na_selectByRange(long thisTextPage, int start, int end, Long nativeReturn);
    protected native int Na_selectByRectangle(long thisTextPage, RectF rect, Long nativeReturn);
    protected native int Na_startSearch(long thisTextPage, String findKey, int flags, int startIndex, Long nativeReturn);
    /**
     * Create a text page instance with an PDFPage instance.
     *
     * @param page PDFPage instance which includes the text page.
     * @return an instance of PDFTextPage class.
     */
    public static PDFTextPage create(final PDFPage page) throws PDFException {
        if (page == null || 0 == page.getHandle())
            throw new PDFException(-9);

        Long nativeReturn = new Long(0);
        int ret = Na_create(page.getHandle(), nativeReturn);

        if (ret != 0)
            throw new PDFException(ret);

        return new PDFTextPage(nativeReturn);
    }

    /**
     * Create a text page instance with an PDFPage instance.
     *
     * @param page PDFPage instance which includes the text page.
     * @param flags specify the text parseOption that application requires
     * @return an instance of PDFTextPage class.
     */
    public static PDFTextPage create(final PDFPage page, int flags) throws PDFException {
        if (page == null || 0 == page.getHandle())
            throw new PDFException(-9);

        // Only combinations of the two parse-option bits are accepted: 0 to 3, for example
        // STREAMORDER | OUTPUTHYPHEN = 3.
        if (flags < 0 || flags > 3)
            throw new PDFException(-9);

        Long nativeReturn = new Long(0);
        int ret = Na_create(page.getHandle(), flags, nativeReturn);

        if (ret != 0)
            throw new PDFException(ret);

        return new PDFTextPage(nativeReturn);
    }

    /**
     * Count how many characters are there in a text page.
     *
     * @return characters count.
     */
    public int countChars() throws PDFException {
        if (mTextPageHandle == 0)
            throw new PDFException(9999);

        Integer nativeReturn = new Integer(-1);
        int ret = Na_countChars(mTextPageHandle, nativeReturn);

        if (ret != 0)
            throw new PDFException(ret);

        return nativeReturn;
    }

    /**
     * Export the text page to a file.
     *
     * @param fileHandler file handler to export to.
     */
    public void exportToFile(FileHandler fileHandler) throws PDFException {
        if (mTextPageHandle == 0)
            throw new PDFException(9999);

        if (fileHandler == null || fileHandler.getHandle() == 0)
            throw new PDFException(-9);

        int ret = Na_exportToFile(mTextPageHandle, fileHandler.getHandle());
        if (ret != 0)
            throw new PDFException(ret);
    }

    /**
     * Extract links from this text page.
     *
     * @return a PDFTextLink instance.
     */
    public PDFTextLink extractLinks() throws PDFException {
        if (mTextPageHandle == 0)
            throw new PDFException(9999);

        Long nativeReturn = new Long(0);
        int ret = Na_extractLinks(mTextPageHandle, nativeReturn);

        // -14 means no links were extracted and yields null instead of a PDFTextLink; other
        // nonzero statuses throw.
        if (ret != 0 && ret != -14)
            throw new PDFException(ret);

        if (ret == -14) {
            return null;
        }

        return new PDFTextLink(nativeReturn);
    }

    /**
     * Get the index of the character which is nearest the given point in specified tolerance range in device coordinates.
     *
     * @param x X position of the given point in the device system.
     * @param y Y position of the given point in the device system.
     * @param tolerance tolerance value.
     * @return index of character near to given position in a specified range.
     */
    public int getCharIndexAtPos(float x, float y, float tolerance) throws PDFException {
        if (mTextPageHandle == 0)
            throw new PDFException(9999);

        // Zero tolerance is allowed; only negative values are rejected.
        if (tolerance < 0)
            throw new PDFException(-9);

        Integer nativeReturn = new Integer(-1);
        int ret = Na_getCharIndexAtPos(mTextPageHandle, x, y, tolerance, nativeReturn);

        // When the status is -14 the out-parameter is returned as is, which is -1 unless native
        // code wrote to it, so a miss normally reads as -1.
        if (ret != 0 && ret != -14)
            throw new PDFException(ret);

        return nativeReturn;
    }

    /**
     * Get the detailed information of the specified character.
     *
     * @param index character index.
     * @return a CharInfo instance.
     */
    public CharInfo getCharInfo(int index) throws PDFException {
        if (mTextPageHandle == 0)
            throw new PDFException(9999);

        // A negative index yields null without a native call, the same as the -14 not-found case.
        if (index < 0)
            return null;

        CharInfo charInfo = new CharInfo();
        int ret = Na_getCharInfo(mTextPageHandle, index, charInfo);

        if (ret != 0 && ret != -14)
            throw new PDFException(ret);

        if (ret == -14)
            return null;

        // The font is created only after a successful call, so a failed lookup never wraps a
        // handle that may be stale.
        charInfo.createFont(charInfo.fontHandle);

        return charInfo;
    }

    /**
     * Extract characters from the characters array.
     *
     * @param start start index of the array.
     * @param count how many characters will be extracted.
     * @return characters buffer.
     */
    public String getChars(int start, int count) throws PDFException {
        if (mTextPageHandle == 0)
            throw new PDFException(9999);

        // A count of -1 is let through to native code; anything below it, or a negative start,
        // returns null.
        if (start < 0 || count < -1)
            return null;

        Integer nativeReturn = new Integer(0);
        String str = Na_getChars(mTextPageHandle, start, count, nativeReturn);

        if (nativeReturn != 0
                && nativeReturn != -14)
            throw new PDFException(nativeReturn);

        return str;
    }

    public long getHandle() {
        return mTextPageHandle;
    }

    /**
     * Get the next index of selected character at specified direction.
     *
     * @param startIndex character index to get next index from.
     * @param direction get index by specified direction.
     * @return next index of selected character, value -3 indicate char not found.
     */
    public int getNextCharIndexByDirection(int startIndex, int direction) throws PDFException {
        if (mTextPageHandle == 0)
            throw new PDFException(9999);

        // Only the four TEXTDIRECTION values, plus or minus 1 and plus or minus 2, pass; 0 and
        // anything beyond plus or minus 2 throw -9.
        if (direction == 0 || direction < -2 || direction > 2)
            throw new PDFException(-9);

        // -3 is the "char not found" value from the docs and also the out-parameter's initial
        // value, so a -14 status normally yields -3.
        if (startIndex < 0)
            return -3;

        Integer nativeReturn = new Integer(-3);
        int ret = Na_getNextCharIndexByDirection(mTextPageHandle, startIndex, direction, nativeReturn);

        if (ret != 0 && ret != -14)
            throw new PDFException(ret);

        return nativeReturn;
    }

    /**
     * Release the handle of the PDFTextPage instance.
     */
    public void release() throws PDFException {
        if (mTextPageHandle == 0)
            throw new PDFException(9999);

        int ret = Na_release(mTextPageHandle);
        if (ret != 0)
            throw new PDFException(ret);

        mTextPageHandle = 0;
    }

    /**
     * Select text which located in character array range.
     *
     * @param start start index of char array.
     * @param count select range of char array.
     * @return an instance of PDFTextSelection class.
     */
    public PDFTextSelection selectByRange(int start, int count) throws PDFException {
        if (mTextPageHandle == 0)
            throw new PDFException(9999);

        // Same range rule as getChars: a start of 0 or more and a count of -1 or more; otherwise
        // null is returned.
        if (start < 0 || count < -1)
            return null;

        Long nativeReturn = new Long(0);
        int ret = Na_selectByRange(mTextPageHandle, start, count, nativeReturn);

        if (ret != 0 && ret != -14)
            throw new PDFException(ret);

        if (ret == -14)
            return null;

        return new PDFTextSelection(nativeReturn);
    }

    /**
     * Select text which located in given rectangle range.
     *
     * @param rect select range.
     * @return an instance of PDFTextSelection class.
     */
    public PDFTextSelection selectByRectangle(RectF rect) throws PDFException {
        if (mTextPageHandle == 0)
            throw new PDFException(9999);

        if (rect == null)
            throw new PDFException(-9);

        Long nativeReturn = new Long(0);
        int ret = Na_selectByRectangle(mTextPageHandle, rect, nativeReturn);

        if (ret != 0)
            throw new PDFException(ret);

        return new PDFTextSelection(nativeReturn);
    }

    /**
     * Start search from current page.
     *
     * @param pattern search pattern.
     * @param flags search flags. See the PDFTextSearch FLAG_ constants.
     * @param startIndex char index to start search.
     * @return an instance of PDFTextSearch class.
     */
    public PDFTextSearch startSearch(String pattern, int flags, int startIndex) throws PDFException {
        if (0 == mTextPageHandle)
            throw new PDFException(9999);

        // The flags must fit in the three PDFTextSearch FLAG_ bits, so 0 to 7 (1 | 2 | 4 = 7). A
        // blank pattern is rejected.
        if (pattern == null || pattern.trim().length() == 0 || flags < 0
                || flags > 7)
            throw new PDFException(-9);

        // -1 is allowed as a start index; anything lower returns null without searching.
        if (startIndex < -1)
            return null;

        Long nativeReturn = new Long(0);
        int ret = Na_startSearch(mTextPageHandle, pattern, flags, startIndex, nativeReturn);

        if (ret != 0 && ret != -14)
            throw new PDFException(ret);

        if (ret == -14)
            return null;

        return new PDFTextSearch(nativeReturn);
    }
}
