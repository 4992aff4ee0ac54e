package com.zaltero.gsdk.pdf.action;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFAttachment;

/** This class represents PDFLaunchAction. */
public class PDFLaunchAction extends PDFAction
{
	/** @exclude */
	protected PDFLaunchAction(long handle)
	{
		// Launch actions are tagged with type code 5.
		super(handle);
		actionType = 5;
	}

	/**
	 * Get an attachment.
	 * 
	 * @return An {@link PDFAttachment} object, or null if no attachment exists.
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
		// A non-zero status throws; a zero handle left in the holder is treated as having no
		// attachment.
		int status = Na_getAttachment(this.dataHandle, handle);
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
			// A failure while wrapping the handle is passed on to the caller, so null means only
			// that no attachment exists.
			attachment = createAttachment(handle);
		} 
		catch (Exception e)
		{
			if (e instanceof PDFException)
			{
				throw (PDFException) e;
			}
			throw new RuntimeException(e);
		}
		return attachment;
	}

	/**
	 * Get the default path.
	 * 
	 * @return Default path.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public String getDefaultPath() throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		Integer errorCode = new Integer(0);
		// The native side reports its status through the errorCode holder; a non-zero value throws
		// before the path is used.
		String path = Na_getDefaultPath(this.dataHandle, errorCode);
		if (errorCode != 0)
		{
			throw new PDFException(errorCode);
		}
		// A null path becomes "", which is the same convention as the other string getters.
		if(path == null)
		{
			return "";
		}
		return path;
	}

	/**
	 * Get the file name.
	 * 
	 * @return File name.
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
		// The status comes back through the holder, and a null name is turned into "".
		String fileName = Na_getFileName(this.dataHandle, errorCode);
		if (errorCode != 0)
		{
			throw new PDFException(errorCode);
		}
		if(fileName == null)
		{
			return "";
		}
		return fileName;
	}

	/**
	 * Get an operation.
	 * 
	 * @return Operation.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public String getOperation() throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		Integer errorCode = new Integer(0);
		// Same pattern as above: throw on a non-zero status, otherwise return "" in place of null.
		String operation = Na_getOperation(this.dataHandle, errorCode);
		if (errorCode != 0)
		{
			throw new PDFException(errorCode);
		}
		if(operation == null)
		{
			return "";
		}
		return operation;
	}

	/**
	 * Get parameters.
	 * 
	 * @return Parameters.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public String getParameters() throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		Integer errorCode = new Integer(0);
		// Same pattern as above: a non-zero status throws, and a null result becomes "".
		String paramters = Na_getParameters(this.dataHandle, errorCode);
		if (errorCode != 0)
		{
			throw new PDFException(errorCode);
		}
		if(paramters == null)
		{
			return "";
		}
		return paramters;
	}

	/**
	 * Get whether if open in a new window.
	 * 
	 * @return true to open in a new window,false otherwise.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public boolean isNewWindow() throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		Boolean isNewWindow = new Boolean(false);
		// A non-zero status throws before the value is used.
		int errorCode = Na_isNewWindow(this.dataHandle, isNewWindow);
		if (errorCode != 0)
		{
			throw new PDFException(errorCode);
		}
		return isNewWindow.booleanValue();
	}

	/**
	 * Set an attachment.
	 * 
	 * @param attachment
	 *            An {@link PDFAttachment} object.It cannot be
	 *            null.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public void setAttachment(PDFAttachment attachment) throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		// Only null is checked here; unlike the import-data action, a zero-handle attachment is
		// passed on for the native side to reject.
		if (attachment == null)
		{
			throw new PDFException(-9);
		}
		int errorCode = Na_setAttachment(this.dataHandle, attachment
				.getHandle());
		if (errorCode != 0)
		{
			throw new PDFException(errorCode);
		}
	}

	/**
	 * Set the default path.
	 * 
	 * @param path
	 *            Path.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public void setDefaultPath(String path) throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		// Null is refused with -9, while "" is passed on unchanged.
		if (path == null)
		{
			throw new PDFException(-9);
		}
		int errorCode = Na_setDefaultPath(this.dataHandle, path);
		if (errorCode != 0)
		{
			throw new PDFException(errorCode);
		}
	}

	/**
	 * Set the file name.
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
		// Null is refused with -9; any other value is left for the native side to validate.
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
	 * Set whether if open in a new window.
	 * 
	 * @param isNewWindow
	 *            true to open in a new window,false otherwise.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public void setNewWindow(boolean isNewWindow) throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		// A non-zero native status is reported as an exception.
		int errorCode = Na_setNewWindow(this.dataHandle, isNewWindow);
		if (errorCode != 0)
		{
			throw new PDFException(errorCode);
		}
	}

	/**
	 * Set the operation.
	 * 
	 * @param operation
	 *            Operation
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public void setOperation(String operation) throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		// Null is refused with -9.
		if (operation == null)
		{
			throw new PDFException(-9);
		}
		int errorCode = Na_setOperation(this.dataHandle, operation);
		if (errorCode != 0)
		{
			throw new PDFException(errorCode);
		}
	}

	/**
	 * Set the parameters.
	 * 
	 * @param parameters
	 *            Parameters.
	 * @throws PDFException
	 *             Refer to {@link PDFException#getLastError}}.
	 */
	public void setParameters(String parameters) throws PDFException
	{
		if (this.dataHandle == 0)
		{
			throw new PDFException(9999);
		}
		// Null is refused with -9; the native status is then checked.
		if (parameters == null)
		{
			throw new PDFException(-9);
		}
		int errorCode = Na_setParameters(this.dataHandle, parameters);
		if (errorCode != 0)
		{
			throw new PDFException(errorCode);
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
	 * Get the default path from native code.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param errorCode
	 *            an Integer holder used to receive the error code.
	 * @return A string.
	 */
	protected native String Na_getDefaultPath(long handle, Integer errorCode);

	/**
	 * Get the file name from native code.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param errorCode
	 *            an Integer holder used to receive the error code.
	 * @return A string.
	 */
	protected native String Na_getFileName(long handle, Integer errorCode);

	/**
	 * Get the operation.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param errorCode
	 *            an Integer holder used to receive the error code.
	 * @return The operation,a string.
	 */
	protected native String Na_getOperation(long handle, Integer errorCode);

	/**
	 * Get the parameters.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param errorCode
	 *            an Integer holder used to receive the error code.
	 * @return the parameters, a string.
	 */
	protected native String Na_getParameters(long handle, Integer errorCode);

	/**
	 * Get whether if open in a new window.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param isNewWindow
	 *            a Boolean holder used to receive the value.
	 * @return If the function succeeds, the return value is 0, else return the
	 *         error code. see {@link PDFException#getLastError()}.
	 */
	protected native int Na_isNewWindow(long handle, Boolean isNewWindow);

	/**
	 * Set attachment by from the native code.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param attachmentHandle
	 *            The handle of a {@link PDFAttachment} object.
	 * @return If the function succeeds, the return value is 0, else return the
	 *         error code. see {@link PDFException#getLastError()}.
	 */
	protected native int Na_setAttachment(long handle, long attachmentHandle);

	/**
	 * Set the default path by from the native code.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param path
	 *            Default path.
	 * @return If the function succeeds, the return value is 0, else return the
	 *         error code. see {@link PDFException#getLastError()}.
	 */
	protected native int Na_setDefaultPath(long handle, String path);

	/**
	 * Set the file name by from the native code.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param fileName
	 *            File name, cannot be null.
	 * @return If the function succeeds, the return value is 0, else return the
	 *         error code. see {@link PDFException#getLastError()}.
	 */
	protected native int Na_setFileName(long handle, String fileName);

	/**
	 * Set whether new a window.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param isNewWindow
	 *            true to open in new window,false otherwise.
	 * @return If the function succeeds, the return value is 0, else return the
	 *         error code. see {@link PDFException#getLastError()}.
	 */
	protected native int Na_setNewWindow(long handle, boolean isNewWindow);

	/**
	 * Set the operation.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param operation
	 *            Operation to set.
	 * @return If the function succeeds, the return value is 0, else return the
	 *         error code. see {@link PDFException#getLastError()}.
	 */
	protected native int Na_setOperation(long handle, String operation);

	/**
	 * Set parameters.
	 * 
	 * @param handle
	 *            the pointer of PDFUserData.
	 * @param parameters
	 *            Parameters.
	 * @return If the function succeeds, the return value is 0, else return the
	 *         error code. see {@link PDFException#getLastError()}.
	 */
	protected native int Na_setParameters(long handle, String parameters);
}
