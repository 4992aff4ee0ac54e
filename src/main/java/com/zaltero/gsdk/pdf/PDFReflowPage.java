package com.zaltero.gsdk.pdf;

import android.graphics.Matrix;
import android.graphics.Point;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.utils.SizeF;

/**
 * This class represents a PDF reflow page.
 */
public class PDFReflowPage {
    /**
     * The reflow flag whose render result is normal reflow style.
     */
    public static final int REFLOWFLAG_NORMAL = 0;

    /**
     * The reflow flag whose render result is reflow image only.
     */
    public static final int REFLOWFLAG_IMAGE = 1;

    /**
     * Native handle of the reflow page; 0 means never created or already released, and every
     * public method except getHandle then throws PDFException(9999).
     */
    private long mReflowPageHandle = 0;

    /**
     * Wraps an existing native handle without checking it; create() is the normal way in, and
     * passes a handle only after the native call reports 0.
     */
    protected PDFReflowPage(long pageHandle) {
        mReflowPageHandle = pageHandle;
    }

    /**
     * Create reflow page instance for a page.
     *
     * @param page the PDF page instance.
     * @return an instance of PDFReflowPage class.
     */
    public static PDFReflowPage create(final PDFPage page) throws PDFException {
        // A null page or a page whose handle is 0 is rejected with -9 before any native call.
        if (page == null || page.getHandle() == 0)
            throw new PDFException(-9);

        // The native side fills this boxed Long as an out-parameter; the value passed to the
        // constructor is whatever it holds after the call.
        Long nativeReturn = new Long(0);
        int ret = Na_create(page.getHandle(), nativeReturn);

        if (ret != 0) {
            throw new PDFException(ret);
        }
        return new PDFReflowPage(nativeReturn);
    }

    protected native static int Na_create(long pageHandle, Long nativeReturn);
    protected native int Na_getContentSize(long thisProgress, SizeF nativeReturn);
    protected native String Na_getFocusData(long thisProgress, final Matrix matrix, final Point point, Integer nativeReturn);
    protected native int Na_getFocusPos(long thisProgress, final Matrix matrix, final String data, Point nativeReturn);
    /**
     * All native methods take this object's handle as their first argument and report status
     * through the int return, with 0 meaning success.
     */
    protected native int Na_getMatrix(long thisProgress, int x, int y, int width, int height, int rotation, Matrix nativeReturn);
    protected native int Na_getTextPage(long thisProgress, Long nativeReturn);
    protected native int Na_release(long thisProgress);
    protected native int Na_setLineSpace(long thisProgress, float spaceScale);
    protected native int Na_setSize(long thisProgress, float pageWidth, float pageHeight);
    protected native int Na_startParse(long thisProgress, int flags, Long nativeReturn);
    protected native int Na_startRender(long thisProgress, long renderContext, long renderer, Long nativeReturn);



    /**
     * Get the reflow page's content size.
     *
     * @return the reflow page's content size.
     */
    public SizeF getContentSize() throws PDFException {
        if (mReflowPageHandle == 0)
            throw new PDFException(9999);

        SizeF nativeReturn = new SizeF();
        int ret = Na_getContentSize(mReflowPageHandle, nativeReturn);

        if (ret != 0)
            throw new PDFException(ret);

        return nativeReturn;
    }


    /**
     * Get focus data of the reflow page with a specified pdf page focus position.
     *
     * @param matrix device-to-page coordinate transformation matrix.
     * @param focusPos a specified pdf page focus position, in device coordinate system.
     * @return string which refers to page content at focus position.
     */
    public String getFocusData(Matrix matrix, Point focusPos) throws PDFException {
        if (mReflowPageHandle == 0)
            throw new PDFException(9999);

        if (matrix == null || focusPos == null)
            throw new PDFException(-9);

        Integer nativeReturn = new Integer(0);
        // The string result comes back as the return value, so the status arrives through the
        // Integer out-parameter instead.
        String ret = Na_getFocusData(mReflowPageHandle, matrix, focusPos, nativeReturn);

        // Any nonzero status throws, even if a string was returned, so callers never see partial
        // focus data.
        if (nativeReturn != 0)
            throw new PDFException(nativeReturn);

        return ret;
    }

    /**
     * Get focus position in device coordinates of the last focus data on the reflow page.
     * @param matrix device-to-page coordinate transformation matrix.
     * @param data focus data of the last focus position on the reflow page.
     * @return the last focus position in device coordinate system.
     */
    public Point getFocusPos(Matrix matrix, String data) throws PDFException {
        if (mReflowPageHandle == 0)
            throw new PDFException(9999);

        // Blank or whitespace-only focus data is rejected with -9, just like null, before reaching
        // native code.
        if (matrix == null || data == null || data.trim().length() < 1)
            throw new PDFException(-9);

        Point nativeReturn = new Point();
        int ret = Na_getFocusPos(mReflowPageHandle, matrix, data, nativeReturn);

        if (ret != 0)
            throw new PDFException(ret);

        return nativeReturn;
    }

    public long getHandle() {
        return mReflowPageHandle;
    }

