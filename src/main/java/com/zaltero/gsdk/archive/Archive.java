/*
 * Wraps a native archive object identified by a long handle. create asks the native layer for a
 * new handle and wraps it, getData and loadData move byte arrays in and out of that object, and
 * release frees it. Every instance method first rejects a zero handle with ERRCODE_INVALIDHANDLE,
 * so once release succeeds, any further call on the instance throws.
 */
package com.zaltero.gsdk.archive;

import com.zaltero.gsdk.PDFException;

/**
 * 
 * <p><b>Archive Class</b></p> 
 *
 */

public class Archive {

	protected long mArchiveHandle = 0;

	protected Archive(long handle) {
		mArchiveHandle = handle;
	}
	
	protected static native int Na_create(Long archiveHandle);

	protected native byte[] Na_getData(long archiveHandle, Integer pLength);
	
	protected native int Na_loadData(long archiveHandle, byte[] data);
	protected native int Na_release(long archiveHandle);
	
	/**
	 * <p>Create <code>Archive</code> Object</p> 
	 */	
	public static Archive create() throws PDFException {
		// Boxed out-parameter: the handle read back from it after Na_create is unboxed to build
		// the Archive.
		Long nArchiveHandle = new Long(0);
		int nRet = Na_create(nArchiveHandle);
		if (nRet != PDFException.ERRCODE_SUCCESS)
			throw new PDFException(nRet);
		
		return new Archive(nArchiveHandle);
	}
	
	/**
	 * <p>Get data.</p>
	 * @return data
	 * @throws {@link PDFException}
	 */	
	public byte[] getData() throws PDFException{
		if (mArchiveHandle == 0)
			throw new PDFException(PDFException.ERRCODE_INVALIDHANDLE);
		
		Integer nlength = new Integer(0);
		byte[] data = Na_getData(mArchiveHandle, nlength);
		// The value left in this Integer is treated as a status: any nonzero value becomes the
		// thrown error code.
		if (nlength != PDFException.ERRCODE_SUCCESS)
			throw new PDFException(nlength);
		
		return data;
	}
	
	public long getHandle(){
		return mArchiveHandle;
	}

	/**
	 * <p>Load <code>data</code>.</p>
	 * @param data
	 * @throws {@link PDFException}
	 */	
	public void loadData(byte[] data) throws PDFException {
		if (mArchiveHandle == 0)
			throw new PDFException(PDFException.ERRCODE_INVALIDHANDLE);

		// Null or zero-length input is refused before it reaches native code.
		if (data == null || data.length == 0)
			throw new PDFException(PDFException.ERRCODE_PARAM);

		int nRet = Na_loadData(mArchiveHandle, data);
		if (nRet != PDFException.ERRCODE_SUCCESS)
			throw new PDFException(nRet);
	}
	
	/**
	 * <p>Release.</p>
	 * @throws {@link PDFException}
	 */	
	public void release() throws PDFException{
		if (mArchiveHandle == 0)
			throw new PDFException(PDFException.ERRCODE_INVALIDHANDLE);
		
		int nRet = Na_release(mArchiveHandle);
		
		if (nRet != PDFException.ERRCODE_SUCCESS)
			throw new PDFException(nRet);
		
		// Cleared only after a successful native release, so a failed release keeps the handle and
		// can be retried.
		mArchiveHandle = 0;
	}
}
