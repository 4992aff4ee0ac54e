package com.zaltero.gsdk.pdf;

import android.graphics.Bitmap;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.image.Image;
import com.zaltero.gsdk.utils.SizeF;

/**
 * Wrapper over a native watermark handle, built by the create factories from a bitmap, image, page
 * or text.
 */
public class PDFWatermark {

  protected long mWatermarkHandle;
  
  public static final int TEXTALIGNMENT_LEFT = 0;
  public static final int TEXTALIGNMENT_CENTER = 1;
  public static final int TEXTALIGNMENT_RIGHT = 2;

  public static final int POS_TOPLEFT = 0;
  public static final int POS_TOPCENTER = 1;
  public static final int POS_TOPRIGHT = 2;
  public static final int POS_CENTERLEFT = 3;
  public static final int POS_CENTER = 4;
  public static final int POS_CENTERRIGHT = 5;
  public static final int POS_BOTTOMLEFT = 6;
  public static final int POS_BOTTOMCENTER = 7;
  public static final int POS_BOTTOMRIGHT = 8;

  /**
   * FLAG_ASPAGECONTENTS is 0, so it is the default; the other flags are distinct bits meant to be
   * combined with OR.
   */
  public static final int FLAG_ASPAGECONTENTS = 0;
  public static final int FLAG_ASANNOT = 1;
  public static final int FLAG_ONTOP = 2;
  public static final int FLAG_NOPRINT = 4;
  public static final int FLAG_INVISIBLE = 8;

  public static final int FONTSTYLE_NORMAL = 0;
  public static final int FONTSTYLE_UNDERLINE = 1;

  protected static native int Na_createFromBitmap(long documentHandle, Bitmap bitmap, WatermarkSetting setting,
      Long watermarkHandle);

  public static PDFWatermark create(PDFDocument document, Bitmap bitmap, WatermarkSetting setting) throws PDFException {
    // Null arguments and a released document are rejected with -9 before any native call.
    if (document == null || document.getHandle() == 0 || bitmap == null || setting == null)
      throw new PDFException(-9);
    Long watermarkHandle = new Long(0);
    int errCode = Na_createFromBitmap(document.getHandle(), bitmap, setting, watermarkHandle);
    if (errCode != 0)
      throw new PDFException(errCode);
    PDFWatermark pdfWatermark = new PDFWatermark(watermarkHandle);
    return pdfWatermark;
  }

  protected static native int Na_createFromImage(long documentHandle, long imageHandle, WatermarkSetting setting, Long watermarkHandle);

  public static PDFWatermark create(PDFDocument document, Image image, WatermarkSetting setting) throws PDFException {
    if (document == null || document.getHandle() == 0 || image == null || setting == null)
      throw new PDFException(-9);
    Long watermarkHandle = new Long(0);
    int errCode;
    // Bitmap-backed images go through the bitmap path using only the current frame; other images
    // need a live native handle.
    if (image.isAndroidBitmap()) {
      errCode = Na_createFromBitmap(document.getHandle(), image.getCurrentFrameBitmap(), setting, watermarkHandle);
    } else {
      if (image.getHandle() == 0)
        throw new PDFException(-9);
      errCode = Na_createFromImage(document.getHandle(), image.getHandle(), setting, watermarkHandle);
    }
    if (errCode != 0)
      throw new PDFException(errCode);
    PDFWatermark pdfWatermark = new PDFWatermark(watermarkHandle);
    return pdfWatermark;
  }

  protected static native int Na_createFromPage(long documentHandle, long pageHandle, WatermarkSetting setting,
      Long watermarkHandle);

  public static PDFWatermark create(PDFDocument document, PDFPage page, WatermarkSetting setting) throws PDFException {
    if (document == null || document.getHandle() == 0 || page == null || page.getHandle() == 0 || setting == null)
      throw new PDFException(-9);
    Long watermarkHandle = new Long(0);
    int errCode = Na_createFromPage(document.getHandle(), page.getHandle(), setting, watermarkHandle);
    if (errCode != 0)
      throw new PDFException(errCode);
    PDFWatermark pdfWatermark = new PDFWatermark(watermarkHandle);
    return pdfWatermark;
  }

  protected static native int Na_createFromText(long documentHandle, String string, WatermarkTextProperty property,
                                                WatermarkSetting setting, Long watermarkHandle);