    /**
     *Get PDF reflow page  transformation matrix.
     *Get pdf reflow page matrix with given parameters, the returned matrix can be used for page rendering or page display.
     *
     * @param startX X-position of the left-top corner in device coordinates.
     * @param startY Y-position of the left-top corner in device coordinates.
     * @param sizeX Width of bitmap to render page on, in pixels.
     * @param sizeY Height of bitmap to render page on, in pixels.
     * @param rotate Page rotation, value 0,1,2,3.
     *
     * @return the built page matrix.
     */
    public Matrix getMatrix(int startX, int startY, int sizeX, int sizeY, int rotate) throws PDFException {
        if (mReflowPageHandle == 0)
            throw new PDFException(9999);

        // Rotation is a quarter-turn count, so only 0 to 3 pass; 4 or -1 throws -9. Position and
        // size are passed through unchecked.
        if (rotate < 0 || rotate > 3)
            throw new PDFException(-9);

        Matrix nativeReturn = new Matrix();
        int ret = Na_getMatrix(mReflowPageHandle, startX, startY, sizeX, sizeY, rotate, nativeReturn);

        if (ret != 0)
            throw new PDFException(ret);

        return nativeReturn;
    }

    /**
     * Get the reflowed page's text page.
     *
     * @return an PDFTextPage instance.
     */
    public PDFTextPage getTextPage() throws PDFException {
        if (mReflowPageHandle == 0)
            throw new PDFException(9999);

        Long nativeReturn = new Long(0);
        int ret = Na_getTextPage(mReflowPageHandle, nativeReturn);

        if (ret != 0)
            throw new PDFException(ret);

        // The returned text page wraps a handle owned by this reflow page's native side; whether
        // it must be released separately is not decided here.
        return new PDFTextPage(nativeReturn);
    }

    /**
     * Release the handle of the PDFReflowPage instance.
     */
    public void release() throws PDFException {
        // Releasing twice throws 9999 on the second call, because the handle is cleared only after
        // a successful native release.
        if (mReflowPageHandle == 0)
            throw new PDFException(9999);

        int ret = Na_release(mReflowPageHandle);
        if (ret != 0)
            throw new PDFException(ret);

        // The handle is cleared only on success; if the native release fails, the handle stays set
        // and release can be retried.
        mReflowPageHandle = 0;
    }

    /**
     * Set line space setting.
     *
     * @param spaceScale line spacing ratio of the reflow page.
     */
    public void setLineSpace(float spaceScale) throws PDFException {
        if (mReflowPageHandle == 0)
            throw new PDFException(9999);

        int ret = Na_setLineSpace(mReflowPageHandle, spaceScale);
        if (ret != 0)
            throw new PDFException(ret);
    }

    /**
     * Set page size for reflow.
     *
     * @param pageWidth reflow page width.
     * @param pageHeight reflow page height
     *
     * @exception  PDFException if pageWidth or pageHeight is not greater than 20.
     */
    public void setSize(float pageWidth, float pageHeight) throws PDFException {
        if (mReflowPageHandle == 0)
            throw new PDFException(9999);

        // Both sides must be strictly greater than 20. For example, 20 x 500 throws -9, while 20.5
        // x 500 is passed on.
        if (pageWidth <= 20 || pageHeight <= 20)
            throw new PDFException(-9);

        int ret = Na_setSize(mReflowPageHandle, pageWidth, pageHeight);
        if (ret != 0)
            throw new PDFException(ret);
    }

    /**
     * Parse all content using reflow algorithm.
     *
     * @param reflowFlag reflow image flag.
     * @return the progress instance of start_parse operation.
     */
    public Progress startParse(int reflowFlag) throws PDFException {
        if (mReflowPageHandle == 0)
            throw new PDFException(9999);

        Long nativeReturn = new Long(0);
        // The reflow flag is not range-checked here, so values other than REFLOWFLAG_NORMAL or
        // REFLOWFLAG_IMAGE reach native code unchanged.
        int ret = Na_startParse(mReflowPageHandle, reflowFlag, nativeReturn);

        if (ret != 0)
            throw new PDFException(ret);

        return new Progress(nativeReturn);
    }

    /**
     * Execute rendering on the reflowed page.
     *
     * @param renderContext the RenderContext instance.
     * @param renderer the Renderer instance.
     * @return the progress instance of start-render operation.
     */
    public Progress startRender(RenderContext renderContext, Renderer renderer) throws PDFException {
        if (mReflowPageHandle == 0)
            throw new PDFException(9999);

        // Both the context and the renderer must exist and hold live handles; otherwise -9 is
        // thrown before rendering starts.
        if (renderContext == null || renderContext.getHandle() == 0
                || renderer == null || renderer.getHandle() == 0)
            throw new PDFException(-9);

        Long nativeReturn = new Long(0);
        int ret = Na_startRender(mReflowPageHandle, renderContext.getHandle(), renderer.getHandle(), nativeReturn);

        if (ret != 0)
            throw new PDFException(ret);

        return new Progress(nativeReturn);
    }

}
