/*
 * Wraps one native signature object, named by a handle, together with the document it belongs to,
 * and turns every native result code into a PDFException. Most instance methods follow the same
 * steps. They copy mHandle into a local and throw code 9999 when it is zero. They call a native
 * method, throw the returned code when it is nonzero, and otherwise return the value that the
 * native side put into a boxed holder. Text and flag fields share one generic get/set native pair
 * and are told apart by a string key. Signing handlers are registered statically, and startSign
 * and startVerify return a Progress object built through reflection. The startSign documentation
 * asks for the fields to be set before it is called.
 */
package com.zaltero.gsdk.pdf.signature;

import android.graphics.Bitmap;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.image.Image;
import com.zaltero.gsdk.pdf.PDFDocument;
import com.zaltero.gsdk.pdf.Progress;
import com.zaltero.gsdk.pdf.RenderContext;
import com.zaltero.gsdk.pdf.Renderer;
import com.zaltero.gsdk.utils.DateTime;
import com.zaltero.gsdk.utils.FileHandler;

import java.lang.reflect.Constructor;

/**
 * The Signature class contains a signature dictionary, which spec as per PDF Reference.
 */
public class Signature
{
	/**
	 * Holds the key-store type, path and password, keeping the references it is given, so
	 * getPassword returns the caller's own array. setKeyStoreInfo accepts an instance only when
	 * its type equals TYPE_PKCS12.
	 */
	public static class KeyStoreInfo {		
		public static final String TYPE_PKCS12 = "PKCS12";
		
		private String type = null;
		private String path = null;
		private byte[]  password = null;
		
		/**
		 * Constructor.
		 * 
		 * @param type the type of digital certificated
		 * @param path the path of digital certificated
		 * @param password the password of digital certificated
		 */
		public KeyStoreInfo(
				String type, 
				String path, 
				byte[] password)
		{
			this.type = type;
			this.path = path;
			this.password = password;
		}
		
		/** Get the password */
		public byte[] getPassword()
		{
			return password;
		}
		
		/** Get the path */
		public String getPath()
		{
			return path;
		}
		
		/** Get the type */
		public String getType()
		{
			return type;
		}
		
		/** Set the password of certificated */
		public void setPassword(byte[] pwd)
		{
			this.password = pwd;
		}
		
		/** Set the path of file */
		public void setPath(String path)
		{
			this.path = path;
		}
		
		/** Set the type of certificated */
		public void setType(String type)
		{
			this.type = type;
		}
	}
	
	/**
	 * Each appearance flag is a single bit, with values 1, 2, 4 and so on up to 256 for
	 * APPEARANCE_TEXT, so flags combine with OR. For example, APPEARANCE_LABEL | APPEARANCE_DATE =
	 * 2 | 8 = 10, and that value can be passed to setAppearanceFlags.
	 */
	public static final int APPEARANCE_FOXITFLAG = 1;
	public static final int APPEARANCE_LABEL = APPEARANCE_FOXITFLAG << 1;
	public static final int APPEARANCE_REASON = APPEARANCE_FOXITFLAG << 2;
	public static final int APPEARANCE_DATE = APPEARANCE_FOXITFLAG << 3;
	public static final int APPEARANCE_DN = APPEARANCE_FOXITFLAG << 4;
	public static final int APPEARANCE_LOCATION = APPEARANCE_FOXITFLAG << 5;
	public static final int APPEARANCE_NAME = APPEARANCE_FOXITFLAG << 6;
	public static final int APPEARANCE_IMAGE = APPEARANCE_FOXITFLAG << 7;
	public static final int APPEARANCE_TEXT = APPEARANCE_FOXITFLAG << 8;
	
	/**
	 * These are the values getState can return. STATE_UNKNOWN is also the starting value of the
	 * holder that getState passes to native code.
	 */
	public static final int STATE_UNKNOWN = 0;
	public static final int STATE_UNSIGNED = 1;
	public static final int STATE_VALID = 2;
	public static final int STATE_INVALID = 3;
	
