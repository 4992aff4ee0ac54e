package com.zaltero.gsdk.pdf.action;

import com.zaltero.gsdk.PDFException;

/** This class represents PDFNamedAction. */
public class PDFNamedAction extends PDFAction
{
	/** @exclude */
	protected PDFNamedAction(long handle)
	{
		// Named actions are tagged with type code 8.
		super(handle);
		actionType = 8;
	}

	/**
	 * Get the name.
	 * 
	 * @return Name. It would be empty string ("") if no name is returned.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public String getName() throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		Integer errorCode = new Integer(0);
		// A non-zero status in the holder throws; otherwise a null name is mapped to "", as the
		// documentation promises.
		String name = Na_getName(this.dataHandle, errorCode);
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
	 * Set the name.
	 * 
	 * @param name
	 *            Name.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public void setName(String name) throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		// Null is refused, but an empty name is still sent to the native side.
		if (name == null)
		{
			throw new PDFException(-9);
		}
		int errorCode = Na_setName(this.dataHandle, name);
		if (errorCode != 0)
		{
			throw new PDFException(errorCode);
		}
	}

	/**
	 * Get the name by native method.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param errorCode
	 *            an Integer holder used to receive the error code.
	 * @return string a string.
	 */
	protected native String Na_getName(long handle, Integer errorCode);

	/**
	 * Set the name by native method.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param name
	 *            Name to set.
	 * @return If the function succeeds, the return value is 0, else return the
	 *         error code. see {@link PDFException#getLastError()}.
	 */
	protected native int Na_setName(long handle, String name);
}
