package com.zaltero.gsdk.image;

import android.graphics.Bitmap;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.utils.FileHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This is a class of handling image file using BMP, GIF,
 * JPEG, JPX, PNG, TIFF format encoding and decoding operations.
 *
 */
public class ImageFile {

	protected long handle = 0;

	protected ImageFile(long handle) {
		this.handle = handle;
	}

	protected static native int Na_create(long pFile, int datType, int nFrames,
                                          Long imageFileHandle);

	protected native int Na_addFrame(long imageFileHandle, Bitmap dib);

	protected native int Na_release(long imageFileHandle);

	protected native int Na_setDPI(long imageFileHandle, int[] dpi);

	/**
	 * Create an instance of image file object for a specified file.
	 * 
	 * @param targetFile The target image's file handle must have read and write access ahead.
	 * @param datType the type of the image file to be created, which is one of image types: 
	 *                {@link Image#TYPE_BMP}.
	 *                {@link Image#TYPE_GIF}.
	 *                {@link Image#TYPE_JPG}.
	 *                {@link Image#TYPE_JPX}.
	 *                {@link Image#TYPE_PNG}.
	 *                {@link Image#TYPE_TIF}.
	 * @param nFrames the number of the frames in this file. Not the same with actual frame count.
	 * @return the instance to the image encoder to add real frames.
	 * @throws  {@link PDFException}
	 */
	public static ImageFile create(FileHandler targetFile, int datType,
			int nFrames) throws PDFException {
		// The type must be in 1..6, the range of the Image.TYPE_* constants, and at least one
		// frame is required.
		if (targetFile == null || targetFile.getHandle() == 0 || nFrames < 1
				|| datType > 6 || datType < 1)
			throw new PDFException(PDFException.ERRCODE_PARAM);

		// Only TIFF may hold more than one frame. GIF is always rejected as unsupported, even with
		// a single frame.
		if ((datType != Image.TYPE_TIF && nFrames != 1) || Image.TYPE_GIF == datType)
			throw new PDFException(PDFException.ERRCODE_UNSUPPORTED);

		// Defaults to 1 so that a failed reflective lookup of the mode ends in rejection below.
		int nMode = 1;
		
	    Method method;
		try {
			method = FileHandler.class.getDeclaredMethod("getFileMode");
			method.setAccessible(true); 
			try {
				nMode = (Integer)method.invoke(targetFile);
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
		
		// Mode 1 is the mode Image.load requires for reading. Here it is refused, because the
		// target file must be writable.
		if(nMode == 1){
			throw new PDFException(PDFException.ERRCODE_PARAM);
		}
		
		Long handle = new Long(0);

		// The requested frame count is passed to native code, but frames are added one at a time
		// later through addFrame.
		int ret = Na_create(targetFile.getHandle(), datType, nFrames, handle);
		if (ret != PDFException.ERRCODE_SUCCESS)
			throw new PDFException(ret);

		return new ImageFile(handle);
	}

	/**
	 * Add a frame to the image file with a resource of Android image object.
	 * 
	 * @param source the Android bitmap holding the frame's pixels
	 * @throws  {@link PDFException}
	 */
	public void addFrame(Bitmap source) throws PDFException {
		if (handle == 0)
			throw new PDFException(PDFException.ERRCODE_INVALIDHANDLE);

		if (source == null)
			throw new PDFException(PDFException.ERRCODE_PARAM);

		int nRet = Na_addFrame(handle, source);
		if (nRet != PDFException.ERRCODE_SUCCESS)
			throw new PDFException(nRet);
	}

	/**
	 * Get the unique ID of the image file instance as a unique reference.
	 * 
	 * @return a handler to an image file instance. The object lives in 
	 *         sole memory, with the lifecycle same as the java one.
	 */
	public long getHandle() {
		return handle;
	}

	/**
	 * Release the image file instance.
	 * After do this, the pointer of the image file instance is invalid now.
	 * 
	 * @throws  {@link PDFException}
	 */
	public void release() throws PDFException {
		if (handle == 0)
			throw new PDFException(PDFException.ERRCODE_INVALIDHANDLE);

		int nRet = Na_release(handle);
		if (nRet != PDFException.ERRCODE_SUCCESS)
			throw new PDFException(nRet);

		handle = 0;
	}

	/**
	 * Set dpi.
	 * 
	 * @param dpi dpi[0] is dpi x and dpi[1] is dpi y.
	 * @throws  {@link PDFException}
	 */
	public void setDPI(int[] dpi) throws PDFException {
		if (handle == 0)
			throw new PDFException(PDFException.ERRCODE_INVALIDHANDLE);

		// Exactly two entries are required, in the order x then y, matching what Image.getDPI
		// returns.
		if (dpi == null || dpi.length != 2)
			throw new PDFException(PDFException.ERRCODE_PARAM);

		int nRet = Na_setDPI(handle, dpi);
		if (nRet != PDFException.ERRCODE_SUCCESS)
			throw new PDFException(nRet);
	}
}