	/**
	 * The getters and setters for different fields use the same native pair
	 * (Na_getString/Na_setString or Na_getFlags/Na_setFlags) and differ only in which of these
	 * keys they pass, so changing a key changes which field is read or written.
	 */
	private static final String KEY_ANNOTFLAG = "annotFlag";
	private static final String KEY_APFLAG = "apFlag";
	private static final String KEY_DN = "dn";
	private static final String KEY_LOCATION = "location";
	private static final String KEY_CONTACTINFO = "contactInfo";
	private static final String KEY_REASON = "reason";
	private static final String KEY_SIGNER = "signer";
	private static final String KEY_TEXT = "text";
	private static final String KEY_FILTER = "filter";
	private static final String KEY_SUBFILTER = "subFilter";
	
	/**
	 * Not public, so instances come from within the package or from subclasses. With handle 0,
	 * every method that reaches native code throws 9999, while getDocument and getHandle still
	 * return the stored values.
	 */
	protected Signature(PDFDocument document, long handle) 
	{		
		mDocument = document;
		mHandle = handle;
	}
	
	/**
	 * Field initializers run before the constructor body, so these defaults do not overwrite the
	 * values the constructor assigns. mHandle is assigned only in the constructor.
	 */
	private long mHandle = 0L;
	private PDFDocument mDocument = null;
	
	/**
	 * These are kept on the Java object by setTSAClient and setKeyStoreInfo; neither setter calls
	 * native code.
	 */
	private TSAClient tsa = null;
	private KeyStoreInfo ksInfo = null;
	
	protected static native int Na_registerDefaultHandler();
	/**
	 * Static, so it needs no signature handle. Any nonzero native code becomes the thrown
	 * exception.
	 */
	public static void registerDefaultHandler()throws PDFException
	{		
		int errCode = Na_registerDefaultHandler();
		if (0 != errCode) {
			
			throw new PDFException(errCode);
		}
	}
	
	protected static native int Na_registerHandler(String filter, String subFilter, SignatureHandler handler);
	public static void registerHandler(String filter, String subFilter, SignatureHandler handler)throws PDFException
	{
		// A filter that is null or blank after trimming, for example "   ", is rejected with -9,
		// and so is a null handler. subFilter is not checked and may be passed to native as null.
		if (null == filter || 0 == filter.trim().length() || null == handler){
			
			throw new PDFException(-9);
		}
		
		int errCode = Na_registerHandler(filter, subFilter, handler);
		if (0 != errCode) {
			
			throw new PDFException(errCode);
		}
	}
	
	protected native int Na_clear(long handle);
	/** Clear all field values and clear signature if it's signed. */
	public void clear()throws PDFException
	{
		// The handle is read once into a local and checked for zero before the native call; code
		// 9999 marks a signature without a native object.
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		int errCode = Na_clear(handle);
		if (0 != errCode) {
			
			throw new PDFException(errCode);
		}
	}
	
	protected native int Na_draw(long handle, long context_handle, long renderer_handle);
	/**
	 * Draw signature with a specific renderer and a specific context.
	 *  
	 * @param context the render context.
	 * @param renderer the renderer.
	 */
	public void draw(RenderContext context, Renderer renderer)throws PDFException
	{
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		long context_handle = 0L;
		long renderer_handle = 0L;
		// Short-circuit evaluation calls getHandle only after the null checks pass, and the
		// assignments inside the condition capture both handles for the call below. A zero handle
		// from either object throws -9.
		if(null == context || null == renderer||
			 0 == (context_handle = context.getHandle()) || 
				 0 == (renderer_handle = renderer.getHandle())){
			
			throw new PDFException(-9);
		}
		
		int errCode = Na_draw(handle, context_handle, renderer_handle);
		if (0 != errCode) {
			
			throw new PDFException(errCode);
		}
	}
	
	protected native int Na_getFlags(long handle, String key, Long flag);
	/**
	 * Get annotation flags of this widget.
	 */
	public long getAnnotFlags()throws PDFException
	{
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		// The boxed Long serves as an out-parameter: the value is read back from this holder after
		// the native call, and it stays 0 if nothing is written.
		Long flag = new Long(0);
		int errCode = Na_getFlags(handle, KEY_ANNOTFLAG, flag);
		if (0 != errCode) {

			throw new PDFException(errCode);
		}
		
		return flag.longValue();
	}
	
