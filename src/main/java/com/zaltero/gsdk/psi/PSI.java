package com.zaltero.gsdk.psi;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import com.zaltero.gsdk.IInvalidate;
import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFPage;
import com.zaltero.gsdk.pdf.Renderer;
import com.zaltero.gsdk.pdf.annots.Annot;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 *the PSI(pressure sensitive) of PDF page canvas.<br>
 */
public class PSI{
	/**
	 * Point type that starts a new path.
	 */
	public static final int PT_MOVETO = 0x06;
	/**
	 * Point type that draws a line to the point.
	 */
	public static final int PT_LINETO = 0x02;
	/**
	 * Point type that ends the path.
	 */
	public static final int PT_ENDPATH = 0x08;

	private long mPsiHandle = 0;
	protected PSI(long psiHandle)
	{
		mPsiHandle = psiHandle;
	}
	/**
	 * Create a PSI canvas instance.<br>
	 * @param ink the drawing style flag.
	 * @return the instance of PSI Class.
	 * @exception PDFException
	 *            if the native creation fails.
	 */
	public static PSI create(boolean ink) throws PDFException
	{
		// The native call fills the result into this Long object, so its value is read only after
		// a zero return code.
		Long retPsihandle = new Long(0);
		int errCode = Na_create(ink,retPsihandle);
		if(errCode != 0){
			throw new PDFException(errCode);
		}
		// The Long is auto-unboxed to the primitive handle here.
		return new PSI(retPsihandle);
	}
	protected static native int Na_create(boolean ink, Long retPsiHandle);
	/**
	 * Returns null when reflection fails or the factory throws; the stack trace is printed and no
	 * exception reaches the caller.
	 */
	private Annot createAnnot(long handleAnnot)
	{
		Annot retAnnot = null;
		try {
			// Annot.create(long) is not public, so it is called through reflection.
			Method createMeth = Annot.class.getDeclaredMethod("create", new Class[]{long.class});
			createMeth.setAccessible(true);
			
			try {
				retAnnot = (Annot)createMeth.invoke(null, handleAnnot);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			
			// Only reached when invoke did not throw past its own catch blocks, which it never
			// does, so accessibility is always reset after a found method.
			createMeth.setAccessible(false); //restore accessibility.
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return retAnnot;
	}
	/**
	 * Add a point for path with a pressure value.<br>
	 * @param point current point.
	 * @param pressure a pressure value, range(0-1).
	 * @param pointType  the type of point, include PT_MOVETO|PT_LINETO|PT_ENDPATH.
	 * @exception PDFException
	 *            if the handle is invalid, the pressure is out of range or the native call fails.
	 */
	public void addPoint(PointF point,float pressure,int pointType) throws PDFException
	{
		// A zero handle means the canvas was never created or has already been released; every
		// native method here relies on this guard.
		if(0 == mPsiHandle){
			throw new PDFException(9999);
		}
		// Pressure is checked on the Java side so out-of-range values never reach native code; 0
		// and 1 themselves are accepted.
		if(pressure < 0.0 || pressure > 1.0){
			throw new PDFException(-9);
		}
		// A null point is not checked and fails here with a NullPointerException rather than a
		// PDFException.
		int errCode = Na_addPoint(mPsiHandle, point.x,point.y,pressure,pointType);
		if(errCode != 0){
			throw new PDFException(errCode);
		}
	}
	
	protected native int Na_addPoint(long psiHandle, float x,float y,float pressure,int pointType);
	/**
	 * Accepts the added context, and create a Ink PDFAnnot.<br>
	 * @param acceptInRect the canvas bound with page coordinate
	 * @param pdfPage the page which the canvas add to.
	 * @param acceptOutRect the bound of PDFAnnot.
	 * @return the instance of Annot Class.
	 * @exception PDFException
	 *            if the handle is invalid, a parameter is missing or the native call fails.
	 */
	public Annot convertToPDFAnnot(RectF acceptInRect, PDFPage pdfPage, RectF acceptOutRect) throws PDFException
	{
		if(0 == this.mPsiHandle){
			throw new PDFException(9999);
		}
		// A page whose handle is zero is treated like a missing page.
		if(acceptInRect == null || pdfPage == null || 
				pdfPage.getHandle() == 0 || acceptOutRect == null){
			throw new PDFException(-9);
		}
		Long retHandle = new Long(0);
		int errCode =  Na_convertToPDFAnnot(this.mPsiHandle, acceptInRect,
				pdfPage.getHandle(),acceptOutRect,retHandle);
		if(errCode != 0){
			throw new PDFException(errCode);
		}
		// The annotation can still come back null if the reflective factory call fails, even
		// though the native conversion succeeded.
		return createAnnot(retHandle);
	}
	
	protected native int Na_convertToPDFAnnot(long psiHandle, RectF acceptInRect,
			long pdfPageHandle,RectF acceptOutRect,Long retAnnotHandle);
	/**
	 * Get PSI Contents range, return the real range of the added contents in PSI canvas.<br>
	 * @return the real content range of PSI Canvas.
	 * @exception PDFException
	 *            if the handle is invalid or the native call fails.
	 */
	public RectF getContentsRect() throws PDFException
	{
		if(this.mPsiHandle == 0){
			throw new PDFException(9999);
		}
		// The native side writes the bounds into this RectF; an empty canvas returns whatever it
		// writes, with no Java-side check.
		RectF retRect = new RectF();
		int errCode = Na_getContentsRect(this.mPsiHandle, retRect);
		if(errCode != 0){
			throw new PDFException(errCode);
		}
		return retRect;
	}
	
	protected native int Na_getContentsRect(long psiHandle,RectF retRect);
	/**
	 * Initialize the PSI Canvas, set the canvas size.<br>
	 * @param width the width of canvas
	 * @param height the height of canvas
	 * @exception PDFException
	 *            if the handle is invalid, the size is not positive or the native call fails.
	 */
	public void initCanvas(float width,float height) throws PDFException
	{
		if(0 == this.mPsiHandle){
			throw new PDFException(9999);
		}
		// Zero or negative sizes are rejected; fractional sizes such as 0.5 pass.
		if(width <= 0 || height <= 0){
			throw new PDFException(-9);
		}
		int errCode = Na_initCanvas(this.mPsiHandle,width,height);
		if(errCode != 0){
			throw new PDFException(errCode);
		}
	}
	
	protected native int Na_initCanvas(long psiHandle, float width,float height);
	/**
	 * Specify which IInvalidate object to be used for callback.
	 * User should provide IInvalidate interface for callback.<br>
	 * @param inInvalidateInstance reference of IInvalidate object
	 * @exception PDFException
	 *            if the instance is null or the native call fails.
	 */
	public void invalidateRect(IInvalidate inInvalidateInstance) throws PDFException
	{
		// Unlike the other methods this checks no canvas handle, and a null callback gets 9999
		// rather than -9.
		if(null == inInvalidateInstance){
			throw new PDFException(9999);
		}
		int errCode = Na_invalidateRect(inInvalidateInstance);
		if(errCode != 0){
			throw new PDFException(errCode);
		}
	}
	
	protected native int Na_invalidateRect(IInvalidate inInvalidateInstance);
	/**
	 * Release all resources allocated by the psi.<br>
	 * @exception PDFException
	 *            if the handle is invalid or the native call fails.
	 */
	public void release() throws PDFException{
		// Releasing twice throws 9999 on the second call, because the handle is cleared only after
		// a successful native release.
		if(this.mPsiHandle == 0){
			throw new PDFException(9999);
		}
		int errCode = Na_release(this.mPsiHandle);
		if(errCode != 0){
			throw new PDFException(errCode);
		}
		// The handle is kept when the native release fails, so the caller may retry.
		mPsiHandle = 0;
		return;
	}
	
	protected native int Na_release(long psiHandle);
	/**
	 * Render the added PSI contents in view range.<br>
	 * @param renderer the renderer to draw with
	 * @param renderPoint the left and top of view point range
	 * @param renderWidth the width of view point
	 * @param renderHeight the height of view point
	 * @param ptRenderOffset the offset of the render begin point.
	 * @exception PDFException
	 *            if the handle is invalid, the renderer is null or the native call fails.
	 */
	public void render(Renderer renderer,Point renderPoint, int renderWidth,int renderHeight,
			PointF ptRenderOffset) throws PDFException
	{
		if(mPsiHandle == 0){
			throw new PDFException(9999);
		}
		if(renderer == null){
			throw new PDFException(-9);
		}
		// renderPoint and ptRenderOffset are not null-checked and are dereferenced here.
		int errCode = Na_render(this.mPsiHandle,
				renderer.getHandle(),
				renderPoint.x,
				renderPoint.y,
				renderWidth,
				renderHeight,
				ptRenderOffset.x,
				ptRenderOffset.y);
		if(errCode != 0){
			throw new PDFException(errCode);
		}
		return;
	}
	
	protected native int Na_render(long psiHandle,long renderHandle,int renderLeft,int renderTop,
			int renderWidth,int renderHeight,float renderBeginPointOffsetX,float renderBeginPointOffsetY);
	/**
	 * Set Ink MPSI color.<br>
	 * @param color the color of ink.
	 * @exception PDFException
	 *            if the handle is invalid or the native call fails.
	 */
	public void setInkColor(int color) throws PDFException
	{
		if(this.mPsiHandle == 0){
			throw new PDFException(9999);
		}
		int errCode = Na_setInkColor(this.mPsiHandle,color);
		if(errCode != 0){
			throw new PDFException(errCode);
		}
		return;
	}
	
	protected native int Na_setInkColor(long psiHandle, int color);
	/**
	 * Set Ink diameter.<br>
	 * @param width the width of the Ink contents.
	 * @exception PDFException
	 *            if the handle is invalid, the width is less than 1 or the native call fails.
	 */
	public void setInkDiameter(int width) throws PDFException
	{
		if(this.mPsiHandle == 0){
			throw new PDFException(9999);
		}
		// The diameter must be at least 1; 0 and negatives are rejected.
		if(width < 1){
			throw new PDFException(-9);
		}
		int errCode = Na_setInkDiameter(this.mPsiHandle,width);
		if(errCode != 0){
			throw new PDFException(errCode);
		}
		return;
	}
	
	protected native int Na_setInkDiameter(long psiHandle, int width);
	/**
	 * Set Ink opacity.<br>
	 * @param opacity the opacity of the Ink contents, range(0-1)
	 * @exception PDFException
	 *            if the handle is invalid, the opacity is out of range or the native call fails.
	 */
	public void setOpacity(float opacity) throws PDFException
	{
		if(this.mPsiHandle == 0){
			throw new PDFException(9999);
		}
		// Both ends of the 0 to 1 range are accepted, as with pressure.
		if(opacity < 0.0 || opacity > 1.0){
			throw new PDFException(-9);
		}
		int errCode = Na_setOpcity(this.mPsiHandle,opacity);
		if(errCode != 0){
			throw new PDFException(errCode);
		}
		return;
	}
	
	protected native int Na_setOpcity(long psiHandle,float opacity);
}
