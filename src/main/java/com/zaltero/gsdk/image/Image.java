package com.zaltero.gsdk.image;

import android.graphics.Bitmap;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.utils.FileHandler;
import com.zaltero.gsdk.utils.Size;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This class is a general for handling images with BMP, GIF, JPEG, JPX,
 * PNG, TIFF format.
 *
 */
public class Image {

	/**
	 * These internal pixel-format codes map to Bitmap.Config in createBitmap. Any other code falls
	 * back to ARGB_8888.
	 */
	protected static final int F_ALPHA_8 = 1;
	
	protected static final int F_ARGB_4444 = 2;
	
	protected static final int F_ARGB_8888 = 3;
	
	
	protected static final int F_RGB_565 = 4;

	/**
	 * BMP.
	 */
	public static final int TYPE_BMP = 1;

	protected Bitmap bitmap = null;

	/**
	 * GIF.
	 */
	public static final int TYPE_GIF = 4;

	/**
	 * JPEG.
	 */
	public static final int TYPE_JPG = 2;

	/**
	 * JPX.
	 */
	public static final int TYPE_JPX = 6;

	/**
	 * PNG.
	 */
	public static final int TYPE_PNG = 3;

	/**
	 * TIFF.
	 */
	public static final int TYPE_TIF = 5;

	protected long handle = 0;
	
	protected FileHandler fileHandler = null;

	/**
	 * Set only by the Bitmap constructor. Native-handle images keep false.
	 */
	private boolean isAndroidBitmap = false;

	protected Image(long handle) {
		this.handle = handle;
	}

	protected Image(Bitmap bitmap) {
		this.isAndroidBitmap = true;
		this.bitmap = bitmap;
	}

	protected static native int Na_load(long fileHandle, Long imageHandle);

	protected static Bitmap createBitmap(int width, int height, int type) {
		Bitmap bitmapResult = null;
		Bitmap.Config config = Bitmap.Config.ARGB_8888;
		
		// A zero width or height returns null instead of creating a Bitmap, so callers must handle
		// a null result.
		if (width == 0 || height == 0)
			return null;
		
		switch (type) {
		case F_ALPHA_8:
			config = Bitmap.Config.ALPHA_8;
			break;
		case F_ARGB_4444:
			config = Bitmap.Config.ARGB_4444;
			break;	
		case F_RGB_565:
			config = Bitmap.Config.RGB_565;
			break;
		default:
			break;
		}
		bitmapResult = Bitmap.createBitmap(
				width, height, config);

		return bitmapResult;
	}

	/**
	 * Load an image instance from an Android bitmap.
	 * Refer to {@link Image}
	 * 
	 * @param bitmap   a Android graphic resource
	 * @return The image class instance.
	 */
	public static Image load(Bitmap bitmap) {
		return new Image(bitmap);
	}
	
