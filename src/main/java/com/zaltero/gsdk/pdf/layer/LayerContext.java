package com.zaltero.gsdk.pdf.layer;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFDocument;

/**
 * The context for working with PDF layers.
 */
public class LayerContext
{
    /**
     * Values returned by getUsageType; they are matched against native values, so they must not be
     * renumbered.
     */
    public static final int USAGETYPE_VIEW = 0;
    public static final int USAGETYPE_DESIGN = 1;
    public static final int USAGETYPE_PRINT = 2;
    public static final int USAGETYPE_EXPORT = 3;
    
    private long handle = 0;
    
    /**
     * Kept only so getDocument can return it; release() clears it together with the handle.
     */
    private PDFDocument pdfDocument = null;
    
    private LayerContext(long handle, PDFDocument doc)
    {
        this.handle = handle;
        this.pdfDocument = doc;
    }
    
    private native int Na_getUsageType(long layerContext, Integer usageType);
    
    private native int Na_isVisible(long layerContext, long layer, Boolean visible);
    
    private native int Na_release(long layerContext);
    
    private native int Na_reset(long layerContext);
    
    private native int Na_setVisible(long layerContext, long layer, boolean visible);
    
    /**
     * Get the document belongs to.
     * 
     * @return the document object.
     * @exception com.zaltero.gsdk.PDFException It will throw an exception if the context is invalid.
     */
    public PDFDocument getDocument() throws PDFException
    {
        // The document is held on the Java side, yet a released context still throws instead of
        // returning it.
        if(this.handle == 0)
        {
            throw new PDFException(9999);
        }
        return this.pdfDocument;
    }

    public long getHandle()
    {
        return this.handle;
    }

    /**
     * Get the usage type of context.
     * 
     * @return the usage type, see enum equivalent USAGETYPE_* in the context.
     * @exception com.zaltero.gsdk.PDFException It will throw an exception if an error occurred when performing it.
     */
    public int getUsageType() throws PDFException
    {
        if(handle == 0)
        {
            throw new PDFException(9999);
        }
        // Starts at -1 so a value left unwritten by native code is not a valid USAGETYPE_*.
        Integer usageType = new Integer(-1);
        int error_code = Na_getUsageType(handle, usageType);
        if(error_code != 0)
        {
            throw new PDFException(error_code);
        }
        
        return usageType;
    }

    /**
     * Check whether the layer is visible in a particular context.<br>
     * 
     * @param layer The Layer object.
     * @return <code>true</code> If the layer is visible, otherwise return <code>false</code>.
     * @exception com.zaltero.gsdk.PDFException It will throw an exception if an error occurred when checking.
     */
    public boolean isVisible(Layer layer) throws PDFException
    {
        if(handle == 0)
        {
            throw new PDFException(9999);
        }
        
        // Both this context and the layer must hold live handles; a missing layer is reported as
        // -9.
        if(layer == null || layer.getHandle() == 0)
        {
            throw new PDFException(-9);
        }
        
        Boolean isVisible = new Boolean(false);
        int error_code = Na_isVisible(handle, layer.getHandle(), isVisible);
        if(error_code != 0)
        {
            throw new PDFException(error_code);
        }
        
        return isVisible;
    }

    /**
     * Release the context.
     * 
     * @exception com.zaltero.gsdk.PDFException It will throw an exception if an error occurred when performing it.
     */
    public void release() throws PDFException
    {
        if(handle == 0)
        {
            throw new PDFException(9999);
        }
        // The handle is cleared only on success, so a failed release leaves the context usable and
        // the call can be repeated.
        int error_code = Na_release(handle);
        if(error_code != 0)
        {
            throw new PDFException(error_code);
        }
        // After this every method throws 9999, including a second release().
        handle = 0;
        pdfDocument = null;
    }

    /**
     * Reset the context.
     * 
     * @exception com.zaltero.gsdk.PDFException It will throw an exception if an error occurred when performing it.
     */
    public void reset() throws PDFException
    {
        if(handle == 0)
        {
            throw new PDFException(9999);
        }
        
        // Unlike release, reset keeps the handle, so the context stays usable afterwards.
        int error_code = Na_reset(handle);
        if(error_code != 0)
        {
            throw new PDFException(error_code);
        }
    }
    
    /**
     * Set whether the layer is visible in a particular context.
     * 
     * @param layer The Layer object.
     * @param isVisible If <code>true</code>, the layer is visible, else it will be invisible.
     * @exception com.zaltero.gsdk.PDFException It will throw an exception if an error occurred when performing it.
     */
    public void setVisible(Layer layer, boolean isVisible) throws PDFException
    {
        if(handle == 0)
        {
            throw new PDFException(9999);
        }
        
        if(layer == null || layer.getHandle() == 0)
        {
            throw new PDFException(-9);
        }
        
        int error_code = Na_setVisible(handle, layer.getHandle(), isVisible);
        if(error_code != 0)
        {
            throw new PDFException(error_code);
        }
    }
}
