/*
 * Draws into an Android Bitmap through a native renderer that create() builds for that bitmap.
 * Instance methods reject a zero handle with PDFException(9999) and null arguments with -9, and
 * they turn any nonzero native result into a PDFException. release() zeroes the handle only after
 * native success. setGamma is static and uses no handle, so it can be called without any Renderer
 * instance.
 */
package com.zaltero.gsdk.pdf;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.zaltero.gsdk.PDFException;

public class Renderer {
	/**
	 * Render flag: Set if the renderer should use LCD anti-aliasing.
	 */
	public static final int FLAG_LCDTEXT = 0x01;
	/**
	 * Render flag: Set if the renderer should consider color order when use
	 * LCD anti-aliasing.
	 */
	public static final int FLAG_BGRSTRIPE = 0x02;
	/**
	 * Render flag: Set if the renderer anti-aliases images.
	 */
	public static final int FLAG_USEANTIALIAS = 0x04;
	/**
	 * Render flag: Set if the renderer only generates gray scale pixels.
	 */
	public static final int FLAG_GRAYSCALE = 0x08;
	/**
	 * Render flag: Set if the renderer does not use native text.
	 */
	public static final int FLAG_NONATIVETEXT = 0x10;
	/**
	 * Render flag: Set if the renderer do gamma adjustment.
	 */
	public static final int FLAG_TEXTGAMMA = 0x20;

  protected static native int Na_create(Bitmap bitmap, Long rendererHandle);
  public static Renderer create(Bitmap bitmap) throws PDFException {
    if (bitmap == null)
      throw new PDFException(-9);

    // The native call fills this boxed Long with the new handle, which becomes the Renderer's only
    // state.
    Long rendererHandle = new Long(0);
    int errcode = Na_create(bitmap, rendererHandle);
    if (errcode != 0)
      throw new PDFException(errcode);
    Renderer renderer = new Renderer(rendererHandle);
    return renderer;
  }

	public static void setGamma(float gamma) throws PDFException {
	  // Zero and negative gamma values are rejected before the native call: 0.0f gives -9, while
	  // 2.2f is passed on.
	  if (gamma <= 0)
	    throw new PDFException(-9);
		int errCode = Na_setGamma(gamma);
		if(errCode != 0)
			throw new PDFException(errCode);
	}

	/**
	 * Zero means the renderer was never created or has been released.
	 */
	private long mRendererHandle = 0;

	protected native int Na_drawBitmap(long rendererHandle, Point destPoint, Bitmap srcBitmap , Rect srcRect);
  public void drawBitmap(Point destPoint, Bitmap srcBitmap , Rect srcRect) throws PDFException {
    if (mRendererHandle == 0)
      throw new PDFException(9999);

    // All three arguments are required; any one of them being null gives -9.
    if (destPoint == null || srcBitmap == null || srcRect == null)
      throw new PDFException(-9);

    int errcode = Na_drawBitmap(mRendererHandle, destPoint, srcBitmap, srcRect);
    if (errcode != 0)
      throw new PDFException(errcode);
  }

	protected static native int Na_setGamma(float parameter);

	protected Renderer(long handle) {
		mRendererHandle = handle;
	}

	public long getHandle() {
		return mRendererHandle;
	}

	protected native int Na_release(long rendererHandle);
	public void release() throws PDFException {
    if (mRendererHandle == 0)
      throw new PDFException(9999);
    
		int errCode = Na_release(mRendererHandle);
		if (errCode != 0)
			throw new PDFException(errCode);
		// Zeroed only after a successful native release, so after a failure the handle stays set
		// and release() can be called again.
		mRendererHandle = 0;
	}

  protected native int Na_setClipRect(long rendererHandle, Rect clipRect);
  public void setClipRect(Rect clipRect)throws PDFException {
    if (mRendererHandle == 0)
      throw new PDFException(9999);

    if (clipRect == null)
      throw new PDFException(-9);

    int errCode = Na_setClipRect(mRendererHandle, clipRect);
    if (errCode != 0)
      throw new PDFException(errCode);
  }

  protected native int Na_setDitherBits(long rendererHandle, int bits);
  public void setDitherBits(int bits)throws PDFException {
    if (mRendererHandle == 0)
      throw new PDFException(9999);

    // bits reaches native code without any range check on this side.
    int errCode = Na_setDitherBits(mRendererHandle, bits);
    if (errCode != 0)
      throw new PDFException(errCode);
  }

  protected native int Na_setFlags(long rendererHandle, int flags);
	public void setFlags(int flags)throws PDFException {
	  // Negative flags are checked before the handle, so they give -9 even on a released renderer.
	  // Combinations such as FLAG_LCDTEXT | FLAG_BGRSTRIPE = 0x03 pass this check.
	  if (flags <0)
      throw new PDFException(-9);

	  if (mRendererHandle == 0)
      throw new PDFException(9999);

		int errCode = Na_setFlags(mRendererHandle, flags);
    if (errCode != 0)
      throw new PDFException(errCode);
	}

}
