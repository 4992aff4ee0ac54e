package com.zaltero.gsdk.pdf.pageobjects;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFDocument;
import com.zaltero.gsdk.pdf.PDFPage;
import com.zaltero.gsdk.pdf.objects.Dictionary;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Marked Content object as specification in PDF. Marked content is an object associated within a sequence of content stream operators with a tag to be used in 
 * identifying it, but is not a PDF page object in itself.
 *
 */
public class MarkedContent
{
    /**
     * Values shared with native code; addItem accepts only the range 0 to 2.
     */
    public static final int PARAMTYPE_NONE = 0;
    public static final int PARAMTYPE_PROPERTIESDICT = 1;
    public static final int PARAMTYPE_DIRECTDICT = 2;
    
    private long mcHandle = 0;
    private PDFPage pdfPage = null;

    private MarkedContent(PDFPage page, long contentHandle)
    {
        this.mcHandle = contentHandle;
        this.pdfPage = page;
    }
    
    /**
     * Dictionary's constructor is protected in another package, so reflection is used to wrap the
     * native handle.
     */
    private Dictionary createDictionary(PDFDocument doc, long dictHandle) throws 
    	IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException
    {
        Dictionary obj = null;
        Class<?> cls = Dictionary.class;
        Constructor<?> cr = null;
        Class<?>[] types = new Class<?>[]{PDFDocument.class, long.class};
        
        cr = cls.getDeclaredConstructor(types);
        cr.setAccessible(true);
        
        obj = (Dictionary) cr.newInstance(doc, dictHandle);
        cr.setAccessible(false);
        
        return obj;
    }
    
    /**
     * PARAMTYPE_NONE and unknown types give null; both dictionary kinds are wrapped as Dictionary.
     */
    private Object createItemObject(Integer paramType, Long paramHandle) throws PDFException
    {
        Object objParam = null;
        
        switch(paramType.intValue())
        {
        case PARAMTYPE_NONE:
            break;
        case PARAMTYPE_PROPERTIESDICT:
        case PARAMTYPE_DIRECTDICT:
        	try
        	{
        		objParam = createDictionary(pdfPage.getDocument(), paramHandle);
        	}
            catch (Exception e)
            {
            	e.printStackTrace();
            	throw new PDFException(-1);
            }
            break;
        }
        
        return objParam;
    }
    
    protected native int Na_addItem(long page, long marked_content, String name, int paramType, long param);

    /**
     * Add a new item entry into the marked content.   
     * @param name The name of item.
     * @param dictType The type of param, could be one of PARAMTYPE_*.
     * @param param An dictionary object or null.
     * @exception com.zaltero.gsdk.PDFException Add to MC failed. 
     */
    public void addItem(String name, int dictType, Object param) throws PDFException
    {
        if(mcHandle == 0 || pdfPage == null || pdfPage.getHandle() == 0)
        {
            throw new PDFException(9999);
        }
        
        if(name == null || name.trim().length() == 0)
        {
            throw new PDFException(-9);
        }
        
        // The range check relies on PARAMTYPE_NONE and PARAMTYPE_DIRECTDICT being the lowest and
        // highest values.
        if(dictType < PARAMTYPE_NONE || dictType > PARAMTYPE_DIRECTDICT)
        {
            throw new PDFException(-9);
        }
        
        // The two dictionary types require a param, and NONE forbids one; either mismatch gives
        // -9.
        if((PARAMTYPE_PROPERTIESDICT == dictType || PARAMTYPE_DIRECTDICT == dictType) && null == param)
        {
            throw new PDFException(-9);
        }
        
        if(PARAMTYPE_NONE == dictType && null != param)
        {
            throw new PDFException(-9);
        }
        
        // A param of the wrong class gives -15, which is kept apart from the -9 argument errors.
        if((PARAMTYPE_PROPERTIESDICT == dictType || PARAMTYPE_DIRECTDICT == dictType) && !(param instanceof Dictionary))
        {
            throw new PDFException(-15);
        }
        // Stays 0 for PARAMTYPE_NONE, so native code receives a null param handle.
        Long dict = new Long(0);
        if (dictType != PARAMTYPE_NONE)
        {
        	dict = ((Dictionary)param).getHandle();
        }
        
        int error_code = Na_addItem(pdfPage.getHandle(), mcHandle, name, dictType, dict);
        if(error_code != 0)
        {
            throw new PDFException(error_code);
        }
    }
    
    protected native int Na_countItems(long page, long marked_content, Integer count);
    /**
     * Get the number of items.
     * @return the number of items.
     * @exception com.zaltero.gsdk.PDFException Get item count failed.
     */
    public int countItems() throws PDFException
    {
        if(mcHandle == 0 || pdfPage == null || pdfPage.getHandle() == 0)
        {
            throw new PDFException(9999);
        }

        Integer count = new Integer(0);
        int error_code = Na_countItems(pdfPage.getHandle(), mcHandle, count);
        if(error_code != 0)
        {
            throw new PDFException(error_code);
        }
        
        return count;
    }
    
    protected native int Na_deleteItem(long page, long marked_content, String name);

