package com.zaltero.gsdk.pdf.annots;

import android.graphics.PointF;

import com.zaltero.gsdk.PDFException;

/**
 * Line annotation. Most getters map native status -14 ("not present") to a default value instead
 * of an exception.
 */
public class Line extends Markup {
  protected Line(long annotHandle) {
    super(annotHandle);
  }

  protected native float[] Na_getCaptionOffset(long handle, Integer nRet);

  protected native String Na_getCaptionPosition(long handle, Integer nRet);

  protected native int Na_getLeaderLineExtension(long handle, Float extLen);

  protected native int Na_getLeaderLineLength(long handle, Float lleLen);

  protected native int Na_getLeaderLineOffset(long handle, Float llo);

  protected native int Na_getLinePosition(long handle, PointF start, PointF end);

  protected native int Na_hasCaptionContents(long handle, Boolean hasCist);

  protected native int Na_setCaptionOffset(long handle, float x, float y);

  protected native int Na_setCaptionPosition(long handle, String pos);

  protected native int Na_setCaptionVisibility(long handle, boolean cap);

  protected native int Na_setLeaderLineExtension(long handle, float ext);

  protected native int Na_setLeaderLineLength(long handle, float lle);

  protected native int Na_setLeaderLineOffset(long handle, float le);

  protected native int Na_setLinePosition(long handle, PointF start, PointF end);

  /**
   * Gets the caption offset.
   * 
   * @return Offset in text space dimension.
   * @throw {@link PDFException}
   */
  public float[] getCaptionOffset() throws PDFException {
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }

    // This status starts at -1, so it signals failure unless native code overwrites it. Unlike the
    // other getters, -14 is not tolerated here and throws.
    Integer nRet = new Integer(-1);
    float[] coffset = Na_getCaptionOffset(mAnnotHandle, nRet);

    if (nRet != 0) {
      throw new PDFException(nRet);
    }

