package com.zaltero.gsdk;

import com.zaltero.gsdk.pdf.PDFDocument;
import com.zaltero.gsdk.utils.FileHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This is core class which used to initialize and uninitialize 
 * Zaltero Mobile PDF SDK.
 * Refer to {@link PDFDocument}
 *
 */
public class PDFLibrary {

	public static final int OBJECTTYPE_DOCUMENT = 1;

	public static final int OBJECTTYPE_PAGE = 3;

	public static final int OBJECTTYPE_PSI = 9;

	/**
	 * Authorized. 
	 * The unlock parameters are valid and not expired.
	 */
	public static final int LICENSETYPE_AUTHORIZED = 0; 
	
	/**
	 * Evaluation version.
	 * Have not got the unlock parameters.
	 * Recommend to use for just evaluate.
	 */
	public static final int LICENSETYPE_EVALUATION = 1; 
	
	/**
	 * Expired. 
	 * The unlock parameters are invalid.
	 */
	public static final int LICENSETYPE_EXPIRED = 2; 
	
	/**
	 * Invalid. 
	 * The app is not authorized.
	 */
	public static final int LICENSETYPE_INVALID = -10; 
	
	private PDFLibrary() {
	}

	/**
	 * Holder idiom: INSTANCE is created on the first call to getInstance, and class initialization
	 * makes that creation thread-safe without locking.
	 */
	private static class SingletonHolder {
		private static final PDFLibrary INSTANCE = new PDFLibrary();
	}

	/**
	 * Returns the shared instance from this deserialization hook, so only the singleton is used.
	 */
	private Object readResovle() {
		return getInstance();
	}

	protected native int Na_addFontFile(long fontHandle);

	protected static native int Na_oomRecover(PDFDocument oldDocument);

	protected static native int Na_setAppHandler(IApp app);

	protected native void Na_destroy();

	protected native int Na_getLicenseType(Integer nLicenseType);

	protected native int Na_initialize(int iFontResave, boolean bMultiThread);

	protected static native int Na_triggerRecover(Object clientData,
			int objectType);

	protected native int Na_unlock(String key, String serial);