    /**
     * Delete a particular item from marked content.
     * @param name The name of item.
     * @exception com.zaltero.gsdk.PDFException Deletion failed.
     */
    public void deleteItem(String name) throws PDFException
    {
        if(mcHandle == 0 || pdfPage == null || pdfPage.getHandle() == 0)
        {
            throw new PDFException(9999);
        }
        
        if(name == null || name.trim().length() == 0)
        {
            throw new PDFException(-9);
        }

        int error_code = Na_deleteItem(pdfPage.getHandle(), mcHandle, name);
        if(error_code != 0)
        {
            throw new PDFException(error_code);
        }
    }
    
    protected native int Na_getItemParam(long page, long marked_content, String name, 
    		Integer paramType, Long paramHandle);
    
    /**
     * Get the type of parameter corresponds with the item.
     * 
     * @param name The name of item.
     * @return
     *        <table>
     *         <tr><td>Constant</td><td>Meaning</td></tr>
     *         <tr><td>-1</td><td>Not found</td></tr>
     *         <tr><td>PARAMTYPE_NONE</td><td>No parameter</td></tr>
     *         <tr><td>PARAMTYPE_PROPERTIESDICT</td><td>Property Dictionary</td></tr>
     *         <tr><td>PARAMTYPE_DIRECTDICT</td><td>Direct Dictionary</td></tr>                 
     *        </table>
     * @exception com.zaltero.gsdk.PDFException If an error occurred when retrieving.
     * @see #PARAMTYPE_NONE
     * @see #PARAMTYPE_DIRECTDICT
     * @see #PARAMTYPE_PROPERTIESDICT
     */
    public int getItemType(String name) throws PDFException
    {
        if(mcHandle == 0 || pdfPage == null || pdfPage.getHandle() == 0)
        {
            throw new PDFException(9999);
        }
        
        if(name == null || name.trim().length() == 0)
        {
            throw new PDFException(-9);
        }
        
        Long paramHandle = new Long(0);
        Integer paramType = new Integer(PARAMTYPE_NONE);

        // getItemType and getItemValue share this native call; only the type is used here.
        int error_code = Na_getItemParam(pdfPage.getHandle(), mcHandle, name, paramType, paramHandle);
        // -14: no such element
        if(-14 == error_code)
        {
            return -1;
        }
        else if(error_code != 0 && -14 != error_code)
        {
            throw new PDFException(error_code);
        }
        else
        {
            return paramType;
        }
    }

    /**
     * Get the parameter corresponds with the item, the param usually belongs to Property Dictionary or Direct Dictionary.
     * 
     * @param name The name of item.
     * @return The parameter corresponds with the item. If the type of parameter is PARAMTYPE_NONE, it will return null.
     * @exception com.zaltero.gsdk.PDFException If an error occurred when retrieving.
     */
    public Object getItemValue(String name) throws PDFException
    {
        if(mcHandle == 0 || pdfPage == null || pdfPage.getHandle() == 0)
        {
            throw new PDFException(9999);
        }
        
        if(name == null || name.trim().length() == 0)
        {
            throw new PDFException(-9);
        }
        
        Long paramHandle = new Long(0);
        Integer paramType = new Integer(PARAMTYPE_NONE);

        int error_code = Na_getItemParam(pdfPage.getHandle(), mcHandle, name, paramType, paramHandle);
        if(error_code != 0)
        {
            throw new PDFException(error_code);
        }
        
        return createItemObject(paramType, paramHandle);
    }
    
    protected native String Na_getTagName(long page, long marked_content, int index, Integer errCode);

    /**
     * Get a particular tag name. <br>
     * 
     * @param index The index of tag name.
     * @return The tag name if the index is available, otherwise <code>null</code>.
     * @exception com.zaltero.gsdk.PDFException It will be thrown if an error occurred when retrieving.
     */
	public String getTagName(int index) throws PDFException
    {
        if(mcHandle == 0 || pdfPage == null || pdfPage.getHandle() == 0)
        {
            throw new PDFException(9999);
        }
        
        // A negative index gives null, like an index past the end, and does not throw.
        if(index < 0)
        {
            return null;
        }
        
        Integer errCode = new Integer(0);
        String name = Na_getTagName(pdfPage.getHandle(), mcHandle, index, errCode);
        // -14: no such element
        if(errCode == -14)
        {
            return null;
        }
        else if(errCode != 0)
        {
            throw new PDFException(errCode);
        }
        
        return name;
    }
	
	protected native boolean Na_hasTag(long page, long marked_content, String name, Integer errCode);

	/**
	 * Check whether the tag is exist in the item.
	 * @param tag The name of tag.
	 * @return <code>true</code> If the tag exists, else return <code>false</code>.
	 * @exception com.zaltero.gsdk.PDFException It will be thrown if an error occurred when checking.
	 */
	public boolean hasTag(String tag) throws PDFException
    {
        if(mcHandle == 0 || pdfPage == null || pdfPage.getHandle() == 0)
        {
            throw new PDFException(9999);
        }
        
        if(tag == null  || tag.trim().length() == 0)
        {
            throw new PDFException(-9);
        }
        
        Integer errCode = new Integer(0);
        boolean exist = Na_hasTag(pdfPage.getHandle(), mcHandle, tag, errCode);
        if(0 != errCode)
        {
            throw new PDFException(errCode);
        }
        
        return exist;
    }
}
