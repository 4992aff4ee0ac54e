package com.zaltero.gsdk.pdf.objects;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFDocument;

/**
 * Dictionary object.
 *
 */
public class Dictionary extends PDFObject
{
    /**
     * Protected so create() and code that reaches it by reflection, such as MarkedContent, can
     * wrap native handles.
     */
    protected Dictionary(PDFDocument doc, long dictHandle)
    {
        super(doc, dictHandle);
    }
    
    protected static native int Na_create(long doc, Long dictHandle);
    /**
     * Create a new empty dictionary object.
     * 
     * @param doc The document object.
     * @return Return a new dictionary.
     * @exception com.zaltero.gsdk.PDFException Create failed.
     */
    public static Dictionary create(PDFDocument doc) throws PDFException
    {
        // Creating a dictionary needs an open document; a null or closed one gives -9.
        if (doc == null || doc.getHandle() == 0)
        {
            throw new PDFException(-9);
        }
        
        Long dictHandle = new Long(0);
        int error_code = Na_create(doc.getHandle(), dictHandle);
        if(error_code != 0)
        {
            throw new PDFException(error_code);
        }
        
        return new Dictionary(doc, dictHandle);
    }
    
    protected native int Na_getInteger(long doc, long dict, String key, Integer value);
    /**
     * Get an integer object from dictionary.
     * @param key Key to be retrieved.
     * @return Integer value object.
     * @exception com.zaltero.gsdk.PDFException Retrieve failed.
     */
    public int getInteger(String key) throws PDFException
    {
        // Both the dictionary and its owning document must be live; otherwise 9999 is thrown.
        if (mObjHandle == 0 || mDocument == null || mDocument.getHandle() == 0)
        {
            throw new PDFException(9999);
        }
        // An empty or blank key is rejected before the native lookup.
        if (key == null || key.trim().length() == 0)
        {
            throw new PDFException(-9);
        }
        
        // Out-parameter written by native code; it is returned only when the error code is 0.
        Integer value = new Integer(0);
        int error_code = Na_getInteger(mDocument.getHandle(), mObjHandle, key, value);
        if (error_code != 0)
        {
            throw new PDFException(error_code);
        }
        return value;
    }
    
    protected native int Na_setAtInteger(long doc, long dict, String key, int value);
    /**
     * Method to set an integer object into dictionary.
     * @param key Key to be add.
     * @param value Integer value object to be add.
     * @exception com.zaltero.gsdk.PDFException Add failed.
     */
    public void setAtInteger(String key, int value) throws PDFException
    {
        if (mObjHandle == 0 || mDocument == null || mDocument.getHandle() == 0)
        {
            throw new PDFException(9999);
        }
        if (key == null || key.trim().length() == 0)
        {
            throw new PDFException(-9);
        }
        
        // The value is passed as a Java int, so it is limited to the 32-bit range.
        int error_code = Na_setAtInteger(mDocument.getHandle(), mObjHandle, key, value);
        if (error_code != 0)
        {
            throw new PDFException(error_code);
        }
    }
}