	/**
	 * Load an image instance from an existing file handler.
	 * You can load from file path using {@link FileHandler}
	 * Refer to {@link Image}
	 * 
	 * @param fileHandle the file to be loaded handler
	 * @return The image class instance.
	 * @throws  {@link PDFException}
	 */
	public static Image load(FileHandler fileHandle) throws PDFException {
		if (fileHandle == null || fileHandle.getHandle() == 0)
			throw new PDFException(PDFException.ERRCODE_PARAM);

		// 2 is the default used if reflection fails. Because of that default, a failed mode lookup
		// makes the check below reject the file.
		int nMode = 2;
		
	    Method method;
		try {
			method = FileHandler.class.getDeclaredMethod("getFileMode");
			method.setAccessible(true); 
			try {
				nMode = (Integer)method.invoke(fileHandle);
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
		
		// Only file mode 1 may be decoded here. ImageFile.create requires the opposite, rejecting
		// mode 1 for encoding targets.
		if(nMode != 1){
			throw new PDFException(PDFException.ERRCODE_ERROR);
		}
		

		Long handle = new Long(0);

		int ret = Na_load(fileHandle.getHandle(), handle);
		if (ret != PDFException.ERRCODE_SUCCESS)
			throw new PDFException(ret);

		return new Image(handle.longValue());
	}

	protected native int Na_countFrames(long imageHandle, Integer nFrames);

	protected native Bitmap Na_getCurrentFrameBitmap(long imageHandle,
			Integer pScan0);

	protected native int Na_getCurrentFrameSize(long imageHandle, Size size);
	
	protected native int Na_getDPI(long imageHandle, int[] dpi);

	protected native int Na_getSize(long imageHandle, Size size);

	protected native int Na_getType(long imageHandle, Integer iType);

	protected native int Na_loadFrame(long imageHandle, int iFrame);

	protected native int Na_release(long imageHandle);

	/**
	 * Get the number of frames which the image contains.
	 * This allows use an array to manager a sequence of bitmaps as one image 
	 * instance.
	 * Some format such as are:
	 * Standard bitmap image has only one frame.
	 * GIF (Graphics Interchange Format) animation has multiple image frames.
	 * TIFF (Tagged Image File Format) may have multiple images in same file.
	 * If this image is created by bitmap instance, return 1 always.
	 * 
	 * @return the number of frames loaded from 1 to *.
	 * @throws  {@link PDFException}
	 */
	public int countFrames() throws PDFException {
		// Bitmap-backed images answer every query locally. Only images with a native handle reach
		// the native calls.
		if (bitmap != null)
			return 1;

		if (handle == 0)
			throw new PDFException(PDFException.ERRCODE_INVALIDHANDLE);

		Integer nFrames = new Integer(0);
		int ret = Na_countFrames(handle, nFrames);
		if (ret != PDFException.ERRCODE_SUCCESS)
			throw new PDFException(ret);

		return nFrames.intValue();
	}

	/**
	 * Get the currently frame's bitmap which has been loaded before.
	 * By default, current frame is the first frame.
	 * Refer to {@link #loadFrame(int iFrame)}.
	 * If {@link #loadFrame(int iFrame)} function has load failure,
	 * It will have exception when calling this function,
	 * and vice versa. 
	 * 
	 * @return the bitmap of the current frame.
	 * @throws  {@link PDFException}
	 */
	public Bitmap getCurrentFrameBitmap() throws PDFException {
		if (bitmap != null)
			return bitmap;

		if (handle == 0)
			throw new PDFException(PDFException.ERRCODE_INVALIDHANDLE);

		// This Integer receives the native status. It is checked after the call, and the returned
		// bitmap is discarded if the status is nonzero.
		Integer nScan0 = new Integer(0);
		Bitmap bitmapRet;
		bitmapRet = Na_getCurrentFrameBitmap(handle, nScan0);

		int ret = nScan0.intValue();
		if (ret != PDFException.ERRCODE_SUCCESS)
			throw new PDFException(ret);

		return bitmapRet;
	}

	/**
	 * Query current frame's size.
	 * 
	 * @return size The size of the current frame.
	 * @throws  {@link PDFException}
	 */
	public Size getCurrentFrameSize() throws PDFException {
		if (bitmap != null)
			return getSize();
		
		if (handle == 0)
			throw new PDFException(PDFException.ERRCODE_INVALIDHANDLE);
		
		Size size = new Size();
		int ret = Na_getCurrentFrameSize(handle, size);
		if (ret != PDFException.ERRCODE_SUCCESS)
			throw new PDFException(ret);

		return size;
	}
	
	/**
	 * Query dpi.
	 * 
	 * @return dpi .dpi[0] is dpi x and dpi[1] is dpi y.
	 *             -1/-1 means have've't set dpi.
	 * @throws  {@link PDFException}
	 */
	public int[] getDPI() throws PDFException {
		int[] dpi = new int[2];
		if (bitmap != null){
			// For bitmap-backed images DPI is unknown, so -1 is reported for both axes.
			dpi[0] = -1;
			dpi[1] = -1;
			return dpi;
		}

		if (handle == 0)
			throw new PDFException(PDFException.ERRCODE_INVALIDHANDLE);
		
		int ret = Na_getDPI(handle, dpi);
		if (ret != PDFException.ERRCODE_SUCCESS)
			throw new PDFException(ret);

		return dpi;
	}

	/**
	 * Get the unique ID of the image instance as a unique reference.
	 * This ID can be used to do further processing such as save to a PDF file.
	 * 
	 * @return an unique ID of the instance, or 0 if the image was loaded
	 *         from a bitmap.
	 */
	public long getHandle() {
		// A bitmap-backed image has no native object and reports 0. Callers that need a native
		// handle get 0 for these images.
		if (bitmap != null)
			return 0;

		return handle;
	}

	/**
	 * Query image's size.
	 * 
	 * @return size of the image with width and height.
	 * @throws  {@link PDFException}
	 */
	public Size getSize() throws PDFException {
		if (bitmap != null){
			Size size = new Size();
			size.setHeight(bitmap.getHeight());
			size.setWidth(bitmap.getWidth());

			return size;
		}
		
		if (handle == 0)
			throw new PDFException(PDFException.ERRCODE_INVALIDHANDLE);

		Size size = new Size();
		int ret = Na_getSize(handle, size);
		if (ret != PDFException.ERRCODE_SUCCESS)
			throw new PDFException(ret);

		return size;
	}

	/**
	 * Get the type of the loaded image. 
	 * 
	 * @return type of the image. that is one of image types.
	 *         {@link #TYPE_BMP}.
	 *         {@link #TYPE_GIF}.
	 *         {@link #TYPE_JPG}.
	 *         {@link #TYPE_JPX}.
	 *         {@link #TYPE_PNG}.
	 *         {@link #TYPE_TIF}.
	 * @throws  {@link PDFException}
	 */
	public int getType() throws PDFException {
		if (bitmap != null)
			return TYPE_BMP;
		
		if (handle == 0)
			throw new PDFException(PDFException.ERRCODE_INVALIDHANDLE);

		Integer nType = new Integer(0);
		int ret = Na_getType(handle, nType);
		if (ret != PDFException.ERRCODE_SUCCESS)
			throw new PDFException(ret);

		return nType.intValue();
	}

	/**
	 * Whether is loaded from bitmap.
	 * 
	 * @return whether is an android bitmap object. 
	 */
	public boolean isAndroidBitmap() {
		return isAndroidBitmap;
	}

	/**
	 * Load a specified frame to be the current frame. 
	 * By default, current frame is the first frame.
	 * If calling load frame successfully without error.
	 * It presents the specified frame is valid and loaded to get ready for
	 * getting the frame's bitmap.
	 * 
	 * @param frame The index of the frame to be set as current, greater than or equal to 0.
	 *              The first frame with index 0.
	 * @return whether loaded frame successfully. return true when load 
     *         successfully, return false when the frame is not exist.
	 * @throws  {@link PDFException}
	 */
	public boolean loadFrame(int frame) throws PDFException {
		// Negative indexes return false before any handle check, so they never throw, even on a
		// released image.
		if (frame < 0)
			return false;

		// A bitmap has exactly one frame, so only index 0 succeeds.
		if (bitmap != null)
			return (frame == 0);

		if (handle == 0)
			throw new PDFException(PDFException.ERRCODE_INVALIDHANDLE);

		int ret = Na_loadFrame(handle, frame);
		if (ret != PDFException.ERRCODE_SUCCESS
				&& ret != PDFException.ERRCODE_NOTFOUND)
			throw new PDFException(ret);

		// ERRCODE_NOTFOUND means the frame does not exist. It becomes false, while other failures
		// throw.
		return (ret == PDFException.ERRCODE_NOTFOUND) ? false : true;
	}

	/**
	 * Release the image instance.
	 * After do this, the pointer of the instance is invalid now.
	 * 
	 * @throws  {@link PDFException}
	 */
	public void release() throws PDFException {
		
		// Recycling frees the pixels, but the bitmap field stays set. Later calls therefore still
		// take the bitmap branch and return the recycled bitmap.
		if (bitmap != null){
			bitmap.recycle();
			return;
		}

		if (handle == 0)
			throw new PDFException(PDFException.ERRCODE_INVALIDHANDLE);

		int nRet = Na_release(handle);
		if (nRet != PDFException.ERRCODE_SUCCESS)
			throw new PDFException(nRet);

		// Cleared only after a successful native release. Any further call then throws
		// ERRCODE_INVALIDHANDLE.
		handle = 0;
	}
}
