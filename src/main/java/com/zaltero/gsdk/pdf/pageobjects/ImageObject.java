package com.zaltero.gsdk.pdf.pageobjects;

import android.graphics.Bitmap;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.image.Image;
import com.zaltero.gsdk.pdf.PDFPage;

/**
 * ImageObject represents an image object from a page. It is derived from PageObject. 
 * Please refer to {@link PageObject} for its methods.
 */
public class ImageObject extends PageObject
{
    protected ImageObject(PDFPage page, long imgHandle)
    {
        super(page, imgHandle);
    }
    
    protected static native int Na_create(long page, Long imgageObject);
    /**
     * Create a new and empty image object for specified page.
     * 
     * @param page The specified page.
     * @return Return a new and empty image object if successful, otherwise the error code will be thrown.
     * @exception com.zaltero.gsdk.PDFException Create failed.
     */
    public static ImageObject create(PDFPage page) throws PDFException
    {
        if(page == null || page.getHandle() == 0)
        {
            throw new PDFException(-9);
        }
        
        // Native code writes the new object's handle into this Long.
        Long imageObj = new Long(0);
        int error_code = Na_create(page.getHandle(), imageObj);
        if(error_code != 0)
        {
            throw new PDFException(error_code);
        }
        
        return new ImageObject(page, imageObj);
    }
    
    /**
     * The alpha bitmap is not null-checked and is passed as it is; only the main bitmap is
     * required.
     */
    protected native int Na_setBitmap(long page, long imgObject, Bitmap bitmap, Bitmap alpha);
    /**
     * Set the image bitmap and alpha mask bitmap.<br><br>
     * <b>Please note:</b> The bitmap is just a bitmap but not a image object.
     * @param bitmap The android bitmap.
     * @param alpha The alpha mask of bitmap.
     * @exception com.zaltero.gsdk.PDFException Set bitmap failed.
     */
    public void setBitmap(Bitmap bitmap, Bitmap alpha) throws PDFException
    {
        if(handle == 0 || page == null || page.getHandle() == 0)
        {
            throw new PDFException(9999);
        }
        // A missing bitmap gives -9, while a detached object or page gives 9999.
        if(bitmap == null)
        {
            throw new PDFException(-9);
        }
        
        int error_code = Na_setBitmap(page.getHandle(), handle, bitmap, alpha);
        if(error_code != 0)
        {
            throw new PDFException(error_code);
        }
    }
    
    protected native int Na_setBitmapImage(long page, long imgObject, Bitmap image);
    
    protected native int Na_setImage(long page, long imgObject, long image);
    /**
     * Set an image object for the page object. <br><br>
     * An image backed by an Android bitmap uses its current frame bitmap.
     * 
     * @param image An image object.
     * @exception com.zaltero.gsdk.PDFException Set image failed.
     */
    public void setImage(Image image) throws PDFException
    {
        if(handle == 0 || page == null || page.getHandle() == 0)
        {
        	throw new PDFException(9999);
        }
        if(image == null)
        {
            throw new PDFException(-9);
        }
        
        int error_code = 0;
        // Bitmap-backed images pass their current frame as a Bitmap; other images must have a
        // native handle.
        if(image.isAndroidBitmap())
        {
            Bitmap bitmap = image.getCurrentFrameBitmap();
            // The current frame may be absent; that is treated as an invalid argument.
            if(bitmap == null)
            {
                throw new PDFException(-9);
            }
            
            error_code = Na_setBitmapImage(page.getHandle(), handle, bitmap);
        }
        else
        {
            // A non-bitmap image needs a live native handle, or the call fails with -9.
            if(image.getHandle() == 0)
            {
                throw new PDFException(-9);
            }
            
            error_code = Na_setImage(page.getHandle(), handle, image.getHandle());
        }
        
        if(error_code != 0)
        {
            throw new PDFException(error_code);
        }
    }

    @Override
    public int getType()
    {
        return PageObject.TYPE_IMAGE;
    }
}
