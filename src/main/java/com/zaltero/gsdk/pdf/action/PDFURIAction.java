package com.zaltero.gsdk.pdf.action;

import com.zaltero.gsdk.PDFException;

/** This class represents PDFURIAction. */
public class PDFURIAction extends PDFAction
{
	/** @exclude */
	protected PDFURIAction(long handle)
	{
		// URI actions are tagged with type code 4.
		super(handle);
		actionType = 4;
	}

	/**
	 * Get URL.
	 * 
	 * @return url.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public String getURL() throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		Integer errorCode = new Integer(0);
		// A non-zero status in the holder throws, and a null URL becomes "".
		String url = Na_getURL(this.dataHandle, errorCode);
		if (errorCode != 0)
		{
			throw new PDFException(errorCode);
		}
		if(url == null)
		{
			return "";
		}
		return url;
	}

	/**
	 * Get a boolean value indicating whether to track the mouse position
	 * 
	 * @return true to track the mouse position, false otherwise.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public boolean isMapMousePos() throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		Boolean bMapMousePos = new Boolean(false);
		// A non-zero status throws.
		int errorCode = Na_isMapPosition(this.dataHandle, bMapMousePos);
		if (errorCode != 0)
		{
			throw new PDFException(errorCode);
		}
		return bMapMousePos.booleanValue();
	}

	/**
	 * Set a boolean value indicating whether to track the mouse position.
	 * 
	 * @param bMapMousePos
	 *            true to track the mouse position, false otherwise.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public void setMapMousePos(boolean bMapMousePos) throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		// A non-zero native status throws.
		int errorCode = Na_setMapPosition(this.dataHandle, bMapMousePos);
		if (errorCode != 0)
		{
			throw new PDFException(errorCode);
		}
	}

	/**
	 * Set URL.
	 * 
	 * @param url
	 *            Url.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public void setURL(String url) throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		// Null is refused with -9; an empty URL is passed on unchanged.
		if (url == null)
		{
			throw new PDFException(-9);
		}
		int errorCode = Na_setURL(this.dataHandle, url);
		if (errorCode != 0)
		{
			throw new PDFException(errorCode);
		}
	}

	/**
	 * Get URL by native method.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param errorCode
	 *            an Integer holder used to receive the error code.
	 * @return the url, it could be null.
	 */
	protected native String Na_getURL(long handle, Integer errorCode);

	/**
	 * Get a boolean value indicating whether to track the mouse position by
	 * native method.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param bMapMousePos
	 *            a Boolean holder used to receive the value.
	 * @return If the function succeeds, the return value is 0, else return the
	 *         error code. see {@link PDFException#getLastError()}.
	 */
	protected native int Na_isMapPosition(long handle, Boolean bMapMousePos);

	/**
	 * Set a boolean value indicating whether to track the mouse position by
	 * native method.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param bMapMousePos
	 *            true to track the mouse position, false otherwise.
	 * @return If the function succeeds, the return value is 0, else return the
	 *         error code. see {@link PDFException#getLastError()}.
	 */
	protected native int Na_setMapPosition(long handle, boolean bMapMousePos);

	/**
	 * Set URL by native method.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param url
	 *            url to set.
	 * @return If the function succeeds, the return value is 0, else return the
	 *         error code. see {@link PDFException#getLastError()}.
	 */
	protected native int Na_setURL(long handle, String url);

}
