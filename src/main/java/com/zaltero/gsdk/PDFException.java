/*
 * Defines the checked exception used across the SDK to report a failed native call as an integer
 * error code. Each native wrapper compares its return value against ERRCODE_SUCCESS and throws a
 * new PDFException carrying that code, which callers read back through getLastError. The named
 * failure codes run from -1 down to -23, and ERRCODE_INVALIDHANDLE is the positive 9999, so it
 * can't collide with them.
 */
package com.zaltero.gsdk;

import android.util.Log;

public class PDFException extends Exception {
	private static final long serialVersionUID = 1L;

	public static final int ERRCODE_SUCCESS = 0;
	public static final int ERRCODE_ERROR = -1;
	public static final int ERRCODE_INVALIDMANAGER = -2;
	public static final int ERRCODE_INVALIDMODULE = -3;
	public static final int ERRCODE_UNRECOVERABLE = -4;
	public static final int ERRCODE_OUTOFMEMORY = -5;
	public static final int ERRCODE_PASSWORD = -6;
	public static final int ERRCODE_FORMAT = -7;
	public static final int ERRCODE_FILE = -8;
	public static final int ERRCODE_PARAM = -9;
	public static final int ERRCODE_INVALIDLICENSE = -10;
	public static final int ERRCODE_HANDLER = -11;
	public static final int ERRCODE_UNKNOWNSECURITYHANDLER = -12;
	public static final int ERRCODE_INVALIDCERTIFICATE = -13;
	public static final int ERRCODE_NOTFOUND = -14;
	public static final int ERRCODE_INVALIDTYPE = -15;
	public static final int ERRCODE_UNSUPPORTED = -16;
	public static final int ERRCODE_NOTPARSED = -17;
	public static final int ERRCODE_UNKNOWNSTATE = -18;
	public static final int ERRCODE_BUFFEROVERFLOW = -19;
	public static final int ERRCODE_CONFLICT = -20;
	public static final int ERRCODE_DATANOTREADY = -21;
	public static final int ERRCODE_MEMORYREBUILT = -22;
	public static final int ERRCODE_UNKNOWNHANDLER = -23;
	
	/**
	 * The invalid handle code.
	 */
	public static final int ERRCODE_INVALIDHANDLE = 9999;
	
	/**
	 * Holds the code passed to the constructor; the ERRCODE_SUCCESS default is always overwritten,
	 * because the only constructor assigns it.
	 */
	private int exception = ERRCODE_SUCCESS;
	
	/**
	 * Construct PDFException with a specified error code.
	 * 
	 * @param errorcode	The error code.
	 */
	public PDFException(int errorcode) {
		exception = errorcode;
		// Every construction writes a warning log entry, even for codes that callers later catch
		// and ignore.
		Log.w("library err code=", String.valueOf(errorcode));
	}
    
	/**
	 * Get error code of last failed operation.  
	 * 
	 * @return	error code. {@link #PDFException(int)} 
	 */
	public int getLastError() {
		return exception;
	}
}
