package com.zaltero.gsdk.pdf;

import com.zaltero.gsdk.PDFException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * A collection of all the files attached to a PDF document
 *
 */
public class PDFAttachments {
	/**
	 * Wraps a native collection handle; setDocument keeps a reference to the owning document.
	 */
	protected PDFAttachments(long handle){
		mAttachmentsHandle = handle;
	}
	
	/**
	 * PDFAttachment's constructor is private, so reflection is the only way to wrap a native
	 * handle from here.
	 */
	private PDFAttachment createAttachment(long handle) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException{
		Constructor<PDFAttachment> construct = PDFAttachment.class.getDeclaredConstructor(long.class);
		construct.setAccessible(true);
		PDFAttachment attachment = construct.newInstance(handle);
		construct.setAccessible(false);
		return attachment;
	}
	
	/**
	 * Get the number of file attachment in current PDF attachments.
	 * @return The number of file attachment in current PDF attachment.
	 */
	public int countAttachment() throws PDFException{
		if(mAttachmentsHandle == 0){
			throw new PDFException(9999);
		}
		
		Integer count = new Integer(0);
		int nRet = Na_countAttachment(mAttachmentsHandle, count);
		if (nRet != 0){
			throw new PDFException(nRet);
		}
		
		return count;
	}
	
	/**
	 * Get the PDF attachment of the specified index in PDF attachments.
	 */
	public PDFAttachment getAttachment(int index) throws PDFException{
		if (mAttachmentsHandle == 0){
			throw new PDFException(9999);
		}
		
		// A negative index gives null without calling native code, unlike insertAttachment, which
		// throws -9.
		if (index < 0){
			return null;
		}
		
		Long handle = new Long(0);
		int nRet = Na_getAttachment(mAttachmentsHandle, index, handle);
		// -14 means no attachment at that index and gives null; other nonzero codes throw.
		if(nRet != 0 && nRet != -14){
			throw new PDFException(nRet);
		}
		if (nRet == -14){
			return null;
		}
		PDFAttachment attachment = null;
		// If reflective construction fails, the error is printed and null is returned even though
		// native code supplied a handle.
		try {
			attachment = createAttachment(handle);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return attachment;
	}
	
	/**
	 * Insert a new PDF attachment to the position.
	 */
	public void insertAttachment(int index, PDFAttachment attachment) throws PDFException{
		if(mAttachmentsHandle == 0){
			throw new PDFException(9999);
		}
		
		if(attachment == null || 0 == attachment.getHandle() || index < 0){
			throw new PDFException(-9);
		}

		int nRet = Na_insertAttachment(mAttachmentsHandle, index, attachment.getHandle());
		if(nRet != 0){
			throw new PDFException(nRet);
		}
	}
	
	/**
	 * Release current PDF attachments.
	 */
	public void release() throws PDFException{
		if(mAttachmentsHandle == 0){
			throw new PDFException(9999);
		}
			
		int nRet = Na_release(mAttachmentsHandle);
		if(nRet != 0){
			throw new PDFException(nRet);
		}
		mAttachmentsHandle = 0;
	}

	/**
	 * Removes a specified PDF file attachment from the PDF attachment.
	 * @return False if the attachment was not found; otherwise true.
	 */
	public boolean removeAttachment(PDFAttachment attachment) throws PDFException{
		if(mAttachmentsHandle == 0){
			throw new PDFException(9999);
		}
		
		if(attachment == null || attachment.getHandle() == 0){
			throw new PDFException(-9);
		}

		int nRet = Na_removeAttachment(mAttachmentsHandle, attachment.getHandle());
		// -14 means the attachment was not in the collection and maps to false; other nonzero
		// codes throw.
		if (nRet != 0 && nRet != -14) {
		    throw new PDFException(nRet);
		}
		return nRet != -14;
	}
	
	protected void setDocument(PDFDocument document){
		this.document = document;
	}
	
	
	//JAVA functions
	protected native int    Na_release(long handle);
	
	protected native int    Na_countAttachment(long handle, Integer count);
	
	protected native int    Na_getAttachment(long handle, int index, Long output);
	
	protected native int    Na_insertAttachment(long handle, int index, long attachment);
	
	protected native int    Na_removeAttachment(long handle, long attachment); 
	
//private member var,
	private long mAttachmentsHandle = 0;
	private PDFDocument document = null;
}