	/**
	 * Get appearance flags of this signature.
	 */
	public long getAppearanceFlags()throws PDFException
	{
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		// Same native getter as getAnnotFlags; only the key differs, here selecting the appearance
		// flags made from the APPEARANCE_ bits.
		Long flag = new Long(0);
		int errCode = Na_getFlags(handle, KEY_APFLAG, flag);
		if (0 != errCode) {

			throw new PDFException(errCode);
		}
		return flag.longValue();
	}
	
	protected native Bitmap Na_getBitmap(long handle, Integer errCode);
	/**
	 * Get bitmap object of the signature image.
	 */
	public Bitmap getBitmap()throws PDFException
	{
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		// The error code comes back through this Integer holder rather than as the return value,
		// because the return slot carries the Bitmap.
		Integer errCode = new Integer(0);
		Bitmap bmp_result = Na_getBitmap(handle, errCode);
		if (0 != errCode.intValue()) {

			throw new PDFException(errCode);
		}
		
		return bmp_result;
	}
	
	protected native String Na_getString(long handle, String key, Integer errCode);
	/**
	 * Get the contact information about signer.
	 */
	public String getContactInfo()throws PDFException
	{
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		Integer errCode = new Integer(0);
		String str = Na_getString(handle, KEY_CONTACTINFO, errCode);
		if (0 != errCode.intValue()) {

			throw new PDFException(errCode);
		}
		
		return str;
	}
	
	protected native int Na_getCreationDateTime(long handle, DateTime dt);
	/**
	 * Get the creation date of signature.
	 * 
	 * @return The value of creation date/time. If no signing date exists then a <code>null</code> will be returned.
	 */
	public DateTime getCreationDateTime()throws PDFException
	{
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		// The empty DateTime is passed in as the object the native call fills. Code -14 is turned
		// into a null result, which the documentation describes as having no signing date, instead
		// of an exception; any other nonzero code is thrown.
		DateTime dt_result = new DateTime();
		int errCode = Na_getCreationDateTime(handle, dt_result);
		if(-14 == errCode){
			
			dt_result = null; 
		}else if (0 != errCode) {

			throw new PDFException(errCode);
		}
		return dt_result;
	}
	
	public String getDistinguishedName()throws PDFException
	{
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		Integer errCode = new Integer(0);
		String str = Na_getString(handle, KEY_DN, errCode);
		if (0 != errCode.intValue()) {

			throw new PDFException(errCode);
		}
		
		return str;
	}
	
	/**
	 * Get the document of this signature object.
	 */
	public PDFDocument getDocument()
	{
		return mDocument;
	}
	
	public String getFilter()throws PDFException
	{
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		Integer errCode = new Integer(0);
		String str = Na_getString(handle, KEY_FILTER, errCode);
		if (0 != errCode.intValue()) {
			
			throw new PDFException(errCode);
		}
		
		return str;
	}
	
	/**
	 * Get the pointer handle of this signature object.
	 */
	public long getHandle()
	{
		return mHandle;
	}
	
	public String getLocation()throws PDFException
	{
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		Integer errCode = new Integer(0);
		String str = Na_getString(handle, KEY_LOCATION, errCode);
		if (0 != errCode.intValue()) {
			
			throw new PDFException(errCode);
		}
		
		return str;
	}
	
	protected native int Na_getPageIndex(long handle, Integer page);
	/**
	 * Get the page index of signature appearance 
	 */
	public int getPageIndex()throws PDFException
	{
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		// Starts at -1, so the holder still reads -1 if the native call succeeds without writing a
		// page.
		Integer page = new Integer(-1);
		int errCode = Na_getPageIndex(handle, page);
		if (0 != errCode) {
			
			throw new PDFException(errCode);
		}
		
		return page.intValue();
	}
	
	public String getReason()throws PDFException
	{
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		Integer errCode = new Integer(0);
		String str = Na_getString(handle, KEY_REASON, errCode);
		if (0 != errCode.intValue()) {
			
			throw new PDFException(errCode);
		}
		
		return str;
	}
	
