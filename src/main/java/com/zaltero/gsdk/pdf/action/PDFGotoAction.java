package com.zaltero.gsdk.pdf.action;

import com.zaltero.gsdk.PDFException;

/** This class represents PDFGotoAction. */
public class PDFGotoAction extends PDFAction
{
	/** @exclude */
	protected PDFGotoAction(long handle)
	{
		// The superclass constructor runs first, so actionType is only assigned once it returns;
		// each subclass sets its own fixed code here.
		super(handle);
		actionType = 1;
	}

	/**
	 * Get the destination.
	 * 
	 * @return the destination.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public PDFDestination getDestination() throws PDFException
	{
		// A zero dataHandle means there is no native object behind this action, so every method
		// rejects it with 9999 before any native call.
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		PDFDestination dest = new PDFDestination();
		// A non-zero native status code is raised as an exception.
		int ret = Na_getDestination(this.dataHandle, dest);
		if (ret != 0)
		{
			throw new PDFException(ret);
		}
		return dest;
	}

	/**
	 * Set the destination.
	 * 
	 * @param dest
	 *            A {@link PDFDestination} object. It cannot be null.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public void setDestination(PDFDestination dest) throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		// Null is rejected here with -9 so the native call never receives a missing destination.
		if (dest == null)
		{
			throw new PDFException(-9);
		}
		int ret = Na_setDestination(this.dataHandle, dest);
		if (ret != 0)
		{
			throw new PDFException(ret);
		}
	}

	/**
	 * Get the PDFDestination object by native method.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param destination
	 *            an object that receives the destination.
	 * @return If the function succeeds, the return value is 0, and destination
	 *         will assigned backed the value, else return the error code. see
	 *         {@link PDFException#getLastError()}.
	 */
	protected native int Na_getDestination(long handle,
			PDFDestination destination);

	/**
	 * Set the PDFDestination object by native method.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param destination
	 *            {@see PDFDestination}.
	 * @return If the function succeeds, the return value is 0, else return the
	 *         error code. see {@link PDFException#getLastError()}.
	 */
	protected native int Na_setDestination(long handle,
			PDFDestination destination);
}
