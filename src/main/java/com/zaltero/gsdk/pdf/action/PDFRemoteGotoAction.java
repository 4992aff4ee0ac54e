package com.zaltero.gsdk.pdf.action;

import com.zaltero.gsdk.PDFException;

/** This class represents PDFRemoteGotoAction. */
public class PDFRemoteGotoAction extends PDFAction
{
	/** @exclude */
	protected PDFRemoteGotoAction(long handle)
	{
		// Remote-goto actions are tagged with type code 2.
		super(handle);
		actionType = 2;
	}

	/**
	 * Get destination name.
	 * 
	 * @return Destination name.It would be empty string ("") if no name is returned.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public String getDestName() throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		Integer errorCode = new Integer(0);
		// A non-zero status throws, and a null name becomes "".
		String name = Na_getDestName(this.dataHandle, errorCode);
		if (errorCode != 0)
		{
			throw new PDFException(errorCode);
		}
		if(name == null)
		{
			return "";
		}
		return name;
	}

	/**
	 * Get destination.
	 * 
	 * @return A {@link PDFDestination} object.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public PDFDestination getDestination() throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		PDFDestination dest = new PDFDestination();
		// A non-zero status throws instead of returning an unfilled destination.
		int errorCode = Na_getDestination(this.dataHandle, dest);
		if (errorCode != 0)
		{
			throw new PDFException(errorCode);
		}
		return dest;
	}

	/**
	 * Get file name.
	 * 
	 * @return File name. It would be empty string ("") if no name is returned.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public String getFileName() throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		Integer errorCode = new Integer(0);
		// A non-zero status throws, and a null file name becomes "".
		String name = Na_getFileName(this.dataHandle, errorCode);
		if (errorCode != 0)
		{
			throw new PDFException(errorCode);
		}
		if(name == null)
		{
			return "";
		}
		return name;
	}

	/**
	 * Set destination name.
	 * 
	 * @param destName
	 *            Name of the destination.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public void setDestName(String destName) throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		// Null is refused with -9; an empty name is allowed through.
		if (destName == null)
		{
			throw new PDFException(-9);
		}
		int errorCode = Na_setDestName(this.dataHandle, destName);
		if (errorCode != 0)
		{
			throw new PDFException(errorCode);
		}
	}

	/**
	 * Set destination.
	 * 
	 * @param dest
	 *            {@link PDFDestination} object,it cannot be null.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public void setDestination(PDFDestination dest) throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		// Null is refused; the native status from storing the destination is then checked.
		if (dest == null)
		{
			throw new PDFException(-9);
		}
		int errorCode = Na_setDestination(this.dataHandle, dest);
		if (errorCode != 0)
		{
			throw new PDFException(errorCode);
		}
	}

	/**
	 * Set file name.
	 * 
	 * @param fileName
	 *            File name.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public void setFileName(String fileName) throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		// Null is refused with -9; the native status is then checked.
		if (fileName == null)
		{
			throw new PDFException(-9);
		}
		int errorCode = Na_setFileName(this.dataHandle, fileName);
		if (errorCode != 0)
		{
			throw new PDFException(errorCode);
		}
	}

	/**
	 * Get destination name by native method.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param errorCode
	 *            an Integer holder used to receive the error code.
	 * @return string a string.
	 */
	protected native String Na_getDestName(long handle, Integer errorCode);

	/**
	 * Set destination name by native method.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param destName
	 *            Name of the destination.
	 * @return If the function succeeds, the return value is 0, else return the
	 *         error code. see {@link PDFException#getLastError()}.
	 */
	protected native int Na_setDestName(long handle, String destName);

	/**
	 * Get destination by native method.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param dest
	 *            to set the attribute according the result of native method.
	 * @return If the function succeeds, the return value is 0, else return the
	 *         error code. see {@link PDFException#getLastError()}.
	 */
	protected native int Na_getDestination(long handle, PDFDestination dest);

	/**
	 * Set destination by native method.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param dest
	 *            {@link PDFDestination}.
	 * @return If the function succeeds, the return value is 0, else return the
	 *         error code. see {@link PDFException#getLastError()}.
	 */
	protected native int Na_setDestination(long handle, PDFDestination dest);

	/**
	 * Get file name by native method.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param errorCode
	 *            an Integer holder used to receive the error code.
	 * @return string a string.
	 */
	protected native String Na_getFileName(long handle, Integer errorCode);

	/**
	 * Set file name by native method.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param fileName
	 *            file name.
	 * @return If the function succeeds, the return value is 0, else return the
	 *         error code. see {@link PDFException#getLastError()}.
	 */
	protected native int Na_setFileName(long handle, String fileName);
}
