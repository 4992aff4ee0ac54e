package com.zaltero.gsdk.pdf.action;

import com.zaltero.gsdk.PDFException;

/** This class represents PDFResetFormAction. */
public class PDFResetFormAction extends PDFAction
{
	/** @exclude */
	protected PDFResetFormAction(long handle)
	{
		// Reset-form actions are tagged with type code 10.
		super(handle);
		actionType = 10;
	}

	/**
	 * Get Fields to Be Exclude or Included
	 * 
	 * @return Fields.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public String[] getFields() throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		
		Integer errorCode = new Integer(0);
		// The errorCode holder carries the native status; the returned array may be null and is
		// passed back as it is.
		String[] fields = Na_getFields(dataHandle,errorCode);
		if(errorCode != 0)
		{
			throw new PDFException(errorCode);
		}		
		return fields;
	}

	/**
	 * Get flags.
	 * 
	 * @return Flags.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public int getFlags() throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		// The holder starts at -1; a failure status from the native side is raised as an exception.
		Integer flags = new Integer(-1);
		int errorCode = Na_getFlags(this.dataHandle, flags);
		if (errorCode != 0)
		{
			throw new PDFException(errorCode);
		}
		return flags.intValue();
	}

	/**
	 * Set fields to Be Exclude or Included
	 * 
	 * @param fields
	 *            An array of full names of fields to exclude or include.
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
		// Null and empty arrays are both refused.
		if (fields == null || fields.length == 0)
		{
			throw new PDFException(-9);
		}
		for (int i = 0; i < fields.length; i++)
		{
			// Every name must be non-blank, so one bad entry rejects the whole call before any
			// native change.
			if(fields[i] == null || fields[i].trim().length() == 0)
			{
				throw new PDFException(-9);
			}
		}
		int errorCode = Na_setFields(dataHandle, fields, fields.length);
		if (errorCode != 0)
		{
			throw new PDFException(errorCode);
		}
	}

	/**
	 * Set flags.
	 * 
	 * @param flags
	 *            Flags to set.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public void setFlags(int flags) throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		// Any failure status from the native side is raised as an exception.
		int errorCode = Na_setFlags(this.dataHandle, flags);
		if (errorCode != 0)
		{
			throw new PDFException(errorCode);
		}
	}

	/**
	 * @exclude
	 */
	protected native String[] Na_getFields(long handle, Integer errorCode);

	/**
	 * @exclude
	 */
	protected native int Na_getFlags(long handle, Integer flags);

	/**
	 * @exclude
	 */
	protected native int Na_setFields(long handle, String[] fields, int count);

	/**
	 * @exclude
	 */
	protected native int Na_setFlags(long handle, int flags);
}
