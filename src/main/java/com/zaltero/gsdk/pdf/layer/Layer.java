package com.zaltero.gsdk.pdf.layer;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFPage;

/**
 * Layer is the visibility state of a group of PDF objects.
 */
public class Layer
{
    /**
     * Zero means no native layer is attached; every public method except getHandle checks it first
     * and throws 9999.
     */
    private long handle = 0;
    
    private Layer(long handle)
    {
        this.handle = handle;
    }
    
    /**
     * The error code comes back through errCode because the return value carries the name.
     */
    private native String Na_getName(long layer, Integer errorCode);
    
    private native int Na_hasIntent(long layer, String intent, Boolean exists);
    
    private native int Na_isInPage(long layer, long page, Boolean exists);
    
    public long getHandle()
    {
        return handle;
    }

    /**
     * Get the layer name.
     * 
     * @return the name of the layer.
     * @exception com.zaltero.gsdk.PDFException It will be thrown if an error occurred when getting the layer name.
     */
    public String getName() throws PDFException
    {
        if(handle == 0)
        {
            throw new PDFException(9999);
        }
        
        // Native code writes the error code into this Integer object, so the object itself is the
        // out-parameter.
        Integer errCode = new Integer(0);
        String name = Na_getName(handle, errCode);
        if(errCode != 0)
        {
            throw new PDFException(errCode);
        }
        
        return name;
    }

    /**
     * Check whether the layer has the specified intent.
     * @param intent The intent to be detected.
     * @return <code>true</code> If the layer has the intent, otherwise return <code>false</code>.
     * @exception com.zaltero.gsdk.PDFException It will be thrown if an error occurred when detecting the intent.
     */
    public boolean hasIntent(String intent) throws PDFException
    {
        if(handle == 0)
        {
            throw new PDFException(9999);
        }
        
        // A blank or whitespace-only intent is rejected here with -9, before any native call.
        if(intent == null || intent.trim().length() == 0)
        {
            throw new PDFException(-9);
        }
        
        // Out-parameter filled by native code; it is read only when the returned error code is 0.
        Boolean exists = new Boolean(false);
        int error_code = Na_hasIntent(handle, intent, exists);
        if(error_code != 0)
        {
            throw new PDFException(error_code);
        }
        
        return exists;
    }
    
    /**
     * Check whether the layer exists in specified page.
     * 
     * @param page The specified page object.
     * @return <code>true</code> If the layer exists in the page, otherwise return <code>false</code>.
     * @exception com.zaltero.gsdk.PDFException It will be thrown if an error occurred when checking.
     */
    public boolean isInPage(PDFPage page) throws PDFException
    {
        if(handle == 0)
        {
            throw new PDFException(9999);
        }
        
        // A page with no handle counts as an invalid argument (-9), not as an invalid layer
        // (9999).
        if(page == null || page.getHandle() == 0)
        {
            throw new PDFException(-9);
        }
        
        Boolean exists = new Boolean(false);
        int errCode = Na_isInPage(handle, page.getHandle(), exists);
        if(errCode != 0)
        {
            throw new PDFException(errCode);
        }
        
        return exists;
    }
}
