package com.zaltero.gsdk.pdf.objects;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFDocument;

/**
 * The PDF object from which the other object classes are derived from.
 */
public class PDFObject
{
    protected long mObjHandle = 0;
    protected PDFDocument mDocument = null;
    
    protected PDFObject(PDFDocument doc, long objHandle)
    {
        mObjHandle = objHandle;
        mDocument = doc;
    }
    
    /**
     * Native release needs both the document handle and the object handle.
     */
    protected native int Na_release(long doc, long obj);
    
    public long getHandle()
    {
        return mObjHandle;
    }

    /**
     * Release the object element.
     * 
     * @exception com.zaltero.gsdk.PDFException Release failed.
     */
    public void release() throws PDFException
    {
        if(mDocument == null || mDocument.getHandle() == 0 || mObjHandle == 0)
        {
            throw new PDFException(9999);
        }
        
        // Like PageObject.release, this clears mObjHandle once released, so later calls fail the
        // handle check.
        int error_code = Na_release(mDocument.getHandle(), mObjHandle);
        if(error_code != 0)
        {
            throw new PDFException(error_code);
        }
        mObjHandle = 0;
    }
}
