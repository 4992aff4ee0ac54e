package com.zaltero.gsdk.utils;

import com.zaltero.gsdk.PDFException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileHandler{

	public static final int FILEMODE_WRITE = 0;
	public static final int FILEMODE_READONLY = 1;
	public static final int FILEMODE_TRUNCATE = 2;
	
	/**
	 * Shared by every instance because it is static; release on any handler clears it for all.
	 */
	private static byte[] skipBuffer = null;
	private static final int SKIP_BUFFER_SIZE = 4 * 1024;
	/**
	 * Static and never assigned in this class, so readBuffer and release depend on it being set
	 * elsewhere.
	 */
	private static BufferedInputStream randomStream = null;
	private static final int DEFAULT_BUFFER_SIZE = 4096;
	private static final int EOF = -1;
	protected long handle = 0;
	private int fileMode = FILEMODE_READONLY;

	private long jniFileHandle = 0;
	
	protected FileHandler(long inFileHandle)
	{
		handle = inFileHandle;
	}
	
	private FileHandler(long inFileHandle,long jniFileHandle){
		this.handle = inFileHandle;
		this.jniFileHandle = jniFileHandle;
	}
	protected static native int Na_createFromFileName(String filePath,int fileMode,Long retFileHandle);
	/**
	 * Create Zaltero Handler by given file path.<br>
	 * @param filePath the path of a file string.
	 * @param fileMode the mode of file, see FILEMODE_WRITE, FILEMODE_READONLY, FILEMODE_TRUNCATE.
	 * @return the instance of FileHandler Class.
	 * @exception PDFException
	 *            if a parameter is wrong or the native call fails.
	 */
	public static FileHandler create(String filePath,int fileMode)
	{
		try {
			// Blank paths, such as ones of only spaces, are rejected, and the mode must be one of
			// the three constants.
			if(null == filePath || filePath.trim().length() == 0 || fileMode < FILEMODE_WRITE ||
					fileMode > FILEMODE_TRUNCATE){
				throw new PDFException(-9);
			}
			Long retFileHandleLong = new Long(0);
			int errCode = Na_createFromFileName(filePath,fileMode,retFileHandleLong);
			if(errCode != 0){
				throw new PDFException(errCode);
			}
			FileHandler retHandler = new FileHandler(retFileHandleLong.longValue());
			retHandler.fileMode = fileMode;
			return retHandler;
		} catch (Throwable throwable) {
			// Checked PDFExceptions escape this method undeclared through rethrow.
			throw rethrow(throwable);
		}
	}
	
	protected static native int Na_createFromStream(byte[] dataStream,int mode,
			Long retHandleOfStream, Long retHandle);
	protected static native int Na_createFromMemory(byte[] buffer,int fileMode,
			Long retHandle,Long retHandle1);
	/**
	 * Create Zaltero Handler by given byte array.<br>
	 * @param buffer the data of an array of bytes.
	 * @param fileMode the mode of file, FILEMODE_READONLY or FILEMODE_TRUNCATE.
	 * @return the instance of FileHandler Class.
	 * @exception PDFException
	 *            if a parameter is wrong or the native call fails.
	 */
	public static FileHandler create(byte[] buffer,int fileMode)
			throws PDFException
	{
		// Memory handlers accept only read-only or truncate mode; write mode is rejected, unlike
		// the file path version.
		if(null == buffer || buffer.length < 1 || 
				(fileMode != FILEMODE_READONLY && fileMode != FILEMODE_TRUNCATE)){
			throw new PDFException(-9);
		}
		Long retFileHandleLong = new Long(0);
		// The second output Long is discarded, so jniFileHandle stays zero for memory handlers.
		int errCode = Na_createFromMemory(buffer,fileMode,retFileHandleLong,
				new Long(0));
		if(errCode != 0){
			throw new PDFException(errCode);
		}
		FileHandler retHandler = new FileHandler(retFileHandleLong.longValue());
		retHandler.fileMode = fileMode;
		return retHandler;
	}
	private int getFileMode(){
		return fileMode;
	}
	
	private static byte[] readBuffer(int markSize,int buffOffset,int buffSize){
		// The mark limit covers the skipped offset plus one, so reset still works after skipping;
		// bytes read past it may invalidate the mark.
		randomStream.mark(markSize + 1);
		byte[] byteBuffer = new byte[buffSize];
		int readCount = 0;
		int readRet = 0;
		try {
			skip(randomStream,buffOffset);
			// Reads loop because one read may return fewer bytes than asked; at end of stream the
			// rest of the buffer stays zero.
			while (readCount < buffSize) {
				readRet = randomStream.read(byteBuffer, readCount, buffSize
						- readCount);
				if (readRet < 0) {
					break;
				}
				readCount += readRet;
			}
			// Without mark support the position cannot be restored, so null is returned even
			// though data was consumed.
			if (!randomStream.markSupported()) {
				return null;
			}
			randomStream.reset();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return byteBuffer;
	}
	
	/**
	 * Skips by reading into a scratch buffer of at most 4096 bytes per call; for example n = 10000
	 * takes three reads of 4096, 4096 and 1808. Returns the count actually skipped, smaller at end
	 * of stream, or -1 for a negative n.
	 */
	private static long skip(InputStream inStream,long n) throws IOException {
		if (n < 0) {
			return EOF;
		}
		if (n == 0) {
			return 0;
		}
		if (null == skipBuffer) {
			skipBuffer = new byte[SKIP_BUFFER_SIZE];
		}
		long remaining = n;
		while (remaining > 0) {
			long nr = inStream.read(skipBuffer, 0, (int) Math.min(remaining,
					SKIP_BUFFER_SIZE));
			if (nr < 0) {
				break;
			}
			remaining -= nr;
		}
		return n - remaining;
	}
	protected native int Na_release(long fileHandle, long fileHandleOfStream);
	/**
	 * File handler handle.<br>
	 * @return the instance of file handler handle.
	 */
	public  long getHandle()
	{
		return handle;
	}
	protected static native int Na_getSize(long inFileHandle,Integer retSize);
	/**
	 * get the size of file.<br>
	 * @return the size of file.
	 * @exception PDFException
	 *            if the handle is invalid or the native call fails.
	 */
	public int getSize() throws PDFException{
		if(this.handle == 0){
			throw new PDFException(9999);
		}
		int retSize = 0;
		// Passed to native code as the output holder for the size; the name does not mean a
		// handle.
		Integer retHandle = new Integer(retSize);
		int errCode = Na_getSize(this.handle,retHandle);
		if(errCode != 0){
			throw new PDFException(errCode);
		}
		return retHandle.intValue();
	}
	
	protected static native byte[] Na_read(long fileHandle,int start,int size,Integer errCode);
	/**
	 * Read data from File Handler by given start index and size.<br>
	 * @param startIndex the offset index of file data.
	 * @param size the size to read.
	 * @return the byte stream read out.
	 * @exception PDFException
	 *            if the handle is invalid, a parameter is wrong or the native call fails.
	 */
	public byte[] read(int startIndex,int size) throws PDFException{
		if(0 == this.handle){
			throw new PDFException(9999);
		}
		if(startIndex < 0 || size <= 0){
			throw new PDFException(-9);
		}
		byte[] retStream = null;
		// The native call reports its error code through this Integer, while the data is the
		// return value.
		Integer errCode = new Integer(0);
		retStream = Na_read(this.handle,startIndex,size,errCode);
		if(errCode.intValue() != 0){
			throw new PDFException(errCode);
		}
		return retStream;
	}
	/**
	 * Release file handler.<br>
	 * @exception PDFException
	 *            if the handle is invalid or the native call fails.
	 */
	public void release()
	{
		try {
			if(0 == handle){
				throw new PDFException(9999);
			}
			// Shared static state is cleared before the native release, so it is gone even if that
			// release fails.
			if (skipBuffer != null) {
				skipBuffer = null;
			}
			try {
				if (randomStream != null) {
					randomStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			int errCode = Na_release(this.handle,this.jniFileHandle);
			if(0 != errCode){
				throw new PDFException(errCode);
			}
			// Handles are zeroed only after success; a second release throws 9999.
			handle = 0;
			jniFileHandle = 0;
			return;
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}
	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T
	{
		throw (T)throwable;
	}
}
