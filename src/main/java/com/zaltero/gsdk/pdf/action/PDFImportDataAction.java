package com.zaltero.gsdk.pdf.action;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFAttachment;

/** This class represents PDFImportDataAction. */
public class PDFImportDataAction extends PDFAction
{
	/** @exclude */
	protected PDFImportDataAction(long handle)
	{
		// Import-data actions are tagged with type code 11.
		super(handle);
		actionType = 11;
	}

	/**
	 * Get an attachment.
	 * 
	 * @return A {@link PDFAttachment} object,or null if no attachment exists.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public PDFAttachment getAttachment() throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		Long handle = new Long(0);
		// The native side writes the attachment handle into the Long holder; a non-zero status
		// code is raised as a PDFException.
		int ret = Na_getAttachment(this.dataHandle, handle);
		if (ret != 0)
		{
			throw new PDFException(ret);
		}
		// A zero handle means there is no attachment, and null is returned.
		if (handle == 0)
		{
			return null;
		}		
		PDFAttachment attachment = null;
		try
		{
			// If wrapping the handle fails, the exception is printed and null is returned, so
			// callers cannot tell this apart from having no attachment.
			attachment = createAttachment(handle);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return attachment;
	}

	/**
	 * Set an attachment.
	 * 
	 * @param attachment
	 *            an {@link PDFAttachment} object,cannot be null.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public void setAttachment(PDFAttachment attachment) throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		// An attachment whose handle is zero is refused along with null, so only a live native
		// object gets linked.
		if (attachment == null || attachment.getHandle() == 0)
		{
			throw new PDFException(-9);
		}
		// A non-zero native status is raised as a PDFException.
		int ret = Na_setAttachment(this.dataHandle, attachment.getHandle());
		if (ret != 0)
		{
			throw new PDFException(ret);
		}
	}

	/**
	 * Get attachment by from the native code.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param attachmentHandle
	 *            a Long holder that receives the handle of the
	 *            {@link PDFAttachment} object.
	 * @return If the function succeeds, the return value is 0, else return the
	 *         error code. see {@link PDFException#getLastError()}.
	 */
	protected native int Na_getAttachment(long handle, Long attachmentHandle);

	/**
	 * Set attachment to native code.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param attachmentHandle
	 *            The handle of a {@link PDFAttachment} object.
	 * @return If the function succeeds, the return value is 0, else return the
	 *         error code. see {@link PDFException#getLastError()}.
	 */
	protected native int Na_setAttachment(long handle, long attachmentHandle);
}
