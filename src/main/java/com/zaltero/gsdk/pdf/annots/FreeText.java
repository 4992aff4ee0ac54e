package com.zaltero.gsdk.pdf.annots;

import android.graphics.PointF;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.DefaultAppearance;

/**
 * Free text annotation. Getters treat native status -14 as "not set" and return null, -1 or the
 * untouched default instead of throwing.
 */
public class FreeText extends Markup {
  protected FreeText(long annotHandle) {
    super(annotHandle);
  }

  protected native int Na_getAlignment(long handle, Integer fd);

  protected native PointF[] Na_getCalloutLinePoints(long handle, Integer nRet);

  protected native int Na_getDefaultAppearance(long handle, DefaultAppearance da);

  protected native int Na_setAlignment(long handle, int align);

  protected native int Na_setCalloutLinePoints(long handle, PointF start, PointF knee, PointF end);

  protected native int Na_setDefaultAppearance(long handle, DefaultAppearance da);

  /**
   * Get the alignment of text in the annotation.
   * 
   * @return The alignment value, or -1 if none is set.
   * @throw {@link PDFException}
   */
  public int getAlignment() throws PDFException {
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }
    // The boxed Integer is filled by native code. It stays 0 unless overwritten, and it is
    // replaced by -1 when no alignment exists.
    Integer align = new Integer(0);
    int nRet = Na_getAlignment(mAnnotHandle, align);
    if (nRet != 0 && nRet != -14) {
      throw new PDFException(nRet);
    }
    if (nRet == -14) {
      align = -1;
    }
    return align;
  }

  /**
   * Gets the callout line points.
   * 
   * @return Three {@link PointF} objects corresponding to the three points on callout
   *         line.
   * @throw {@link PDFException}
   */
  public PointF[] getCalloutLinePoints() throws PDFException {
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }
    // The status comes back through this boxed Integer. With -14 the points array is returned as
    // native code gave it, possibly null.
    Integer nRet = new Integer(0);
    PointF[] points = Na_getCalloutLinePoints(mAnnotHandle, nRet);
    if (nRet != 0
        && nRet != -14) {
      throw new PDFException(nRet);
    }
    return points;
  }

  /**
   * Get the default appearance attributes, which are used to draw content in the PDF when the PDF
   * renderer does not support this annotation type.
   * 
   * @return {@link DefaultAppearance} corresponding to the default appearance.
   * @throw {@link PDFException}
   */
  public DefaultAppearance getDefaultAppearance() throws PDFException {
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }
    int nRet = 0;
    // Native code populates this object in place. It is discarded and null is returned when no
    // appearance is set (-14).
    DefaultAppearance da = new DefaultAppearance();
    nRet = Na_getDefaultAppearance(mAnnotHandle, da);
    if (nRet != 0 && nRet != -14) {
      throw new PDFException(nRet);
    }
    if (nRet == -14)
      da = null;
    return da;
  }

  /**
   * Get the fill color.
   * 
   * @return fill color value.
   * @throw {@link PDFException}
   */
  public long getFillColor() throws PDFException {
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }
    // With status -14 the initial 0 is returned, which cannot be told apart from a real color of
    // 0.
    Long color = new Long(0L);
    // The boolean argument true selects the fill color rather than the border color in the shared
    // Na_getColor call.
    int nRet = Na_getColor(mAnnotHandle, true, color);
    if (nRet != 0 && nRet != -14) {
      throw new PDFException(nRet);
    }
    return color;
  }

  /**
   * Get the inner rectangle margin {left, top, right, bottom} in the default PDF coordinate system.
   * 
   * @return The inner rectangle margin rectangle.
   * @throws PDFException
   */
  public float[] getInnerRectMargin() throws PDFException {
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }
    // The array must hold exactly four slots, in the order left, top, right, bottom, for native
    // code to fill.
    float[] rect = new float[4];
    int nRet = Na_getInnerRectMargin(mAnnotHandle, rect);
    if (nRet != 0 && nRet != -14) {
      throw new PDFException(nRet);
    }
    if (nRet == -14)
      rect = null;
    return rect;
  }

  /**
   * Gets the styles of start point and end point.
   * 
   * @return An array of two end styles.
   * @throws PDFException
   */
  public String[] getLineEndingStyles() throws PDFException {
    if (mAnnotHandle == 0L) {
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
   * Reset the appearance of the free text annotation.
   * 
   * @throws PDFException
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
   * Set the alignment of text in the annotation.
   * 
   * @param align The text alignment, from 0 to 2.
   * @throw {@link PDFException}
   */
  public void setAlignment(int align) throws PDFException {
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }
    // Only alignment values 0, 1 and 2 are accepted. Anything outside that range fails with -9
    // before any native call.
    if (align < 0 || align > 2) {
      throw new PDFException(-9);
    }
    int nRet = Na_setAlignment(mAnnotHandle, align);
    if (nRet != 0) {
      throw new PDFException(nRet);
    }
  }

  /**
   * 
   * Set the callout line.
   * 
   * @param start A {@link PointF} object corresponding to the start point.
   * @param knee A {@link PointF} object corresponding to the middle point.
   * @param end A {@link PointF} object corresponding to the end point.
   * @throw {@link PDFException}
   */
  public void setCalloutLinePoints(PointF start, PointF knee, PointF end) throws PDFException {
    // Unlike the other setters, null points are checked before the handle, so a null argument
    // reports -9 even on a zero handle.
    if (start == null || knee == null || end == null) {
      throw new PDFException(-9);
    }
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }
    int nRet = Na_setCalloutLinePoints(mAnnotHandle, start, knee, end);
    if (nRet != 0) {
      throw new PDFException(nRet);
    }
  }

  /**
   * Set the default appearance attributes, which are used to draw content in the PDF when the PDF
   * renderer does not support this annotation type.
   * 
   * @param da A {@link DefaultAppearance} object corresponding to the default appearance.
   * @throw {@link PDFException}
   */
  public void setDefaultAppearance(DefaultAppearance da) throws PDFException {
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }
    if (da == null) {
      throw new PDFException(-9);
    }
    int nRet = 0;
    nRet = Na_setDefaultAppearance(mAnnotHandle, da);
    if (nRet != 0) {
      throw new PDFException(nRet);
    }
  }

  /**
   * Set the fill color.
   * 
   * @param color The fill color value.
   * @throw {@link PDFException}
   */
  public void setFillColor(long color) throws PDFException {
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }
    // Negative values are rejected, so the color must fit in the non-negative range of a long.
    if (color < 0L) {
      throw new PDFException(-9);
    }
    int nRet = Na_setColor(mAnnotHandle, true, color);
    if (nRet != 0) {
      throw new PDFException(nRet);
    }
  }

  /**
   * Set the inner rectangle margin {left, top, right, bottom} in the default PDF coordinate system.
   * 
   * @param rect The inner rectangle margin rectangle.
   * @throw {@link PDFException}
   */
  public void setInnerRectMargin(float[] rect) throws PDFException {
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }
    // Exactly four non-negative margins are required. For example, {0, 2.5f, 0, 1} is accepted,
    // but any negative entry or a length of 3 gives -9.
    if (rect == null || rect.length != 4) {
      throw new PDFException(-9);
    }
    for (int i = 0; i < rect.length; i++) {
      if (rect[i] < 0) {
        throw new PDFException(-9);
      }
    }
    int nRet = Na_setInnerRectMargin(mAnnotHandle, rect);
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
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }
    // Strings that are empty or only whitespace count as missing. The strings themselves are
    // passed on untrimmed.
    if (start == null || start.trim().length() == 0 || end == null || end.trim().length() == 0) {
      throw new PDFException(-9);
    }
    int nRet = Na_setLineEndingStyles(mAnnotHandle, start, end);
    if (nRet != 0)
      throw new PDFException(nRet);
  }
}
