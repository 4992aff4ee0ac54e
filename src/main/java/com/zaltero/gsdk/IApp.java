package com.zaltero.gsdk;

import com.zaltero.gsdk.pdf.PDFDocument;

/**
 * The callback which be called when the memory allocation is out of range
 */
public abstract class IApp {

   
    /**
     * The callback method which be called to recover the document after memory 
     * re-loaded.
     *
     * @param clientData client data set using Java API 
     *                   <code>PDFLibrary.setAppHandler</code>
     * @param oldDocument the old document which be effected 
     */
    public abstract void onRecover(Object clientData, PDFDocument oldDocument);
    /**
     * The customer data which the user set into the callback using
     * {@link PDFLibrary#setAppHandler}.
     * It can be used as the environment context.
     *
     */
    public Object clientData = null;
}
