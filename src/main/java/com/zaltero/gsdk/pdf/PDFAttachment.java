package com.zaltero.gsdk.pdf;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.utils.DateTime;
import com.zaltero.gsdk.utils.FileHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A file attached in an associated PDF file
 *
 */
public class PDFAttachment {
	/**
	 * Private so instances come only from create() or, through reflection, from PDFAttachments.
	 */
	private PDFAttachment(long handle){
		mAttachmentHandle = handle;
	}
	
	/** Create a PDF attachment in a PDF file.	*/
	public static PDFAttachment create(PDFDocument document) throws PDFException{
		if(document == null || document.getHandle() == 0){
			throw new PDFException(-9);
		}
		
		Long handle = new Long(0);
		int nRet = Na_create(document.getHandle(), handle);
		if(nRet != 0){
			throw new PDFException(nRet);
		}
		
		return new PDFAttachment(handle);
	}
	
	/**
	 * This property represents the 16-byte(128-bit) MD5 checksum, in an array of unsigned byte values, of file's uncompressed data.
	 * @return	The checksum bytes as unsigned values.
	 */
	public int[] getCheckSum() throws PDFException{
		if(mAttachmentHandle == 0){
			throw new PDFException(9999);
		}
		
		Integer error = new Integer(0);
		byte[] checkSum = Na_getCheckSum(mAttachmentHandle, error);
		if (error.intValue() != 0) {
			// Any nonzero status throws before checkSum is read, so the conversion below runs only
			// on success.
			throw new PDFException(error);
		}
		
		 int[] checksum2 = new int[checkSum.length];
		 
		 for(int i = 0; i < checkSum.length; i++){
		    // Java bytes are signed; masking with 0xff maps e.g. -1 to 255 so each entry is in
		    // 0..255.
		    if(checkSum[i] < 0){
		       	checksum2[i] = (int)checkSum[i]&0xff;
		    }else{
		    	checksum2[i] = (int)checkSum[i];
		    }
		 }
		 
		return checksum2;
	}
	
	/**
	 * Represents the PDF attachment creation date. 
	 */
	public DateTime getCreationDateTime() throws PDFException{
		if(mAttachmentHandle == 0){
			throw new PDFException(9999);
		}
		
		DateTime dateTime = new DateTime();
		int nRet = Na_getCreationDateTime(mAttachmentHandle, dateTime);
		if(nRet != 0){
			throw new PDFException(nRet);
		}
		
		return dateTime;
	}
	
	/**
	 * Represents the description of the PDF attachment.
	 */
	public String getDescription() throws PDFException{
		if(mAttachmentHandle == 0){
			throw new PDFException(9999);
		}
		
		Integer error = new Integer(0);
		String description = Na_getDescription(mAttachmentHandle, error);
		if(error.intValue()!= 0 ){
			throw new PDFException(error);
		}
		
		return description;
	}
	
	/**
	 * Represents the file name of the PDF attachment.
	 */
	public String getFileName() throws PDFException{
		if(mAttachmentHandle == 0){
			throw new PDFException(9999);
		}
		
		Integer error = new Integer(0);
		String fileName = Na_getFileName(mAttachmentHandle, error);
		if(error.intValue()!= 0 ){
			throw new PDFException(error);
		}

        return fileName;
	}
	
	/**
	 * Get current handle of pdf PDFAttachment.
	 */
	public long getHandle(){
		return mAttachmentHandle;
	}
	
	/**
	 * The PDF attachment modified date.
	 */
	public DateTime getModifiedDateTime() throws PDFException{
		if(mAttachmentHandle == 0){
			throw new PDFException(9999);
		}
		
		DateTime dateTime = new DateTime();
		int nRet = Na_getModifiedDateTime(mAttachmentHandle, dateTime);
		if(nRet != 0){
			throw new PDFException(nRet);
		}
		
		return dateTime;
	}
	
	/**
	 * Represents the uncompressed size, in bytes, of the file's data.
	 * */
	public long getSize() throws PDFException{
		if(mAttachmentHandle == 0){
			throw new PDFException(9999);
		}
		
		// Native code writes the size into this box; the unboxed value is returned only on status
		// 0.
		Long size = new Long(0);
		int nRet = Na_getSize(mAttachmentHandle, size);
		if(nRet != 0){
			throw new PDFException(nRet);
		}
		
		return size;
	}
	
	/**
	 * Determine if current PDF attachment is embedded.
	 * @return	True if the PDF attachment is embedded; otherwise false.
	 */
	public boolean isEmbedded() throws  PDFException{
		if(mAttachmentHandle == 0){
			throw new PDFException(9999);
		}
		
		Boolean embedded = new Boolean(false);
		int nRet = Na_isEmbedded(mAttachmentHandle, embedded);
		if(nRet != 0){
			throw new PDFException(nRet);
		}	
		return embedded;
	}
	
	/**
	 * Release current PDF attachment. 
	 */
	public void release() throws PDFException{
		if(mAttachmentHandle == 0){
			throw new PDFException(9999);
		}
		
		int nRet = Na_release(mAttachmentHandle);
		if(nRet != 0){
			throw new PDFException(nRet);
		}
		// A second release() then throws 9999 rather than freeing the native object twice.
		mAttachmentHandle = 0;
	}
	
