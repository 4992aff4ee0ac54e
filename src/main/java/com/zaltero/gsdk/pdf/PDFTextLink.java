package com.zaltero.gsdk.pdf;

import com.zaltero.gsdk.PDFException;

/**
 * This class represents a link in pdf text page.
 */
public class PDFTextLink {
    /**
     * Native handle of the link set; 0 means released or never set, and calls then throw 9999.
     */
    private long mTextLinkHandle = 0;

    protected PDFTextLink(long linkHandle) {
        mTextLinkHandle = linkHandle;
    }

    protected native int Na_countLinks(long thisLink, Integer nativeReturn);
    protected native String Na_getLink(long thisLink, int index, Integer nativeReturn);
    protected native int Na_getSelection(long thisLink, int index, Long nativeReturn);
    protected native int Na_release(long thisLink);
    /**
     * Get link count in text page.
     *
     * @return link count in text page.
     */
    public int countLinks() throws PDFException {
        if (mTextLinkHandle == 0)
            throw new PDFException(9999);

        // Starts at -1 so that an untouched out-parameter would read as an invalid count; only a 0
        // status returns it.
        Integer nativeReturn = new Integer(-1);
        int ret = Na_countLinks(mTextLinkHandle, nativeReturn);

        if (ret != 0)
            throw new PDFException(ret);

        return nativeReturn;
    }

    /**
     * Get the link URI text.
     *
     * @param index link index in text page.
     * @return URI text of the link.
     */
    public String getLink(int index) throws PDFException {
        if (mTextLinkHandle == 0)
            throw new PDFException(9999);

        // A negative index returns null instead of throwing, the same result as a link that is not
        // found.
        if (index < 0) {
            return null;
        }

        Integer nativeReturn = new Integer(0);
        String str = Na_getLink(mTextLinkHandle, index, nativeReturn);

        // Status -14 is tolerated and the native string, possibly null, is returned; every other
        // nonzero status throws.
        if (nativeReturn != 0
                && nativeReturn != -14)
            throw new PDFException(nativeReturn);

        return str;
    }

    /**
     * Get the link's corresponding text range.
     *
     * @param index link index in text page.
     * @return a PDFTextSelection instance.
     */
    public PDFTextSelection getSelection(int index) throws PDFException {
        if (mTextLinkHandle == 0)
            throw new PDFException(9999);

        if (index < 0)
            return null;

        Long nativeReturn = new Long(0);
        int ret = Na_getSelection(mTextLinkHandle, index, nativeReturn);

        if (ret != 0 && ret != -14)
            throw new PDFException(ret);

        // -14 maps to a null selection rather than an exception, so callers must check for null.
        if (ret == -14)
            return null;

        return new PDFTextSelection(nativeReturn);
    }

    /**
     * Release the handle of the PDFTextLink instance.
     */
    public void release() throws PDFException {
        if (mTextLinkHandle == 0)
            throw new PDFException(9999);

        int ret = Na_release(mTextLinkHandle);
        if (ret != 0)
            throw new PDFException(ret);

        mTextLinkHandle = 0;
    }
}