	public String getSigner()throws PDFException
	{
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		Integer errCode = new Integer(0);
		String str = Na_getString(handle, KEY_SIGNER, errCode);
		if(0 != errCode.intValue()){
			
			throw new PDFException(errCode);
		}
		
		return str;
	}
	
	protected native int Na_getState(long handle, Integer state);
	/**
	 * Get the state of signature. see {@link #STATE_INVALID} , {@link #STATE_UNKNOWN} , {@link #STATE_UNSIGNED} , {@link #STATE_VALID}.
	 */
	public int getState()throws PDFException
	{
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		// The state holder starts as STATE_UNKNOWN, and its value after a successful call is one
		// of the STATE_ constants listed above.
		Integer int_result = new Integer(STATE_UNKNOWN);
		int errCode = Na_getState(handle, int_result);
		if(0 != errCode){
			
			throw new PDFException(errCode);
		}
		
		return int_result.intValue();
	}
	
	public String getSubFilter()throws PDFException
	{
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		Integer errCode = new Integer(0);
		String str = Na_getString(handle, KEY_SUBFILTER, errCode);
		if (0 != errCode.intValue()) {
			
			throw new PDFException(errCode);
		}
		
		return str;
	}
	
	public String getText()throws PDFException
	{
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		Integer errCode = new Integer(0);
		String str = Na_getString(handle, KEY_TEXT, errCode);
		if (0 != errCode.intValue()) {
			
			throw new PDFException(errCode);
		}
		
		return str;
	}
	
	protected native int Na_initValue(long handle);
	public void initValue() throws PDFException
	{
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		int errCode = Na_initValue(handle);
		if (0 != errCode) {
			
			throw new PDFException(errCode);
		}
	}
	
	protected native boolean Na_isSigned(long handle, Integer errCode);
	/** 
	 * Test whether it is signed.
	 */
	public boolean isSigned()throws PDFException
	{
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		Integer errCode = new Integer(0);
		boolean bSigned = Na_isSigned(handle, errCode);
		if(0 != errCode.intValue()){
			
			throw new PDFException(errCode);
		}
		return bSigned;
	}
	
	protected native int Na_remove(long handle);
	/**
	 * Remove this signature from the document.
	 */
	public void remove()throws PDFException
	{
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		int errCode = Na_remove(handle);
		if (0 != errCode) {
			
			throw new PDFException(errCode);
		}
	}
	
	protected native int Na_resetAppearance(long handle);
	/**
	 * Reset the appearance of this signature.
	 */
	public void resetAppearance()throws PDFException
	{
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		int errCode = Na_resetAppearance(handle);
		if (0 != errCode) {
			
			throw new PDFException(errCode);
		}
	}
	
	protected native int Na_setFlags(long handle, String key, long flag);
	/**
	 * Set annotation flags of this widget.
	 * 
	 * @param flag The value of new annotation flags for the widget.
	 */
	public void setAnnotFlags(long flag)throws PDFException
	{
		long handle = mHandle;	
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		int errCode = Na_setFlags(handle, KEY_ANNOTFLAG, flag);
		if (0 != errCode) {
			
			throw new PDFException(errCode);
		}
	}
	
	/**
	 * Set appearance flags of this widget, a combination of the APPEARANCE_* constants.
	 * 
	 * @param flag The value of new appearance flags for the widget.
	 */
	public void setAppearanceFlags(long flag)throws PDFException
	{
		long handle = mHandle;	
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		int errCode = Na_setFlags(handle,KEY_APFLAG, flag);
		if (0 != errCode) {
			
			throw new PDFException(errCode);
		}
	}
	
	protected native int Na_setBitmap(long handle, Bitmap bmp);
	/**
	 * Set bitmap object of the signature image.
	 */
	public void setBitmap(Bitmap bmp)throws PDFException
	{

		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		// A null bitmap is rejected with -9 before native code is reached.
		if(null == bmp){
			
			throw new PDFException(-9);
		}
		
		int errCode = Na_setBitmap(handle, bmp);
		if(0 != errCode){
			
			throw new PDFException(errCode);
		}
	}
	