    return coffset;
  }

  /**
   * Get annotation caption position.
   * 
   * @return Annotation caption position.
   * @throw {@link PDFException}
   */
  public String getCaptionPosition() throws PDFException {
    if (0L == mAnnotHandle) {
      throw new PDFException(9999);
    }

    Integer nRet = new Integer(0);
    String sCapPos = null;

    // The status is reported through the boxed Integer. With -14 the returned string may be null.
    sCapPos = Na_getCaptionPosition(mAnnotHandle, nRet);
    if (nRet != 0 && nRet != -14) {
      throw new PDFException(nRet);
    }
    return sCapPos;
  }

  /**
   * Get a non-negative number representing the length of the leader line extensions that extend
   * from the line proper 180 degrees from the leader lines. If no leader line extension is found in
   * this annotation, a zero value will be returned.
   * 
   * @return Leader line extension length.
   * @throw {@link PDFException}
   */
  public float getLeaderLineExtension() throws PDFException {
    if (0L == mAnnotHandle) {
      throw new PDFException(9999);
    }

    // The initial 0 is what callers get when no extension is present (-14).
    Float extLen = new Float(0);
    int nRet = Na_getLeaderLineExtension(mAnnotHandle, extLen);
    if (nRet != 0 && nRet != -14) {
      throw new PDFException(nRet);
    }
    return extLen;
  }

  /**
   * Get the length of leader lines in points. If no leader line length is found in this annotation,
   * a zero value will be returned.
   * 
   * @return The length of leader lines.
   * @throw {@link PDFException}
   */
  public float getLeaderLineLength() throws PDFException {
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }

    // This stays 0 when the annotation has no leader line length (-14).
    Float lleLen = new Float(0);
    int nRet = Na_getLeaderLineLength(mAnnotHandle, lleLen);
    if (nRet != 0 && nRet != -14) {
      throw new PDFException(nRet);
    }
    return lleLen;
  }

  /**
   * Get a non-negative number representing the length of leader line offsets, which is the empty
   * space between the endpoints of the line and the beginning of the leader lines. If no leader
   * line offset is found in this annotation, a zero value will be returned.
   * 
   * @return Leader line offsets.
   * @throw {@link PDFException}
   */
  public float getLeaderLineOffset() throws PDFException {
    if (0L == mAnnotHandle) {
      throw new PDFException(9999);
    }

    // This stays 0 when no leader line offset is stored (-14).
    Float llo = new Float(0);
    int nRet = Na_getLeaderLineOffset(mAnnotHandle, llo);
    if (nRet != 0 && nRet != -14) {
      throw new PDFException(nRet);
    }
    return llo;
  }

  /**
   * Gets the styles of start point and end point. If no line ending style is found, a null value
   * will be returned.
   * 
   * @return An array of two end styles.
   * @throws PDFException
   */
  public String[] getLineEndingStyles() throws PDFException {
    if (0L == mAnnotHandle) {
      throw new PDFException(9999);
    }
    Integer nRet = new Integer(0);
    String[] styles = Na_getLineEndingStyles(mAnnotHandle, nRet);
    if (nRet != 0 && nRet != -14)
      throw new PDFException(nRet);
    if (nRet == -14)
      styles = null;
    return styles;
  }

  /**
   * Gets the start point and end point of the line. These are given in default PDF page coordination
   * system.
   * 
   * @return An array of two {@link PointF} objects corresponding to the start point and end point of
   *         line, or null if none is set.
   * @throw {@link PDFException}
   */
  public PointF[] getLinePosition() throws PDFException {
    if (0L == mAnnotHandle) {
      throw new PDFException(9999);
    }

    // Native code fills both points in place. They are returned only on success, and null is
    // returned for -14.
    PointF start = new PointF(0f,0f);
    PointF end = new PointF(0f,0f);
    int nRet = Na_getLinePosition(mAnnotHandle, start, end);
    if (nRet != 0 && nRet != -14) {
      throw new PDFException(nRet);
    }
    if (nRet == -14)
      return null;
    return new PointF[] { start, end };
  }

  /**
   * Check whether this annotation has <code>Cap</code> entry or not.
   * 
   * @return A value of true indicates <code>Cap</code> entry exists, otherwise false.
   * @throw {@link PDFException}
   */
  public boolean hasCaptionContents() throws PDFException {
    if (0L == mAnnotHandle) {
      throw new PDFException(9999);
    }

    // With -14 this remains false, which is the same as reporting no Cap entry.
    Boolean hasCist = new Boolean(false);
    int nRet = Na_hasCaptionContents(mAnnotHandle, hasCist);
    if (nRet != 0 && nRet != -14) {
      throw new PDFException(nRet);
    }

    return hasCist;
  }

  /**
   * Reset the appearance of an annotation. After calling this method, the <code>AP</code> dictionary
   * of the annotation may be created or modified.
   * 
   * @throw {@link PDFException}
   */
  public void resetAppearance() throws PDFException {
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }
    int nRet = Na_resetAppearance(mAnnotHandle);
    if (nRet != 0) {
      throw new PDFException(nRet);
    }
  }

  /**
   * Set the CO value.
   * 
   * @param hor horizontal offset.
   * @param ver vertical offset.
   * @throw {@link PDFException}
   */
  public void setCaptionOffset(float hor, float ver) throws PDFException {
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }

    // No range check is made here. Any float pair, including negative values, goes straight to
    // native code.
    int nRet = Na_setCaptionOffset(mAnnotHandle, hor, ver);
    if (nRet != 0) {
      throw new PDFException(nRet);
    }
  }

  /**
   * Set annotation caption position attribute.
   * 
   * @param pos Caption position value. Valid caption position values are "Inline" and "Top".
   * @throw {@link PDFException}
   */
  public void setCaptionPosition(String pos) throws PDFException {
    if (0L == mAnnotHandle) {
      throw new PDFException(9999);
    }

    // The comparison is case-sensitive and accepts exactly "Inline" or "Top". Null or any other
    // value fails with -9.
    if (!"Inline".equals(pos) && !"Top".equals(pos)) {
      throw new PDFException(-9);
    }

    int nRet = Na_setCaptionPosition(mAnnotHandle, pos);
    if (nRet != 0) {
      throw new PDFException(nRet);
    }
  }

  /**
   * Set annotation caption visibility attribute.
   * 
   * @param vis Annotation caption visibility value.
   * @throw {@link PDFException}
   */
  public void setCaptionVisibility(boolean vis) throws PDFException {
    if (0L == mAnnotHandle) {
      throw new PDFException(9999);
    }

    int nRet = Na_setCaptionVisibility(mAnnotHandle, vis);
    if (nRet != 0) {
      throw new PDFException(nRet);
    }
  }

  /**
   * Set a non-negative number representing the length of the leader line extensions that extend
   * from the line proper 180 degrees from the leader lines.
   * 
   * @param extLength Length of leader line extensions.
   * @throw {@link PDFException}
   */
  public void setLeaderLineExtension(float extLength) throws PDFException {
    if (0L == mAnnotHandle) {
      throw new PDFException(9999);
    }
    // A negative extension fails with -9. Zero is allowed.
    if (extLength < 0) {
      throw new PDFException(-9);
    }
    int nRet = Na_setLeaderLineExtension(mAnnotHandle, extLength);
    if (nRet != 0) {
      throw new PDFException(nRet);
    }
  }

  /**
   * Set the length of leader lines in points.
   * 
   * @param length Length of leader lines.
   * @throw {@link PDFException}
   */
  public void setLeaderLineLength(float length) throws PDFException {
    if (0L == mAnnotHandle) {
      throw new PDFException(9999);
    }
    // Unlike extension and offset, the length is not range-checked here.
    int nRet = Na_setLeaderLineLength(mAnnotHandle, length);
    if (nRet != 0) {
      throw new PDFException(nRet);
    }
  }

  /**
   * Set a non-negative number representing the length of leader line offsets, which is the empty
   * space between the endpoints of the line and the beginning of the leader lines.
   * 
   * @param offset Length of leader line offsets.
   * @throw {@link PDFException}
   */
  public void setLeaderLineOffset(float offset) throws PDFException {
    if (0L == mAnnotHandle) {
      throw new PDFException(9999);
    }
    // A negative offset fails with -9. Zero is allowed.
    if (offset < 0) {
      throw new PDFException(-9);
    }
    int nRet = Na_setLeaderLineOffset(mAnnotHandle, offset);
    if (nRet != 0) {
      throw new PDFException(nRet);
    }
  }

  /**
   * Sets the styles of start point and end point.
   * 
   * @param start A string corresponding to the start point, such as "Square".
   * @param end A string corresponding to the end point, such as "Square".
   * @throw {@link PDFException}
   */
  public void setLineEndingStyle(String start, String end) throws PDFException {
    if (0L == mAnnotHandle) {
      throw new PDFException(9999);
    }
    // Whitespace-only styles are rejected. Accepted strings are forwarded without trimming.
    if (start == null || start.trim().length() == 0 || end == null || end.trim().length() == 0) {
      throw new PDFException(-9);
    }
    int nRet = Na_setLineEndingStyles(mAnnotHandle, start, end);
    if (nRet != 0)
      throw new PDFException(nRet);
  }

  /**
   * Set the start point and end point of the line.
   * 
   * @param start {@link PointF} object corresponding to the start point of the line.
   * @param end {@link PointF} object corresponding to the end point of the line.
   * @throw {@link PDFException}
   */
  public void setLinePosition(PointF start, PointF end) throws PDFException {
    if (0L == mAnnotHandle) {
      throw new PDFException(9999);
    }
    // Both endpoints are required. A null endpoint fails with -9 before any native call.
    if (start == null || end == null) {
      throw new PDFException(-9);
    }
    int nRet = Na_setLinePosition(mAnnotHandle, start, end);
    if (nRet != 0) {
      throw new PDFException(nRet);
    }
  }
}