	/**
	 * 
	 * This property represents the 16-byte(128-bit) MD5 checksum, in an array of unsigned byte values, of file's uncompressed data.
	 * @param md5	The checksum values to set.
	 */
	public void setCheckSum(int[] md5) throws PDFException{
		if(mAttachmentHandle == 0){
			throw new PDFException(9999);
		}

		// Only null or empty arrays are rejected; the length is not checked against 16.
		if(md5 == null || md5.length <= 0){
			throw new PDFException(-9);
		}

		//not check the md5 is weather a 128-bit check sum
		
		byte[] checkSum = new byte[md5.length];
		for(int i = 0; i < checkSum.length; i++){
		    	// The cast keeps the low 8 bits, so 255 becomes byte -1 and values above 255 wrap,
		    	// e.g. 256 becomes 0.
		    	checkSum[i] = (byte) md5[i];
		}
		
		int nRet = Na_setCheckSum(mAttachmentHandle, checkSum);
		if(nRet != 0){
			throw new PDFException(nRet);
		}
	}
	
	/**
	 * PDF attachment creation date.
	 * @param dateTime	The creation date to set.
	 */
	public void setCreationDateTime(DateTime dateTime) throws PDFException{
		if(mAttachmentHandle == 0){
			throw new PDFException(9999);
		}
		
		if(dateTime == null){
			throw new PDFException(-9);
		}
		
		int nRet = Na_setCreationDateTime(mAttachmentHandle, dateTime);
		if(nRet != 0){
			throw new PDFException(nRet);
		}
	}
	
	/**
	 * 
	 * @param description The description of the PDF attachment to set.
	 */
	public void setDescription(String description) throws PDFException{
		if(mAttachmentHandle == 0){
			throw new PDFException(9999);
		}
		
		// A blank or whitespace-only description is rejected; there is no way to clear it through
		// this method.
		if(description == null || description.trim().length() == 0 ){
			throw new PDFException(-9);
		}
		
		int nRet = Na_setDescription(mAttachmentHandle, description);
		if(nRet != 0){
			throw new PDFException(nRet);
		}
	}
	
	/**
	 * Set a file object as the file data of current PDF attachment.
	 */
	public void setFile(FileHandler file) throws PDFException{
		if(mAttachmentHandle == 0){
			throw new PDFException(9999);
		}
		
		if(file == null || file.getHandle() == 0){
			throw new PDFException(-9);
		}
		
		int nRet = Na_setFile(mAttachmentHandle, file.getHandle());
		if(nRet != 0){
			throw new PDFException(nRet);
		}
	}
	
	/**
	 * Set file name of current PDF attachment.
	 * @param name	A string specifying the name of the PDF attachment.
	 * @param isFile	Flag passed to the native layer together with the name.
	 */
	public void setFileName(String name, boolean isFile) throws PDFException{
		if(mAttachmentHandle == 0){
			throw new PDFException(9999);
		}
		
		if(name == null || name.trim().length() == 0){
			throw new PDFException(-9);
		}
		
		int nRet = Na_setFileName(mAttachmentHandle, name, isFile);
		if(nRet != 0){
			throw new PDFException(nRet);
		}
	}
	
	/** Set the PDF attachment modified date.
	 * @param dateTime	The modified date time to set.*/
	public void setModifiedDateTime(DateTime dateTime) throws PDFException{
		if(mAttachmentHandle == 0){
			throw new PDFException(9999);
		}
		
		if(dateTime == null){
			throw new PDFException(-9);
		}
		
		int nRet = Na_setModifiedDateTime(mAttachmentHandle, dateTime);
		if(nRet != 0){
			throw new PDFException(nRet);
		}
	}

	/**
	 * Write current attachment to a file object. Current PDF File attachment data stream will be written to file out.
	 * @param  file	The file to write to.
	 */
	public void writeToFile(FileHandler file) throws PDFException{
		if(mAttachmentHandle == 0){
			throw new PDFException(9999);
		}
		
		if(file == null || file.getHandle() == 0 ){
			throw new PDFException(-9);
		}
		
		// Defaults to 1 so a failed reflection lookup is treated as read-only and the write is
		// refused.
		int nFileMode = 1;
		try {
			// Reads the file mode through reflection; any exception is printed and the default
			// stays.
			Method method = FileHandler.class.getDeclaredMethod("getFileMode");
			method.setAccessible(true);
			
			try {
				nFileMode = (Integer) method.invoke(file);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			method.setAccessible(false);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		// Mode 1 is the read-only mode accepted by FontManager.createFromFile, so it is refused
		// here with -9.
		if(nFileMode == 1){
			//read only file can not write to it;
			throw new PDFException(-9);
		}
		
		int nRet = Na_writeToFile(mAttachmentHandle, file.getHandle());
		if(nRet != 0){
			throw new PDFException(nRet);
		}
	}
	
	//JAVA functions
	protected native int Na_getCreationDateTime(long handle, DateTime output);

	protected native int Na_getModifiedDateTime(long handle, DateTime output);

	protected native String Na_getDescription(long handle, Integer error);

	protected native String Na_getFileName(long handle, Integer error);

	protected native byte[] Na_getCheckSum(long handle, Integer error);

	protected native int Na_getSize(long handle, Long size);

	protected native int Na_isEmbedded(long handle, Boolean output);

	protected native int Na_release(long handle);

	protected native int Na_setFileName(long handle, String name, boolean isFile);
	
	protected native int Na_setDescription(long handle,	String description);

	protected native int Na_setCheckSum(long handle, byte[] md5);

	protected native int Na_setCreationDateTime(long handle, DateTime dateTime);

	protected native int Na_setModifiedDateTime(long handle, DateTime dateTime);

	protected native int Na_setFile(long handle, long fileHandle);

	protected native int Na_writeToFile(long handle, long fileHandle);
	
	protected native static int Na_create(long document, Long handle);
	
	//private member var,
	private long mAttachmentHandle = 0;
}
