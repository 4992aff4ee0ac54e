package com.zaltero.gsdk.pdf.action;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFAttachment;

/**
 * This class represents PDFSubmitFormAction.
 * In submit-form actions, a flag value is used to determine such things as:
 *  - Whether fields with no values should be included in the submission. 
 *  - Whether the submission uses the HTTP GET or POST method. 
 *  - Whether the submitted data is in FDF or HTML format. 
 *  - Whether to use the standard URL-encoded form data format (that is, name-value pairs separated by &) for the submission. 
 */
public class PDFSubmitFormAction extends PDFAction
{
	/** The submit-forms flag is to Include/Exclude. */
	public final static long FLAGS_INCLUDE = 0x0000000001;
	
	/** The submit-forms flag is to Include/Exclude NoValue fields. */
	public final static long FLAGS_INCLUDENOVALUEFIELDS = 0x0000000002;
	
	/** The submit-forms flag is to format to export. */
	public final static long FLAGS_EXPORTFORMAT = 0x0000000004;
	
	/** The submit-forms flag is to use Get Method. */
	public final static long FLAGS_GETMETHOD = 0x0000000008;
	
	/** The submit-forms flag is to submit coordinates. */
	public final static long FLAGS_SUBMITCOORDINATES = 0x0000000010;
	
	/** The submit-forms flag is to use XFDF format. */
	public final static long FLAGS_XFDF = 0x0000000020;
	
	/** The submit-forms flag is to include append saves. */
	public final static long FLAGS_INCLUDEAPPENDSAVES = 0x0000000040;
	
	/** The submit-forms flag is to include annotations. */
	public final static long FLAGS_INCLUDEANNOTATIONS = 0x0000000080;
	
	/** The submit-forms flag is to use PDF format. */
	public final static long FLAGS_SUBMITPDF = 0x0000000100;
	
	/** The submit-forms flag is to use canonical format. */
	public final static long FLAGS_CANONICALFORMAT = 0x0000000200;
	
	/** The submit-forms flag is to exclude nonuser annotations. */
	public final static long FLAGS_EXCLNONUSERANNOTS = 0x0000000400;
	
	/** The submit-forms flag is to exclude Fkey. */
	public final static long FLAGS_EXCLFKEY = 0x0000000800;
	
	/** The submit-forms flag is to embed form. */
	public final static long FLAGS_EMBEDFORM = 0x0000002000;

	/** @exclude */
	protected PDFSubmitFormAction(long handle)
	{
		// Submit-form actions are tagged with type code 9.
		super(handle);
		actionType = 9;
	}

	/**
	 * Get an attachment.
	 * 
	 * @return A {@link PDFAttachment} object, or null if no
	 *            attachment exists.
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
		// A non-zero status throws; a zero handle means no attachment and null is returned.
		int status = Na_getAttachmentHandle(this.dataHandle, handle);
		if (status != 0)
		{
			throw new PDFException(status);
		}
		if (handle == 0)
		{
			return null;
		}		
		PDFAttachment attachment = null;
		try
		{
			// Wrapping errors are printed and passed on to the caller.
			attachment = createAttachment(handle);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			if (e instanceof PDFException)
			{
				throw (PDFException) e;
			}
			throw new RuntimeException(e);
		}
		return attachment;
	}

	/**
	 * Get Fields to Be Exclude or Included.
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
		// A non-zero status in the holder throws; the array itself may be null.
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
	 * @return Flags. The length of flags is 4 bytes (int), and each bit of flags has different means, refer to flags in {@link PDFSubmitFormAction}.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public long getFlags() throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		Integer flags = new Integer(-1);
		// The holder starts at -1, so if the native side does not write it the result is -1L,
		// which has every bit set. The value is sign-extended: an int of -1 becomes the long
		// 0xFFFFFFFFFFFFFFFF, so test it against the FLAGS_ constants with a bitwise AND.
		int ret = Na_getFlags(this.dataHandle, flags);
		if (ret != 0)
		{
			throw new PDFException(ret);
		}
		return flags.longValue();
	}

	/**
	 * Set an attachment.
	 * 
	 * @param attachment
	 *            An {@link PDFAttachment} object.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public void setAttachment(PDFAttachment attachment) throws PDFException
	{
		if(this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		// Only null is checked here; the attachment object itself is passed to the native side,
		// not its handle, and a non-zero returned status throws.
		if(attachment == null)
		{
			throw new PDFException(-9);
		}
		int ret = Na_setAttachmentHandle(this.dataHandle, attachment);
		if (ret != 0)
		{
			throw new PDFException(ret);
		}
	}

	/**
	 * Set fields to Be Exclude or Included.
	 * 
	 * @param fields
	 *            An array of full names of fields to exclude or include.
	 *            Cannot be null or an empty array.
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
			// Blank names are refused, so nothing is stored unless every entry is valid.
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
	 *            Flags to set. The length of flags is 4 bytes (int), and each bit of flags has different means, refer to flags in {@link PDFSubmitFormAction}.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public void setFlags(int flags) throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		// Only the low 32 bits of the long FLAGS_ constants fit in this int parameter; for
		// example, FLAGS_GETMETHOD | FLAGS_XFDF = 0x28 must be cast to int. A non-zero native
		// status throws.
		int ret = Na_setFlags(this.dataHandle, flags);
		if (ret != 0)
		{
			throw new PDFException(ret);
		}
	}

	/**
	 * @exclude
	 */
	protected native int Na_getAttachmentHandle(long handle,
			Long attachmentHandle);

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
	protected native int Na_setAttachmentHandle(long handle, PDFAttachment attachmnet);

	/**
	 * @exclude
	 */
	protected native int Na_setFields(long handle, String[] fields, int count);

	/**
	 * @exclude
	 */
	protected native int Na_setFlags(long handle, int flags);
}
