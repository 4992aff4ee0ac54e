package com.zaltero.gsdk.pdf.action;

import com.zaltero.gsdk.PDFException;

/** This class represents PDFJavascriptAction. */
public class PDFJavascriptAction extends PDFAction
{
	/** @exclude */
	protected PDFJavascriptAction(long handle)
	{
		// JavaScript actions are tagged with type code 6.
		super(handle);
		actionType = 6;
	}

	/**
	 * Get Javascript.
	 * 
	 * @return Script.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public String getJavascript() throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		Integer errorCode = new Integer(0);
		// The errorCode holder is filled in by the native side, and a non-zero value becomes a
		// PDFException.
		String javascript = Na_getJavascript(this.dataHandle, errorCode);
		if (errorCode != 0)
		{
			throw new PDFException(errorCode);
		}
		// A null script from the native side is turned into "", so callers never receive null.
		if(javascript == null)
		{
			return "";
		}
		return javascript;
	}

	/**
	 * Set Javascript.
	 * 
	 * @param script
	 *            Script.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public void setJavascript(String script) throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		// Null is refused, but an empty script is passed through to the native side.
		if (script == null)
		{
			throw new PDFException(-9);
		}
		int errorCode = Na_setJavascript(this.dataHandle, script);
		if (errorCode != 0)
		{
			throw new PDFException(errorCode);
		}
	}

	/**
	 * Get Javascript by native method.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param errorCode
	 *            an Integer holder used to receive the error code.
	 * @return the script, it could be null.
	 */
	protected native String Na_getJavascript(long handle, Integer errorCode);

	/**
	 * Set Javascript by native method.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param script
	 *            script.
	 * @return If the function succeeds, the return value is 0, else return the
	 *         error code. see {@link PDFException#getLastError()}.
	 */
	protected native int Na_setJavascript(long handle, String script);
}