	protected native int Na_setString(long handle, String key, String str);
	/**
	 * Set the contact information about signer.
	 */
	public void setContactInfo(String contact_info)throws PDFException
	{		
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		if(null == contact_info){
			
			throw new PDFException(-9);
		}
		
		// The value is trimmed before storing, for example "  a@b  " becomes "a@b". A null
		// argument was already rejected, so trim cannot fail here.
		int errCode = Na_setString(handle, KEY_CONTACTINFO, contact_info.trim());
		if(0 != errCode){
				
			throw new PDFException(errCode);
		}		
	}
	
	protected native int Na_setCreationDateTime(long handle, DateTime dt);
	/**
	 * Set the creation date of signature.
	 */
	public void setCreationDateTime(DateTime dt)throws PDFException
	{
		
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		if(null == dt){
			
			throw new PDFException(-9);
		}
		
		int errCode = Na_setCreationDateTime(handle, dt);
		if(0 != errCode){
			
			throw new PDFException(errCode);
		}
	}
	
	protected native int Na_setDefaultContentsLength(long handle, long length);
	/**
	 * Set the length of contents. this value is for sign. <br>
	 * 
	 * @param length Specifies the default value of the length; values below 8196 are raised to 8196.
	 */
	public void setDefaultContentsLength(long length) throws PDFException
	{
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		// Lengths below the minimum are raised to it, for example 4096 becomes 8196, while 10000
		// is passed unchanged.
		if(length < 8196){
			
			length = 8196;
		}
		
		int errCode = Na_setDefaultContentsLength(handle, length);
		if(0 != errCode){
			
			throw new PDFException(errCode);
		}
	}
	
	public void setDistinguishedName(String dn)throws PDFException
	{
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		if(null == dn){
			
			throw new PDFException(-9);
		}
		
		int errCode = Na_setString(handle, KEY_DN, dn.trim());
		if(0 != errCode){
			
			throw new PDFException(errCode);
		}
	}
	
	public void setFilter(String val)throws PDFException
	{
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		if(null == val){
			
			throw new PDFException(-9);
		}
		
		int errCode = Na_setString(handle, KEY_FILTER, val.trim());
		if(0 != errCode){
			
			throw new PDFException(errCode);
		}
	}
	
	protected native int Na_setImage(long handle, long image_handle);
	/**
	 * Set image of signature.
	 * 
	 * @param img The image object to use for the signature.
	 */
	public void setImage(Image img)throws PDFException
	{
		
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		// Rejects a null image, or one whose native handle is 0, before handing that handle to
		// native code.
		if(null == img || 0 == img.getHandle()){
			
			throw new PDFException(-9);
		}
		
		int errCode = Na_setImage(handle, img.getHandle());
		if(0 != errCode){
			
			throw new PDFException(errCode);
		}
	}
	
	/** 
	 * Specify a key store information for signing. Only PKCS12 key stores are accepted.
	 */
	public void setKeyStoreInfo(KeyStoreInfo info)throws PDFException
	{
		// The type check uses case-sensitive equals, so "pkcs12" or a null type is rejected with
		// -9. Only an accepted instance replaces ksInfo.
		if(null == info){
			
			throw new PDFException(-9);
		}else if(!KeyStoreInfo.TYPE_PKCS12.equals(info.getType())){
			
			throw new PDFException(-9);
		}
		
		ksInfo = info;
	}
	
	public void setLocation(String location)throws PDFException
	{
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		if(null == location){
			
			throw new PDFException(-9);
		}
		
		// Location is passed as given, without the trimming that setContactInfo,
		// setDistinguishedName, setFilter, setSigner and setText apply.
		int errCode = Na_setString(handle, KEY_LOCATION, location);
		if(0 != errCode){
			
			throw new PDFException(errCode);
		}
	}
	
	public void setReason(String reason)throws PDFException
	{
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		if(null == reason){
			
			throw new PDFException(-9);
		}
		
		// Reason is also stored without trimming, after the null check.
		int errCode = Na_setString(handle, KEY_REASON, reason);
		if(0 != errCode){
			
			throw new PDFException(errCode);
		}
	}
	
	public void setSigner(String val)throws PDFException
	{
		
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		if(null == val){
			
			throw new PDFException(-9);
		}
		
		int errCode = Na_setString(handle, KEY_SIGNER, val.trim());
		if(0 != errCode){
			
			throw new PDFException(errCode);
		}
	}
	
