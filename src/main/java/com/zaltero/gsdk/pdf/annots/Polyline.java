package com.zaltero.gsdk.pdf.annots;

import android.graphics.PointF;

import com.zaltero.gsdk.PDFException;

/**
 * {@link Polyline} represents polyline annotations.
 *
 */
public class Polyline extends Markup {

    /**
     * Protected constructor of Polyline objects.<br><br>
     * @param hHandle   The native handle.
     */
    protected Polyline(long hHandle) {
        // Polyline inherits the state, reply and group operations from Markup.
        super(hHandle);
    }

    /**
     * Gets the interior color of this annotation.
     * @return              The interior color of this annotation.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public long getFillColor() throws PDFException {
        if (0 == mAnnotHandle)
            throw new PDFException(9999);

        Long dwColor = new Long(0);
        // Passing true asks for the interior (fill) color. On -14 the initial 0 is returned.
        int errCode = Na_getColor(mAnnotHandle, true, dwColor);
        if (errCode != 0
                && errCode != -14) {
            throw new PDFException(errCode);
        }

        return dwColor;
    }
    
    /**
     * Gets an array of line ending styles of the start point and end point of this annotation.
     * @return              An array of line ending styles (start point line ending style and end point line ending style) of this annotation or null.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public String[] getLineEndingStyles() throws PDFException {
        if (0 == mAnnotHandle)
            throw new PDFException(9999);

        Integer errCode = new Integer(0);
        final String[] mode = Na_getLineEndingStyles(mAnnotHandle, errCode);
        if (errCode != 0
                && errCode != -14) {
            throw new PDFException(errCode);
        }

        // -14 means no line ending styles are set, so null is returned instead of an array.
        if (errCode == -14)
            return null;

        return mode;
    }
    
    /**
     * <p>Gets an array of points of this polyline annotation.</p>
     *
     * The points are ordered as: <br>
     *  point 1, point 2, point 3, ....
     * @return              An array of points of this polyline annotation.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public PointF[] getVertices() throws PDFException {
        if (0 == mAnnotHandle)
            throw new PDFException(9999);

        Integer errCode = new Integer(0);
        float[] fPoints = Na_getVertices(mAnnotHandle, errCode);
        if (errCode != 0
                && errCode != -14) {
            throw new PDFException(errCode);
        }

        // Pairs consecutive floats into points: [1,2,3,4] becomes (1,2) and (3,4). The array
        // length must be even, or the read at i + 1 runs past its end.
        PointF[] points = new PointF[fPoints.length / 2];
        for (int i = 0; i < fPoints.length; i += 2) {
            points[i / 2] = new PointF(fPoints[i], fPoints[i + 1]);
        }

        return points;
    }
    
    /**
     * Resets annotation's appearance.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public void resetAppearance() throws PDFException {
        if (0 == mAnnotHandle)
            throw new PDFException(9999);

        int errCode = Na_resetAppearance(mAnnotHandle);
        if (errCode != 0)
            throw new PDFException(errCode);
    }
    
    /**
     * Sets the interior color of this annotation.
     * @param dwColor       The color value to be set.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public void setFillColor(long dwColor) throws PDFException {
        if (0 == mAnnotHandle)
            throw new PDFException(9999);

        // Negative colors are rejected; the value is otherwise passed to native code unchanged.
        if (0 > dwColor)
            throw new PDFException(-9);

        int errCode = Na_setColor(mAnnotHandle, true, dwColor);
        if (errCode != 0)
            throw new PDFException(errCode);
    }
    
    /**
     * Sets line ending styles for the start point and end point of this annotation.
     * @param startPointMode       The start point line ending style of this annotation. The defined values include:<br>
     *                                  {@link #LINEENDINGSTYLE_NONE}<br>
     *                                  {@link #LINEENDINGSTYLE_SQUARE}<br>
     *                                  {@link #LINEENDINGSTYLE_CIRCLE}<br>
     *                                  {@link #LINEENDINGSTYLE_DIAMOND}<br>
     *                                  {@link #LINEENDINGSTYLE_OPENARROW}<br>
     *                                  {@link #LINEENDINGSTYLE_CLOSEDARROW}<br>
     *                                  {@link #LINEENDINGSTYLE_REVERSEOPENARROW}<br>
     *                                  {@link #LINEENDINGSTYLE_REVERSECLOSEDARROW}<br>
     *                                  {@link #LINEENDINGSTYLE_BUTT}<br>
     *                                  {@link #LINEENDINGSTYLE_SLASH}<br>
     * @param endPointMode         The end point line ending style of this annotation. The defined values include:<br>
     *                                  {@link #LINEENDINGSTYLE_NONE}<br>
     *                                  {@link #LINEENDINGSTYLE_SQUARE}<br>
     *                                  {@link #LINEENDINGSTYLE_CIRCLE}<br>
     *                                  {@link #LINEENDINGSTYLE_DIAMOND}<br>
     *                                  {@link #LINEENDINGSTYLE_OPENARROW}<br>
     *                                  {@link #LINEENDINGSTYLE_CLOSEDARROW}<br>
     *                                  {@link #LINEENDINGSTYLE_REVERSEOPENARROW}<br>
     *                                  {@link #LINEENDINGSTYLE_REVERSECLOSEDARROW}<br>
     *                                  {@link #LINEENDINGSTYLE_BUTT}<br>
     *                                  {@link #LINEENDINGSTYLE_SLASH}<br>
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public void setLineEndingStyle(String startPointMode, String endPointMode)
            throws PDFException {
        if (0 == mAnnotHandle)
            throw new PDFException(9999);

        // Both styles must be non-blank. Values are not checked against the LINEENDINGSTYLE
        // constants, so any other name goes through to native code.
        if (startPointMode == null || startPointMode.trim().length() == 0
                || endPointMode == null || endPointMode.trim().length() == 0) {
            throw new PDFException(-9);
        }
        int errCode = Na_setLineEndingStyles(mAnnotHandle, startPointMode,
                endPointMode);
        if (errCode != 0)
            throw new PDFException(errCode);
    }
    
    /**
     * <p>Sets the vertices of this polyline annotation.</p> 
     * 
     * The vertices should be in order, such as:<br>
     *  point 1, point 2, point 3, ....
     * @param pVertices         An array of vertices.
     * @throws PDFException     If failed, the error code indicates the reason for the error.
     */
    public void setVertices(final PointF[] pVertices)
            throws PDFException {
        if (0 == mAnnotHandle)
            throw new PDFException(9999);

        // At least one vertex is required; null or empty input throws -9.
        if (pVertices == null || pVertices.length <= 0) {
            throw new PDFException(-9);
        }

        // Flattens the points into x,y order, the same layout getVertices reads back: (1,2),(3,4)
        // becomes [1,2,3,4].
        float[] fPoints = new float[pVertices.length * 2];
        for (int i = 0; i < pVertices.length * 2; i++) {
            if (i % 2 == 0) {
                fPoints[i] = pVertices[i / 2].x;
            } else {
                fPoints[i] = pVertices[i / 2].y;
            }
        }
        int errCode = Na_setVertices(mAnnotHandle, fPoints);
        if (errCode != 0)
            throw new PDFException(errCode);
    }
}
