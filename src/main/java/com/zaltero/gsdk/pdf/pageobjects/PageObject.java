package com.zaltero.gsdk.pdf.pageobjects;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFPage;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * PageObject represents common PDF elements from a PDF page, such as path(Stroke Path, Fill Path), 
 * text, shading, image or form object.<br><br>
 * 
 * PageObject is the base class for all other page objects, see the TYPE_* constants for the kinds of objects.
 */
public abstract class PageObject
{
    /**
     * getType in each subclass returns one of these; TYPE_ALL is not returned by the subclass
     * shown here.
     */
    public final static int TYPE_ALL = 0;
    public final static int TYPE_TEXT = 1;
    public final static int TYPE_PATH = 2;
    public final static int TYPE_IMAGE = 3;
    public final static int TYPE_SHADING = 4;
    public final static int TYPE_FORMXOBJECT = 5;
    
    protected long handle = 0;
	protected PDFPage page = null;
	
	protected PageObject(PDFPage page, long objHandle)
    {
        this.page = page;
        this.handle = objHandle;
    }
    
    /**
     * MarkedContent's constructor is private, so it is reached through reflection.
     */
    private MarkedContent createMarkedContent(PDFPage page, long handle) throws 
    	IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException
    {
    	MarkedContent content = null;
    	Class<?> cls = MarkedContent.class;
    	Constructor<?> cr = null;
    	Class<?>[] types = new Class<?>[]{PDFPage.class, long.class};
    	
    	cr = cls.getDeclaredConstructor(types);
    	cr.setAccessible(true);
    	
    	content = (MarkedContent) cr.newInstance(page, handle);
    	cr.setAccessible(false);

        return content;
    }
    
    /**
     * isStroke picks the stroke color when true and the fill color when false; the color comes
     * back as ARGB.
     */
    protected native int Na_getColor(long page, long object, boolean isStroke, Long color);
    /**
     * Get fill color of the object.
     * @return The argb color value.
     * @exception com.zaltero.gsdk.PDFException Retrieve color failed.
     */
    public long getFillColor() throws PDFException
    {
        if(handle == 0 || page == null || page.getHandle() == 0)
        {
            throw new PDFException(9999);
        }
        
        // A Long is used so an ARGB value with the top bit set stays positive.
        Long color = new Long(0);
        int error_code = Na_getColor(page.getHandle(), handle, false, color);
        if(error_code != 0)
        {
            throw new PDFException(error_code);
        }
        return color;
    }

    /**
     * Get stroke color of the object.
     * @return The argb color value.
     * @exception com.zaltero.gsdk.PDFException Retrieve color failed.
     */
    public long getStrokeColor() throws PDFException
    {
        if(handle == 0 || page == null || page.getHandle() == 0)
        {
            throw new PDFException(9999);
        }
        
        Long color = new Long(0);
        int error_code = Na_getColor(page.getHandle(), handle, true, color);
        if(error_code != 0)
        {
            throw new PDFException(error_code);
        }
        return color;
    }
	
	public long getHandle()
    {
        return this.handle;
    }
	
    protected native int Na_getMarkedContent(long page, long object, Long markedContent);
    /**
     * Get marked content of the page object.
     * 
     * @return A {@link com.zaltero.gsdk.pdf.pageobjects.MarkedContent}object, if failed, it will be null.
     * @exception com.zaltero.gsdk.PDFException Retrieve failed.
     */
    public MarkedContent getMarkedContent() throws PDFException
    {
        if(handle == 0 || page == null || page.getHandle() == 0)
        {
            throw new PDFException(9999);
        }
        
        // Native code writes the marked-content handle here; it is wrapped even when 0.
        Long markedContent = new Long(0);
        int error_code = Na_getMarkedContent(page.getHandle(), handle, markedContent);
        if(error_code != 0)
        {
            throw new PDFException(error_code);
        }

    	MarkedContent content = null;
        try
        {
        	content = createMarkedContent(page, markedContent);
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
    	
    	return content;
    }
    
    protected native int Na_getRect(long page, long object, RectF rect);
    /**
     * Get the bounding box of the object.
     * @return A rectangle area that object place in.
     * @exception com.zaltero.gsdk.PDFException Get failed.
     */
    public RectF getRect() throws PDFException
    {
        if(handle == 0 || page == null || page.getHandle() == 0)
        {
            throw new PDFException(9999);
        }
        
        // Starts empty, so a -14 result from native code returns a zero rectangle rather than
        // throwing.
        RectF rect = new RectF(0, 0, 0, 0);
        int error_code = Na_getRect(page.getHandle(), handle, rect);
        // -14: no such element, an empty rectangle is returned
        if(error_code != 0 && -14 != error_code)
        {
            throw new PDFException(error_code);
        }
        
        return rect;
    }

    /**
     * Get object type, it could be TYPE_PATH, TYPE_TEXT or TYPE_IMAGE etc.
     * @return integer value.
     */
    public abstract int getType();
    
    protected native int Na_release(long page, long object);
    /**
     * Release current object. <br>
     * <b>Please note: </b> after {@link #release()} is called the object will keep unusable.
     * @exception com.zaltero.gsdk.PDFException Release failed.
     */
    public void release() throws PDFException
    {
        if(handle == 0 || page == null || page.getHandle() == 0)
        {
            throw new PDFException(9999);
        }
        
        int error_code = Na_release(page.getHandle(), handle);
        if(error_code != 0)
        {
            throw new PDFException(error_code);
        }
        
        // Clearing both fields makes every later call throw 9999, including a second release.
        handle = 0;
        page = null;
    }
    
    protected native int Na_setColor(long page, long object, boolean isStroke, long color);
    /**
     * Set the fill color of the object.
     * @param color The argb color value.
     * @exception com.zaltero.gsdk.PDFException Set color failed.
     */
    public void setFillColor(long color) throws PDFException
    {
        if(handle == 0 || page == null || page.getHandle() == 0)
        {
            throw new PDFException(9999);
        }
        
        int error_code = Na_setColor(page.getHandle(), handle, false, color);
        if(error_code != 0)
        {
            throw new PDFException(error_code);
        }
    }

    /**
     * Set the stroke color of the object.
     * @param color The argb color value.
     * @exception com.zaltero.gsdk.PDFException Set color failed.
     */
    public void setStrokeColor(long color) throws PDFException
    {
        if(handle == 0 || page == null || page.getHandle() == 0)
        {
            throw new PDFException(9999);
        }
        
        int error_code = Na_setColor(page.getHandle(), handle, true, color);
        if(error_code != 0)
        {
            throw new PDFException(error_code);
        }
    }
    
    protected native int Na_setMatrix(long page, long object, Matrix matrix);
    /**
     * Set the transformation matrix of the corresponding page object.
     * 
     * @param matrix The new matrix.
     * @exception com.zaltero.gsdk.PDFException Set failed.
     */
    public void setMatrix(Matrix matrix) throws PDFException
    {
        if(handle == 0 || page == null || page.getHandle() == 0)
        {
            throw new PDFException(9999);
        }
        
        // A null matrix gives -9; the object and page checks above come first and give 9999.
        if(matrix == null)
        {
            throw new PDFException(-9);
        }
        
        int error_code = Na_setMatrix(page.getHandle(), handle, matrix);
        if(error_code != 0)
        {
            throw new PDFException(error_code);
        }
    }
}
