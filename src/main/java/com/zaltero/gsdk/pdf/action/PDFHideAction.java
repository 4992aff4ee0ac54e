package com.zaltero.gsdk.pdf.action;

import com.zaltero.gsdk.PDFException;

/** This class represents PDFHideAction. */
public class PDFHideAction extends PDFAction
{
	/** @exclude */
	protected PDFHideAction(long handle)
	{
		// Hide actions are tagged with type code 7.
		super(handle);
		actionType = 7;
	}

	/**
	 * Get the fields(in an array) property.
	 * 
	 * @return An array of full names of fields to hide or unhide,
	 *            or null if no fields to hide or unhide.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public String[] getFields() throws PDFException
	{
		if(this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		
		// The Integer is an out-holder that the native side writes the status into; a non-zero
		// value means the returned array should not be used.
		Integer errorCode = new Integer(0);
		String[] fields = Na_getFields(dataHandle,errorCode);
		// Comparing unboxes the holder, so the native side is expected to leave it non-null.
		if(errorCode != 0)
		{
			throw new PDFException(errorCode);
		}		
		// This may be null when the action names no fields, as the method's documentation states;
		// it is not replaced with an empty array.
		return fields;
	}

	/**
	 * Get whether hide the field.
	 * 
	 * @return true to hide, false to unhide.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public boolean isHide() throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		Boolean isHide = new Boolean(false);
		// A non-zero status code means the read failed and is reported by throwing.
		int errorCode = Na_isHide(this.dataHandle, isHide);
		if (errorCode != 0)
		{
			throw new PDFException(errorCode);
		}
		return isHide.booleanValue();
	}

	/**
	 * Set the fields to hide or unhide.
	 * 
	 * @param fields
	 *            An array of full names of fields to hide or unhide,
	 *            cannot be null or an empty array.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public void setFields(String[] fields) throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		// An empty array is refused as well as null, so the native side always receives at least
		// one name.
		if (fields == null || fields.length <= 0)
		{
			throw new PDFException(-9);
		}
		for (int i = 0; i < fields.length; i++)
		{
			// Blank or whitespace-only names are rejected before anything is sent, so the call
			// either stores the whole array or nothing.
			if(fields[i] == null || fields[i].trim().length() == 0)
			{
				throw new PDFException(-9);
			}
		}
		// The count passed is always the array length, so a caller cannot send a shorter count.
		int errorCode = Na_setFields(this.dataHandle, fields, fields.length);
		if (errorCode != 0)
		{
			throw new PDFException(errorCode);
		}
	}

	/**
	 * Set whether hide the field.
	 * 
	 * @param hide
	 *            true to hide, false to unhide.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public void setHide(boolean hide) throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		// Any native error from setting the flag is reported by throwing.
		int errorCode = Na_setHide(this.dataHandle, hide);
		if (errorCode != 0)
		{
			throw new PDFException(errorCode);
		}
	}

	/**
	 * Get the fields(in an array) property.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param errorCode
	 *            an Integer holder used to receive the error code.
	 * @return An array of full names of fields to hide or unhide.
	 */
	protected native String[] Na_getFields(long handle, Integer errorCode);

	/**
	 * Get whether hide the field.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param isHide
	 *            a Boolean holder used to receive the value.
	 * @return If the function succeeds, the return value is 0, else return the
	 *         error code. see {@link PDFException#getLastError()}.
	 */
	protected native int Na_isHide(long handle, Boolean isHide);

	/**
	 * Set the fields to hide or unhide.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param fields
	 *            An array of full names of fields to hide or unhide.
	 * @param count
	 *            Number of fields.
	 * @return If the function succeeds, the return value is 0, else return the
	 *         error code. see {@link PDFException#getLastError()}.
	 */
	protected native int Na_setFields(long handle, String[] fields, int count);

	/**
	 * Set whether hide the field.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param hide
	 *            true to hide, false to unhide.
	 * @return If the function succeeds, the return value is 0, else return the
	 *         error code. see {@link PDFException#getLastError()}.
	 */
	protected native int Na_setHide(long handle, boolean hide);
}
