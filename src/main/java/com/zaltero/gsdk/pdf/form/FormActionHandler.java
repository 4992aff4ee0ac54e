package com.zaltero.gsdk.pdf.form;

import android.graphics.RectF;

import com.zaltero.gsdk.pdf.PDFDocument;

/**
 * handler for JavaScript's exterior actions.
 */
public abstract class FormActionHandler
{
	/**
	 *  When JavaScript finishes its work or closes document, this function will be called, and user can release his/her data in this function.
	 * @param clientData the client data.
	 */
	public void release(Object clientData) {}
	
	/**
	 * JavaScript's exterior function.
	 * <br>
	 * @param clientData the client data.
	 */
	public void beep(Object clientData, int nType){}
	
	/**
	 * JavaScript's exterior function.
	 * <br>
	 * @param clientData the client data.
	 */
	public int alert(Object clientData, String sMsg, String sTitle, int nType, int nIcon)
	{
		// By default this returns 0 and shows nothing. Subclasses override it to present the
		// message.
		return 0;
	}
	
	/**
	 * JavaScript's exterior function.
	 * <br>
	 * @param clientData the client data.
	 */
	public String response(Object clientData, String sQuestion, String sTitle, String sDefault, String sLable, boolean bPassword)
	{
		// By default there is no answer, and null is returned.
		return null;
	}
	
	/**
	 * JavaScript's exterior function which is for obtaining the root path of the library when importing a data using JavaScript exterior function.
	 * <br>
	 * @param clientData the client data.
	 * @return the root path of the data to be imported.
	 */
	public String browseFile(Object clientData)
	{
		// By default this returns null, meaning no path is chosen.
		return null;
	}
	
	/**
	 * JavaScript's exterior function.
	 * <br>
	 * @param clientData the client data.
	 */
	public void mail(Object clientData, 		PDFDocument document,
							boolean bUI,
							String bsTo,
							String bsCc,
							String bsBcc,
							String bsSubject,
							String bsMsg)
	{	
	}
	
	/**
	 * JavaScript's exterior function.
	 * <br>
	 * @param clientData the client data.
	 */
	public void launchURL(Object clientData, String strUrl)
	{	
	}
	
	/**
	 * Get the currently loaded documents.
	 * <br>
	 * @param clientData the client data.
	 * @return the currently loaded documents.
	 */
	public PDFDocument[] getOpenedDocs(Object clientData)
	{
		// By default this returns null rather than an empty array, so callers have to handle null.
		return null;
	}
	
	/**
	 * <CODE>document.getRotation</CODE>.
	 * <br>
	 * @param clientData the client data.
	 */
	public int getRotation(Object clientData, PDFDocument document, int nPageIndex)
	{
		// The default rotation is 0 for every page.
		return 0;
	}
	
	/**
	 * <CODE>document.setChangeMark</CODE>.
	 * <br>
	 * @param clientData the client data.
	 */
	public void setChangeMark(Object clientData, PDFDocument document, boolean bChanged)
	{
	}
	
	/**
	 * <CODE>document.getChangeMark</CODE>.
	 * <br>
	 * @param clientData the client data.
	 * @return true cause document change.
	 */
	public boolean getChangeMark(Object clientData, PDFDocument document)
	{
		// By default the document is reported as unchanged. setChangeMark does nothing unless it
		// is overridden, so its value is not kept either.
		return false;
	}
	
	/**
	 * <CODE>doc.getCurPageIndex</CODE>.
	 * <br>
	 * @param clientData the client data.
	 * @return the current page index.
	 */
	public int getCurrentPageIndex(Object clientData, PDFDocument document)
	{
		// The default current page is index 0.
		return 0;
	}
	
	/**
	 * JavaScript's exterior function.
	 * <br>
	 * @param clientData the client data.
	 */
	public void submitForm(Object clientData, 		PDFDocument document,
								byte[] buffer,
								String strUrl)
	{	
	}


	/**
	 * JavaScript's exterior function.
	 * <br>
	 * @param clientData the client data.
	 */
	public void executeNamedAction(Object clientData, PDFDocument document, String strActionName)	{}
	
	/**
	 * Print pages to PDF printer.
	 * @param clientData		The client data.
	 * @param document			The PDF document.
	 * @param nStart 			Starting page.
	 * @param nEnd				Ending page.
	 * @param bShrinkToFit		Shrink to fit or not.
	 * @param bPrintAsImage		Print as image or not.
	 * @param bReverse 			Reverse printing or not.
	 * @param bSilent			not support calling function alert() when true.
	 */
	public void print(Object clientData, 		PDFDocument document,
								boolean bUI,
								int nStart,
								int nEnd,
								boolean bShrinkToFit,
								boolean bPrintAsImage,
								boolean bReverse,
								boolean bAnnotations,
								boolean bSilent)
	{
	}

	/**
	 * Process appearance when set document change mark false and modified document, and notice client to update the pdf page every time JS modify properties of the field when form fill called.
	 * <br>
	 * @param clientData the client data.
	 * @param document	PDF document object.
	 * @param pageIndex	Page index.
	 * @param rect		PDF rect object.
	 */
	public abstract void invalidateRect(Object clientData, PDFDocument document, int pageIndex, RectF rect);

	/**
	 * Record user data.
	 */
	public Object clientData	= null;
}