  public static PDFWatermark create(PDFDocument document, String string, WatermarkTextProperty property, WatermarkSetting setting) throws PDFException {
    // Text that is empty or only whitespace is rejected with -9.
    if (document == null || document.getHandle() == 0 || string == null || string.trim().length() == 0 || property == null || setting == null)
      throw new PDFException(-9);
    Long watermarkHandle = new Long(0);
    int errCode = Na_createFromText(document.getHandle(), string, property, setting, watermarkHandle);
    if (errCode != 0)
      throw new PDFException(errCode);
    PDFWatermark pdfWatermark = new PDFWatermark(watermarkHandle);
    return pdfWatermark;
  }

  protected native int Na_getSize(long watermarkHandle, SizeF size);

  protected native int Na_insertToPage(long watermarkHandle, long pageHandle);

  protected native int Na_release(long watermarkHandle);

  protected PDFWatermark(long handle) {
    this.mWatermarkHandle = handle;
  }

  /**
   * The watermark handle .
   *
   * @return the handle of the watermark.
   */
  public long getHandle() {
    return mWatermarkHandle;
  }

  /**
   * The size of the watermark .
   *
   * @return the size of the watermark.
   * @throws PDFException
   *           If watermark was released or failed to obtain size of the watermark.
   */
  public SizeF getSize() throws PDFException {
    // A handle of 0 means the watermark was released; every instance method then throws
    // PDFException(9999).
    if (mWatermarkHandle == 0)
      throw new PDFException(9999);

    SizeF size = new SizeF();
    int errCode = Na_getSize(mWatermarkHandle, size);
    if (errCode != 0)
      throw new PDFException(errCode);
    return size;
  }

  /**
   * Insert the watermark to the page.
   *
   * @throws PDFException
   *           If watermark or input parameter page was released, or failed to insert the watermark to the page.
   */
  public void insertToPage(PDFPage page) throws PDFException {

    if (mWatermarkHandle == 0)
      throw new PDFException(9999);
    if (page == null || page.getHandle() == 0)
      throw new PDFException(-9);
    int errCode = Na_insertToPage(mWatermarkHandle, page.getHandle());
    if (errCode != 0)
      throw new PDFException(errCode);
  }

  /**
   * Release the watermark.
   *
   * @throws PDFException
   *           If the watermark was released, or failed to release.
   */
  public void release() throws PDFException {
    if (mWatermarkHandle == 0)
      throw new PDFException(9999);
    int errCode = Na_release(mWatermarkHandle);
    if (errCode != 0)
      throw new PDFException(errCode);
    // Reset only when the native release succeeds, so a second release throws 9999.
    mWatermarkHandle = 0;
  }

  /**
   * Text styling passed to Na_createFromText; every field has a default, so a fresh instance can
   * be used as is.
   */
  public static class WatermarkTextProperty {
    /**
     * [Optional] The font is associated with the watermark.
     */
    public Font font = null;
    /**
     * [Optional] The font size is associated with the watermark.
     */
    public float fontSize = 10;
    /**
     * [Optional] The text color is associated with the watermark.
     */
    public long color = 0;
    /**
     * [Optional] The style is associated with the watermark. Style(s) {@link PDFWatermark#FONTSTYLE_NORMAL} }.
     */
    public int fontStyle = 0;
    /**
     * [Optional] The text line space is associated with the watermark.
     */
    public float lineSpace = 1.0f;
    /**
     * [Optional] The text align is associated with the watermark. Text align(s) {@link PDFWatermark#TEXTALIGNMENT_LEFT} }.
     */
    public int alignment = 0;
  }

  /**
   * Placement settings passed to every create call; position takes one of the nine POS_ constants,
   * and scale defaults to 1.
   */
  public static class WatermarkSetting {
    /**
     * The position is associated with the watermark.<br>
     * There are nine position(s) for putting the watermark, position(s) {@link PDFWatermark#POS_TOPLEFT} }.
     */
    public int position = 0;
    /**
     * The offsetX is associated with the watermark.<br>
     */
    public float offsetX = 0.0f;
    /**
     * The offsetY is associated with the watermark.<br>
     */
    public float offsetY = 0.0f;
    /**
     * The watermark flags .
     */
    public int flags = 0;
    /**
     * The scaleX is associated with the watermark.<br>
     */
    public float scaleX = 1;
    public float scaleY = 1;
    /**
     * The rotation is associated with the watermark.<br>
     */
    public float rotation = 0;
    /**
     * The opacity is associated with the watermark.<br>
     */
    public int opacity = 0;
  }
}