	/**
	 * Calls the document's private "empty" method through reflection.
	 */
	private static void empty(PDFDocument document) {
		// Failures to find or call "empty" are only printed, never rethrown, so oomRecover carries
		// on to the native recovery even if the document was not emptied.
		try {
			Method method = PDFDocument.class.getDeclaredMethod("empty");
			method.setAccessible(true);
			try {
				method.invoke(document);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			// Restores accessibility after the call. It is skipped if invoke throws an unchecked
			// exception that none of these catch blocks handles.
			method.setAccessible(false);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Add customer's specified text font file to font mapping table of the 
	 * library font manager. The font map is shared by all pdf documents.
	 * When font resolving, in order to get a specified font, the default font 
	 * searching order is below.
	 * First, internal font manager; second, font you specified in this table 
	 * using this API. If you want to customize unknown font's searching.
	 * Please call the method to add font to font manager.	
	 * 
	 * @param fontFileHandler the custom font file handler.
	 *                        The card specific fonts are automatically 
	 *                        searched first, and then the inserted font files.
	 *                        The later insert font will modify the mapping
	 *                        when multi fonts have the same font name.
	 * @throws  {@link PDFException}
	 */
	public void addFontFile(FileHandler fontFileHandler) throws PDFException {
		// A handler whose handle is 0 is treated as released or never opened, and the font is
		// rejected before the native call.
		if (fontFileHandler == null || fontFileHandler.getHandle() == 0)
			throw new PDFException(PDFException.ERRCODE_PARAM);

		int ret = Na_addFontFile(fontFileHandler.getHandle());
		if (ret != PDFException.ERRCODE_SUCCESS)
			throw new PDFException(ret);
	}

	/**
	 * Destroy the library.
	 * Do not invoke it in the callback function called by library.
	 */
	public void destroy() {
		Na_destroy();
	}

	/**
	 * Get license authorization type.
	 * 
	 * @return	authorization type.
	 *          {@link #LICENSETYPE_AUTHORIZED}.
	 *          {@link #LICENSETYPE_EVALUATION}.
	 *          {@link #LICENSETYPE_EXPIRED}.
	 *          {@link #LICENSETYPE_INVALID}.  
	 * @throws  {@link PDFException}
	 */
	public int getLicenseType() throws PDFException{
		// The native side writes the license type into this boxed Integer. The value returned
		// depends on that write, because the call's own return value is only an error code.
		Integer nType = new Integer(0);
		int ret = Na_getLicenseType(nType);
		
		if (ret != PDFException.ERRCODE_SUCCESS)
			throw new PDFException(ret);

		return nType;
	}
	
	/**
	 * Get single instance object of PDFLibrary.
	 * 
	 * @return PDFLibrary object
	 */
	public static PDFLibrary getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Initialize the core library.
	 * Refer to {@link #destroy}.
	 * 
	 * @param nFontCacheMax The maximum memory in bytes to cache font files 
	 *                      should be an integer greater than or equal to 8M.
	 * @param isOldRtl      Flag passed to the native library.
	 * @throws  {@link PDFException}
	 */
	public void initialize(int nFontCacheMax, boolean isOldRtl) 
			throws PDFException {
		// The lower bound is 8 MiB, that is 8 * 1024 * 1024 = 8388608 bytes. Any smaller cache
		// size is rejected.
		if ( nFontCacheMax < 8 * 1024 * 1024)
			throw new PDFException(PDFException.ERRCODE_PARAM);

		int nRet = Na_initialize(nFontCacheMax, isOldRtl);
		// A native result of 2 is accepted here along with success, so initialize does not throw
		// for it.
		if ( nRet != PDFException.ERRCODE_SUCCESS
			 && nRet != 2)
			throw new PDFException(nRet);
	}

	/**
	 * Recover a document after the memory has been rebuilt.
	 * 
	 * @param oldDocument the document to be recovered
	 * @throws {@link PDFException}
	 */
	public static void oomRecover(PDFDocument oldDocument) throws PDFException {
		if (oldDocument == null || oldDocument.getHandle() == 0)
			throw new PDFException(PDFException.ERRCODE_PARAM);

		// The document is emptied through reflection before the native recovery runs, so the
		// recovery works on a cleared Java object.
		empty(oldDocument);
		int nRet = Na_oomRecover(oldDocument);
		// ERRCODE_NOTFOUND is not treated as a failure, so recovery of a document that native code
		// cannot find returns normally.
		if (nRet != PDFException.ERRCODE_SUCCESS
				&& nRet != PDFException.ERRCODE_NOTFOUND)
			throw new PDFException(nRet);
	}

	/**
	 * Set the callback which be called when the memory allocation is out 
	 * of range wile processing PDF document which will make the document
	 * content destroyed.
	 * Use your application to handle out of memory.
	 * If there is no callback set calling it will throw an exception.
	 * 
	 * @param app   The callback object
	 * @throws {@link PDFException}
	 */
	public static void setAppHandler(IApp app) throws PDFException {
		// A null handler is reported as ERRCODE_INVALIDHANDLE, not ERRCODE_PARAM.
		if (app == null)
			throw new PDFException(PDFException.ERRCODE_INVALIDHANDLE);

		int nRet = Na_setAppHandler(app);
		if (nRet != PDFException.ERRCODE_SUCCESS)
			throw new PDFException(nRet);
	}

	/**
	 * Trigger the recover process for the given object.
	 * 
	 * @param clientData the object to be recovered
	 * @param objectType {@link #OBJECTTYPE_DOCUMENT} or {@link #OBJECTTYPE_PAGE}
	 * @throws {@link PDFException}
	 */
	public static void triggerRecover(Object clientData, int objectType)
			throws PDFException {
		if (clientData == null)
			throw new PDFException(PDFException.ERRCODE_PARAM);

		// Only documents and pages are accepted. OBJECTTYPE_PSI is rejected even though it is
		// defined above.
		if (objectType != OBJECTTYPE_DOCUMENT && objectType != OBJECTTYPE_PAGE)
			throw new PDFException(PDFException.ERRCODE_PARAM);

		int nRet = Na_triggerRecover(clientData, objectType);
		if (nRet != PDFException.ERRCODE_SUCCESS)
			throw new PDFException(nRet);
	}

	/**
	 * Unlock the library for working with evaluation.
	 * Keep duplicated with the same params using this API is safe to the
	 * library.
	 * Call this API after library initialized.
	 * Unlocking may be expensive and so we recommend you to unlock the lib in
	 * a different thread to improve your user experience by avoiding that
	 * unlocking can block UI.
	 * 
	 * @param key   	a base64 encoded string. It can't be null or empty.
	 * @param serial    a base64 encoded string used to verify with info 
	 *                  stored in the param of key. It can't be null or 
	 *                  empty.
	 * @throws  {@link PDFException}
	 */
	public void unlock(String key, String serial) throws PDFException {
		// Strings made only of whitespace count as empty after trim() and are rejected along with
		// null.
		if (key == null || serial == null || key.trim().length() == 0
				|| serial.trim().length() == 0)
			throw new PDFException(PDFException.ERRCODE_PARAM);

		int nRet = Na_unlock(key, serial);
		if (nRet != PDFException.ERRCODE_SUCCESS)
			throw new PDFException(nRet);
	}

}
