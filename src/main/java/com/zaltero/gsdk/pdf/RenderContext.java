/*
 * Holds the native settings used when rendering: flags, halftone limit, layer context, transform
 * matrix and options. create() obtains the handle through a boxed out-parameter. Every setter and
 * release() reject a zero handle, with 9999 or, when an argument check runs first, -9. Any nonzero
 * native result becomes a PDFException, and release() zeroes the handle only after native success.
 */
package com.zaltero.gsdk.pdf;

import android.graphics.Matrix;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.layer.LayerContext;

public class RenderContext {
	private long mRContextHandle = 0;
	
	/**
	 * Single-bit values meant to be OR-ed and passed to setFlags, e.g. FLAG_ANNOT | FLAG_NOWIDGET
	 * = 0x05.
	 */
	public static final int FLAG_ANNOT = 0x01;
	public static final int FLAG_DROPOBJECTS = 0x02;
	public static final int FLAG_NOWIDGET = 0x04;
	public static final int FLAG_NOTTRANSFORMICON = 0x08;
	public static final int FLAG_LIMITEDIMAGECACHE = 0x10;
	public static final int FLAG_NOSIGNATURE = 0x20;
	public static final int FLAG_SIGNATUREGUASSBLUR = 0x40;
	public static final int FLAG_SIGNATUREGRAYSCALE = 0x80;
	public static final int FLAG_OCGPRINT = 0x100;
	public static final int FLAG_OCGDESIGN = 0x200;
	public static final int FLAG_OCGEXPORT = 0x400;

  protected static native int Na_create(Long contextHandle);
  public static RenderContext create() throws PDFException {
    Long contextHandle = new Long(0);
    int errCode = Na_create(contextHandle);
    if (errCode != 0)
      throw new PDFException(errCode);
    RenderContext context = new RenderContext(contextHandle);
    return context;
  }

  private native int Na_setLayerContext(long rContextHandle, long layerContextHandle);
	protected RenderContext(long handle){
		mRContextHandle = handle;
	}

	/**
   * The handle of render context.
   * 
   * @return The handle of render context.
   */
	public long getHandle(){
		return mRContextHandle;
	}
	
  protected native int Na_release(long rContextHandle);
	public void release() throws PDFException{
    if (mRContextHandle == 0) throw new PDFException(9999);
		int errCode = Na_release(mRContextHandle);
		if(errCode != 0)
			throw new PDFException(errCode);
		mRContextHandle = 0;
	}
	
	protected native int Na_setFlags(long rContextHandle, int flags);
	public void setFlags(int flags) throws PDFException{
    // Any OR of the defined bits is non-negative, so this rejects only values with the sign bit
    // set; unknown positive bits reach native code. The check runs before the handle check.
    if (flags < 0) throw new PDFException(-9);
    if (mRContextHandle == 0) throw new PDFException(9999);
	  
		int errCode = Na_setFlags(mRContextHandle, flags);
		if(errCode != 0)
			throw new PDFException(errCode);
	}
	
	protected native int Na_setHalftoneLimit(long rContextHandle, int limit);
	public void setHalftoneLimit(int limit)throws PDFException{
  	if (mRContextHandle == 0) throw new PDFException(9999);
    // The limit must be at least 1: 0 or a negative value gives -9, checked after the handle.
    if (limit < 1) throw new PDFException(-9);
		int errCode = Na_setHalftoneLimit(mRContextHandle, limit);
		if(errCode != 0)
			throw new PDFException(errCode);
	}
	
	public void setLayerContext(LayerContext context) throws PDFException{
  	if (mRContextHandle == 0) throw new PDFException(9999);
    // A context with a zero handle is rejected the same way as null, with -9.
    if (context == null || context.getHandle() == 0) throw new PDFException(-9);

		int errCode = Na_setLayerContext(mRContextHandle, context.getHandle());
		if(errCode!= 0)
			throw new PDFException(errCode);
	}
	
	protected native int Na_setMatrix(long rContextHandle, Matrix matrix);
	public void setMatrix(Matrix matrix)throws PDFException{
    if (mRContextHandle == 0) throw new PDFException(9999);
    if (matrix == null) throw new PDFException(-9);

		int errCode = Na_setMatrix(mRContextHandle, matrix);
		if(errCode != 0)
			throw new PDFException(errCode);
	}
	
	protected native int Na_setOption(long rContextHandle, int options, RenderOption option);
	public void setOption(int options, RenderOption option) throws PDFException {
  	if (mRContextHandle == 0) throw new PDFException(9999);
    // Only the RenderOption object is checked; the options int reaches native code unvalidated.
    if (option == null) throw new PDFException(-9);

	  int errCode = Na_setOption(mRContextHandle, options, option);
    if(errCode != 0)
      throw new PDFException(errCode);
	}

}