	public void setSubFilter(String val)throws PDFException
	{
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		// The value reaches native code exactly as passed, with no null check and no trim.
		int errCode = Na_setString(handle, KEY_SUBFILTER, val);
		if(0 != errCode){
			
			throw new PDFException(errCode);
		}
	}
	
	/**
	 * Set time stamp server (TSA) info. 
	 * Ref to class "TSAClient".
	 */
	public void setTSAClient(TSAClient val)
	{		
		// Stores the reference as given, and null is accepted; no native call is made.
		tsa = val;
	}
	
	public void setText(String val)throws PDFException
	{
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		if(null == val){
			
			throw new PDFException(-9);
		}
		int errCode = Na_setString(handle, KEY_TEXT, val.trim());
		if(0 != errCode){
			
			throw new PDFException(errCode);
		}
	}
	
	protected native int Na_startSign(long handle, long file_handle, Long progress_handle);
	/**
	 * Start signing this signature.<br>
	 * 
	 * The signature fields such as text/image/reason/date/name should be set before this call.
	 * 
	 * @param file The file handler to write the signed file
	 * @return The progress of the signing, or <code>null</code> if it could not be created.
	 */
	public Progress startSign(FileHandler file)throws PDFException
	{
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		long f_handle = 0;
		// The file handle is captured in the condition; a null handler or a zero handle throws -9
		// before signing starts.
		if(null == file || 0 == (f_handle = file.getHandle())){
			
			throw new PDFException(-9);
		}
		
		Long l_progressHandle = new Long(0);
		// The native side reports the progress handle through the boxed Long. A success code with
		// a handle still at 0 is treated as failure and throws -1.
		int errCode = Na_startSign(handle, f_handle, l_progressHandle);
		if (0 != errCode) {
			
			throw new PDFException(errCode);
		}else if(0 == l_progressHandle){
			
			throw new PDFException(-1);
		}
		
		// Progress has no public constructor, so it is created through reflection.
		Constructor<Progress> cor = null; 
		// Progress is built through its declared constructor taking a long. If that lookup fails,
		// the exception is printed and cor stays null, which leads to -1 below.
		try {
			Class[] new_param = new Class[1];
			new_param[0] = long.class;
			cor = Progress.class.getDeclaredConstructor(new_param);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		if(null == cor){
			
			throw new PDFException(-1);
		}
		
		// Access checks are switched off only around newInstance and restored afterwards, whether
		// or not construction succeeded.
		cor.setAccessible(true);
		Progress ret = null;
		try {
			
			Object[] args = new Object[1];
			// The boxed Long is unboxed by reflection to fit the long parameter. If newInstance
			// throws, the exception is printed and null is returned, as the documentation states.
			args[0] = l_progressHandle;
			ret = cor.newInstance(args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		cor.setAccessible(false);
		return ret;
	}
	
	protected native int Na_startVerify(long handle, Long progress_handle);
	/**
	 * Start verifying this signature.
	 * 
	 * @return The progress of the verification, or <code>null</code> if it could not be created.
	 */
	public Progress startVerify()throws PDFException
	{
			
		long handle = mHandle;
		if(0 == handle){
			
			throw new PDFException(9999);
		}
		
		Long l_progressHandle = new Long(0);
		// Same sequence as startSign but with no output file: the native progress handle is
		// checked, then wrapped in a Progress through reflection.
		int errCode = Na_startVerify(handle, l_progressHandle);
		if (0 != errCode) {
			
			throw new PDFException(errCode);
		}else if(0 == l_progressHandle){
			
			throw new PDFException(-1);
		}
		
		Constructor<Progress> cor = null; 
		try {
			Class[] new_param = new Class[1];
			new_param[0] = long.class;
			cor = Progress.class.getDeclaredConstructor(new_param);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		if(null == cor){
			
			throw new PDFException(-1);
		}
		
		cor.setAccessible(true);
		Progress ret = null;
		try {
			
			Object[] args = new Object[1];
			args[0] = l_progressHandle;
			ret = cor.newInstance(args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		cor.setAccessible(false);
		return ret;
	}
}
