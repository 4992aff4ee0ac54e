package com.zaltero.gsdk.pdf.annots;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.utils.DateTime;

/**
 * A class which represents an annotation.
 * 
 */
public class Annot
{
	
	/** 3D annotation type. */
	public static final String TYPE_3D              = "3D";
	/** Circle annotation type. */
	public static final String TYPE_CIRCLE          = "Circle";
	/** Insert icon */
	public static final String TYPE_CARET           = "Caret";
	/**
	 * Type name string for file attachment annotations; create() maps it to FileAttachment.
	 */
	public static final String TYPE_FILEATTACHMENT  = "FileAttachment";
	
	/**
	 * Type name string for free text annotations; create() maps it to FreeText.
	 */
	public static final String TYPE_FREETEXT        = "FreeText";
	
	/** Highlight icon */
	public static final String TYPE_HIGHLIGHT       = "Highlight";
	public static final String TYPE_INK             = "Ink";
	public static final String TYPE_LINE            = "Line";
	public static final String TYPE_LINK            = "Link";
	public static final String TYPE_MOVIE           = "Movie";
	public static final String TYPE_POLYGON         = "Polygon";
	public static final String TYPE_POLYLINE        = "PolyLine";
	public static final String TYPE_POPUP           = "Popup";
	public static final String TYPE_PRINTERMARK     = "PrinterMark";
	
	/**
	 * Type name "PSInk"; create() maps it to PSInk, and isMarkup() treats it as non-markup.
	 */
	public static final String TYPE_PSI           = "PSInk";
	/** Square annotation type. */
	public static final String TYPE_SQUARE          = "Square";
	/** Squiggly icon */
	public static final String TYPE_SQUIGGLY        = "Squiggly";
	/** Rubber stamp icon */
	public static final String TYPE_STAMP           = "Stamp";
	/** Strikeout icon */
	public static final String TYPE_STRIKEOUT       = "StrikeOut";
	/**
	 * Type name string for text annotations; it is the first type create() checks.
	 */
	public static final String TYPE_TEXT            = "Text";
	public static final String TYPE_TRAPNET         = "TrapNet";
	/** UnderLine icon */
	public static final String TYPE_UNDERLINE       = "Underline";
	public static final String TYPE_WATERMARK       = "Watermark";
	/**
	 * Widget, Sound and Screen follow the same matching in create(); only Sound counts as markup
	 * in isMarkup().
	 */
	public static final String TYPE_WIDGET			= "Widget";
	public static final String TYPE_SOUND			= "Sound";
	public static final String TYPE_SCREEN			= "Screen";
	/**
	 * The constant value indicates that the annotation should solid border.
	 * 
	 */
	public static final int BORDERSTYLE_SOLID = 0;

	/**
	 * The constant value indicates that the annotation should dashed border.
	 * 
	 */
	public static final int BORDERSTYLE_DASHED = 1;
	
	/**
	 * The constant value indicates that the annotation should underline border.
	 * 
	 */
	public static final int BORDERSTYLE_UNDERLINE = 2;
	
	/**
	 * The constant value indicates that the annotation should beveled border.
	 * 
	 */
	public static final int BORDERSTYLE_BEVELED = 3;
	
	/**
	 * The constant value indicates that the annotation should inset border.
	 * 
	 */
	public static final int BORDERSTYLE_INSET = 4;
	
	/**
	 * The constant value indicates that the annotation border will be drawn as
	 * a cloudy border, and will use the specified style with the specified border width and contour intensity.
	 * 
	 */
	public static final int BORDERSTYLE_CLOUDY = 5;
	
	/** Highlighting mode No highlighting. 
	*/
	public static final int HIGHLIGHTINGMODE_NONE = 0;
	
	/** Highlighting mode A rollover effect inverts the colors 
	 * within the annotation rectangle.
	*/
	public static final int HIGHLIGHTINGMODE_INVERT = 1;
	
	/** Highlighting mode A rollover effect inverts the colors of 
	 * the annotation's borderline.
	*/
	public static final int HIGHLIGHTINGMODE_OUTLINE = 2;
	
	/** Highlighting mode The down appearance is displayed as 
	 * long as the mouse button is held down.
	*/
	public static final int HIGHLIGHTINGMODE_PUSH = 3;
	
	/** Highlighting mode A rollover effect toggles the appearance state. 
	 *  This mode applies only to annotation types that have a 
	 * Down appearance defined in their appearance dictionary.
	*/
	public static final int HIGHLIGHTINGMODE_TOGGLE = 4;
    
	/**
	 * Trigger values passed as the trigger argument of the action natives; they run from 0 to 9
	 * with no gaps.
	 */
	public static final int TRIGGER_ANNOT_CE = 0;
	public static final int TRIGGER_ANNOT_CX = 1;
	public static final int TRIGGER_ANNOT_MD = 2;
	public static final int TRIGGER_ANNOT_MU = 3;
	public static final int TRIGGER_ANNOT_FO = 4;
	public static final int TRIGGER_ANNOT_FL = 5;
	public static final int TRIGGER_ANNOT_PO = 6;
	public static final int TRIGGER_ANNOT_PC = 7;
	public static final int TRIGGER_ANNOT_PV = 8;
	public static final int TRIGGER_ANNOT_PI = 9;
	
	/** the annotation is invisible. */
	public static final int FLAG_INVISIBLE = 0x01;
	/** the annotation is hidden. */
	public static final int FLAG_HIDDEN = 0x02;
	/** the annotation should print when the page is printed. */
	public static final int FLAG_PRINT = 0x04;
	/** the annotation cann't be magnified and shrinked. */
	public static final int FLAG_NOZOOM = 0x08;
	/** the annotation cann't be rotated. */
	public static final int FLAG_NOROTATE = 0x10;
	/** the annotation is not displayed on the screen. */
    public static final int FLAG_NOVIEW = 0x20;
    /** the annotation is read-only. */
    public static final int FLAG_READONLY = 0x40;
    /** the user can't change object attributes and delete the object. */
    public static final int FLAG_LOCKED = 0x80;
    /** if the NoView flag is set, it is temporarily changed to a Hidden flag. */
    public static final int FLAG_TOGGLENOVIEW = 0x100;
    /** the annotation's contents should not be modified. */
    public static final int FLAG_LOCKEDCONTENTS = 0x200;
    
    /** This entry specifies the rotation to be applied to the annotation when it is displayed or printed.*/
	public static final int  MKENTRY_ROTATION= 0;
	/** This entry representing the annotation's border is an array of three numbers in the range of 0.0 to 1.0, 
	 * specifying a gray level. An empty array draws nothing in this case */
	public static final int  MKENTRY_BORDERCOLOR= 1;
	/** This entry representing the annotation's background is an array of three numbers in the range of 0.0 to 1.0, 
	 * specifying a gray level. An empty array draws nothing in this case */
	public static final int  MKENTRY_BACKGROUNDCOLOR= 2;
	/** This entry specifies the character sequence displayed in the annotation's normal state.
	 * The characters may be from any set of available characters 
	 * within the normal text font except for carriage return characters, which are not permitted.*/
	public static final int  MKENTRY_NORMALCAPTION= 3;
	/** This entry specifies the character sequence displayed in the annotation's rollover state.
	 * The characters may be from any set of available characters 
	 * within the normal text font except for carriage return characters, which are not permitted.*/
	public static final int  MKENTRY_ROLLOVERCAPTION= 4;
	/** This entry specifies the character sequence displayed in the annotation's down state.
	 * widget appearance. The characters may be from any set of available characters 
	 * within the normal text font except for carriage return characters, which are not permitted.*/
	public static final int  MKENTRY_DOWNCAPTION= 5;
	/** This entry specifys the normal icon displayed in the annotation's normal state. for button.*/
	public static final int  MKENTRY_NORMALICON= 6;
	/** This entry specifys the icon displayed in the annotation's rollover state. for button.*/
	public static final int  MKENTRY_ROLLOVERICON= 7;
	/** This entry specify the icon displayed in the annotation's down state. for button.*/
	public static final int  MKENTRY_DOWNICON= 8;
	/** This entry specify the icon display various options: the conditions under which the icon 
	 * will be scaled to fit the annotation rectangle,how the icon will be positioned within the rectangle,etc. 
	 * The icon fit attributes must be created by the creator of annotation. for button.*/
	public static final int  MKENTRY_ICONFIT= 9;
	/** This entry is a Button field's icon accompanied by text and the text position 
	 * relative to the icon. for button.*/
	public static final int  MKENTRY_TEXTPOSITION= 10;
	
	/**
	 * Native annotation handle. Zero means no annotation, and every instance method throws
	 * PDFException(9999) while it is zero.
	 */
	protected long    mAnnotHandle	= 0;
	
	/**
	 * Static so that create() can query the type before any instance exists; the error code is
	 * returned through the Integer argument.
	 */
	protected native static String Na_getType(long annotHandle, Integer error);
	protected native static int Na_setIconProvider(AnnotIconProvider provider);
	
	protected Annot(long annotHandle) {
		this.mAnnotHandle = annotHandle;
	}
    
	/** 
	 * Create an annotation instance from an existing annotation handle.
	  * @param 		annotHandle the annotation handle.
	 * @return 		An Annot instance created by the annotation handle, or null for an unknown type.
	 * @exception	PDFException If the handle is invalid or getting the type failed,
	 *                           the exception will be returned.
	 */
    private static Annot create(long annotHandle) throws PDFException {
    	// Starts at -1 so that a native call that leaves the code untouched is still treated as a
    	// failure.
    	Integer error = new Integer(-1);
    	// A zero handle is rejected with -9 (bad argument) here, while instance methods use 9999
    	// for the same state.
    	if(annotHandle == 0) {
    	    throw new PDFException(-9);
    	}
    	// The type string is used only if error reads 0, so a failed lookup never reaches
    	// contentEquals.
    	String type = Na_getType(annotHandle, error);
    	if (error.intValue() != 0)
    		throw new PDFException(error);

    	// Exact, case-sensitive match on the type name; each branch builds the subclass for that
    	// type around the same handle.
    	if(type.contentEquals(TYPE_TEXT)) {
    		return new Text(annotHandle);
    	}
    	else if(type.contentEquals(TYPE_LINK)) {
    		return new Link(annotHandle);
    	}
    	else if(type.contentEquals(TYPE_FREETEXT)) {
    		return new FreeText(annotHandle);
    	}
    	else if(type.contentEquals(TYPE_LINE)) {
    		return new Line(annotHandle);
    	}
    	else if(type.contentEquals(TYPE_SQUARE)) {
    		return new Square(annotHandle);
    	}
    	else if(type.contentEquals(TYPE_CIRCLE)) {
    		return new Circle(annotHandle);
    	}
    	else if(type.contentEquals(TYPE_POLYGON)) {
    		return new Polygon(annotHandle);
    	}
    	else if(type.contentEquals(TYPE_POLYLINE)) {
    		return new Polyline(annotHandle);
    	}
    	else if(type.contentEquals(TYPE_HIGHLIGHT)) {
    		return new Highlight(annotHandle);
    	}
    	else if(type.contentEquals(TYPE_UNDERLINE)) {
    		return new UnderLine(annotHandle);
    	}
    	else if(type.contentEquals(TYPE_SQUIGGLY)) {
    		return new Squiggly(annotHandle);
    	}
    	else if(type.contentEquals(TYPE_STRIKEOUT)) {
    		return new StrikeOut(annotHandle);
    	}
    	else if(type.contentEquals(TYPE_STAMP)) {
    		return new RubberStamp(annotHandle);
    	}
    	else if(type.contentEquals(TYPE_CARET)) {
    		return new Caret(annotHandle);
    	}
    	else if(type.contentEquals(TYPE_INK)) {
    		return new Ink(annotHandle);
    	}
    	else if(type.contentEquals(TYPE_POPUP)) {
    		return new Popup(annotHandle);
    	}
    	else if(type.contentEquals(TYPE_FILEATTACHMENT)) {
    		return new FileAttachment(annotHandle);
    	}
    	else if(type.contentEquals(TYPE_SOUND)) {
    		return new Sound(annotHandle);
    	}
    	else if(type.contentEquals(TYPE_MOVIE)) {
    		return new Movie(annotHandle);
    	}
    	else if(type.contentEquals(TYPE_WIDGET)) {
    		return new Widget(annotHandle);
    	}
    	else if(type.contentEquals(TYPE_SCREEN)) {
    		return new Screen(annotHandle);
    	}
    	else if(type.contentEquals(TYPE_PRINTERMARK)) {
    		return new PrinterMark(annotHandle);
    	}
    	else if(type.contentEquals(TYPE_TRAPNET)) {
    		return new TrapNet(annotHandle);
    	}
    	else if(type.contentEquals(TYPE_WATERMARK)) {
    		return new Watermark(annotHandle);
    	}
    	else if(type.contentEquals(TYPE_PSI)) {
    		return new PSInk(annotHandle);
    	}
    	else if(type.contentEquals(TYPE_3D)) {
    		return new Annot3D(annotHandle);
    	}
    	
    	// An unmatched type yields null rather than an exception, so callers must check the result
    	// for null.
    	return null;
    }
    /**
     * Registers one provider for all annotations through a static native call; a null provider is
     * rejected with -9.
     */
    public static void setIconProvider(AnnotIconProvider iconProvider) throws PDFException {
    	if(iconProvider == null)
    		throw new PDFException(-9);
    	
    	int error = Na_setIconProvider(iconProvider);
    	if(error != 0)
    		throw new PDFException(error);
    }
	/**
	 * Each native returns 0 on success and -14 when the requested entry is absent; results come
	 * back through the object passed in.
	 */
	protected native int Na_getBorder(long annotHandle, Border border);
	protected native int Na_getColor(long annotHandle, boolean borderOrFill, Long color);
	protected native String Na_getContents(long annotHandle, Integer error);
	/**
	 * The flipy flag is set from isAnnotToDevice and selects the direction of the conversion.
	 */
	protected native int Na_getDeviceRect(long annotHandle, boolean flipy, Matrix matrix, Rect rect);
	protected native int Na_getFlags(long annotHandle, Integer flags);
	protected native int Na_getIndex(long annotHandle, String type, Integer index);
	protected native int Na_getModifiedDateTime(long annotHandle,  DateTime datetime);
	protected native String Na_getName(long annotHandle, Integer error);
	protected native int Na_getRect(long annotHandle, RectF rect);
	protected native int Na_move(long annotHandle, RectF rect);
    
	protected native int Na_setBorder(long annotHandle, Border border);
	protected native int Na_setColor(long annotHandle, boolean borderOrFill, long color);
	protected native int Na_setContents(long annotHandle, String content);
	protected native int Na_setFlags(long annotHandle, int flags);
	protected native int Na_setModifiedDateTime(long annotHandle, DateTime datetime);
	protected native int Na_setName(long annotHandle, String name);
	
	protected native int Na_resetAppearance(long annotHandle);
	
	protected native int Na_insertAction(long annotHandle, int trigger, int index, long action);
	protected native int Na_getAction(long annotHandle, int trigger, int index, Long action);
	protected native int Na_countActions(long annotHandle, int trigger, Integer count);
	protected native int Na_removeAction(long annotHandle,int trigger, int index);
	protected native int Na_removeAllActions(long annotHandle,int trigger);
	protected native int Na_setAction(long annotHandle,int trigger, int index, long action);
	
	protected native int Na_hasMKEntry(long annotHandle, int entry, Boolean has);
	protected native int Na_setMKRotation(long annotHandle,int rotation);
	protected native int Na_getMKRotation(long annotHandle, Integer rotation);
	protected native int Na_getMKColor(long annotHandle, int entry, Long color);
	protected native int Na_setMKColor(long annotHandle, int entry, long color);
	protected native int Na_removeMKEntry(long annotHandle, int entry);
	protected native int Na_getHighLightingMode(long annotHandle, Integer mode);
	protected native int Na_setHighLightingMode(long annotHandle, int mode);
	
	protected native int Na_setQuadPoints(long annotHandle, QuadpointsF[] quadPoint);
	protected native QuadpointsF[] Na_getQuadPoints(long annotHandle, Integer errCode);
	protected native int Na_setOpenStatus(long annotHandle, boolean open);
	protected native int Na_getOpenStatus(long annotHandle, Boolean open);
	

	/** 
	 * Gets the border information of the annotation.
	  * @return 	Border An object which displays the border information of the annotation,
	 * 				or null if the annotation has no border.
	 * If null is returned, please call method {@link com.zaltero.gsdk.pdf.annots.Annot#getBorderColor() getBorderColor} 
	 * @exception	PDFException If the handle is invalid or getting the border failed.
	 */
	public Border getBorder() throws PDFException {
		// Getters treat -14 as "entry absent" and return a default or null instead of throwing.
		if(mAnnotHandle == 0)
		    throw new PDFException(9999);
		
		Border border = new Border();
		int ret = Na_getBorder(mAnnotHandle, border);
		// -14 means the annotation has no border entry, which is reported as null rather than an
		// error.
		if(ret != 0 && ret != -14)
    		throw new PDFException(ret);
		
		// -14: the annotation has no border entry
		return (ret == -14) ? null : border;
	}
	
	/** 
	 * Gets the border color of the annotation.
	 * @return 	long The color of the annotation with a long type.<br>
	 * 			Int format:AARRGGBB which each byte contains each component
	 * of alpha, red, green, blue.
	 * @exception	PDFException If the handle is invalid or getting the color failed.
	 */
	public long getBorderColor() throws PDFException {
		if(mAnnotHandle == 0)
		    throw new PDFException(9999);
		// Stays 0 when the color is absent (-14), so a missing color looks the same as transparent
		// black.
		Long color = new Long(0);
		int ret = Na_getColor(mAnnotHandle, false, color);
		if (ret != 0 && ret != -14)
			throw new PDFException(ret);
	    return color;
	}
	
	/** Gets the contents associated to the annotation. 
	 * @return 	String A string which contains the contents of the annotation.
	 * @exception	PDFException If the handle is invalid or getting the contents failed.
	 */
	public String getContents() throws PDFException {
		if (mAnnotHandle == 0) 
			throw new PDFException(9999);

		// Starts at 0, so a native call that never writes the error code counts as success.
		Integer error = new Integer(0);
		// May return null or an empty value with -14 when no contents are present; the value is
		// passed through unchanged.
		String content = Na_getContents(mAnnotHandle, error);
		if (error.intValue() != 0
				&& error.intValue() != -14)
			throw new PDFException(error);

		return content;
	}
	
	/** 
	 * Gets the rectangle of the annotation on the device.
	 * @param 		isAnnotToDevice Annotation to device or device to annotation
	 * @param 		matrix A matrix includes factors of offset and scale.
	 * @return 		Rect The rectangle of the annotation on the device.
	 * @exception	PDFException If the handle is invalid, the matrix is null or getting the rectangle failed.
	 */
	public Rect getDeviceRect(boolean isAnnotToDevice,Matrix matrix) throws PDFException {
		if(mAnnotHandle == 0)
		    throw new PDFException(9999);
		if(matrix == null) 
			throw new PDFException(-9);

		// Remains all zeros when the native call reports -14.
		Rect rect = new Rect(0, 0, 0, 0);
		int ret = Na_getDeviceRect(mAnnotHandle, isAnnotToDevice, matrix, rect);
		if (ret != 0 && ret != -14)
			throw new PDFException(ret);
		
		return rect;
	}
	
	/** 
	 * Gets the flags of the annotation.
	 * @return 		int A bitmask of flags specifying various characteristics 
	 * of the annotation. 
	 * @exception	PDFException If the handle is invalid or getting the flags failed.
	 */
	public int getFlags() throws PDFException {
		if(mAnnotHandle == 0)
		    throw new PDFException(9999);
		
		// Returns 0 (no flags set) when the flags entry is absent.
		Integer flags = new Integer(0);
		int ret = Na_getFlags(mAnnotHandle, flags);
		if (ret != 0 && ret != -14)
			throw new PDFException(ret);

		return flags;
	}
	
	/** 
	 * Gets the handle of the annotation.
	 * @return 	long The handle of the annotation.
	 */
	public long getHandle() {
		return mAnnotHandle;
	}
	
	/** 
	 * Gets the index of the annotation.
	  * @param 		type The type of the annotation.
	 * @return 		int The index of the annotation.
	 * @exception	PDFException If the handle is invalid or getting the index failed.
	 */
	public int getIndex(String type) throws PDFException {
		if(mAnnotHandle == 0)
		    throw new PDFException(9999);
		
		// Returns -1 when the native call reports -14 and does not set the index.
		Integer index = new Integer(-1);
		
		int ret = Na_getIndex(mAnnotHandle, type, index);
		if(ret != 0 && ret != -14)
			throw new PDFException(ret);
		
		return index;
	}
	
	/** 
	 * Gets the date / time of the annotation.
	 * @return 		A object which contains the date of the annotation, or null if there is none. 
	 * @exception	PDFException If the handle is invalid or getting the date failed.
	 */
	public DateTime getModifiedDateTime() throws PDFException {
		if (mAnnotHandle == 0) 
			throw new PDFException(9999);
		
		DateTime datetime = new DateTime();
		int ret = Na_getModifiedDateTime(mAnnotHandle, datetime);
		if (ret != 0 && ret != -14)
			throw new PDFException(ret);
		
		// A missing date is returned as null, unlike getRect, which returns an empty rectangle.
		return (ret == -14) ? null : datetime;
	}
	
	/** 
	 * Gets the name of the annotation.
	 * @return 		String A string which contains the name of the annotation.
	 * @exception	PDFException If the handle is invalid or getting the name failed.
	 */
	public String getName() throws PDFException {
		if (mAnnotHandle == 0) 
			throw new PDFException(9999);

		Integer error = new Integer(0);
		String name = Na_getName(mAnnotHandle, error);
		if (error.intValue() != 0
				&& error.intValue() != -14)
			throw new PDFException(error);

		return name;
	}
	
	/** 
	 * Gets the rectangle of the annotation in the page coordinate system.
	 * @return 		RectF A object which contains the rectangle of the annotation.
	 * @exception	PDFException If the handle is invalid or getting the rectangle failed.
	 */
	public RectF getRect() throws PDFException {
		if(mAnnotHandle == 0)
		    throw new PDFException(9999);
		
		// A missing rectangle comes back as (0,0,0,0) rather than null.
		RectF rect = new RectF(0,0,0,0);
		int ret = Na_getRect(mAnnotHandle, rect);
		if(ret != 0 && ret != -14)
			throw new PDFException(ret);
		
		return rect;
	}
	
	/** 
	 * Gets the type of the annotation.
	 * @return 		String The type of the annotation.<br/>
	 * Possible annotation type:
	 * <ul>
	 * <li>Annot.TYPE_3D</li>
	 * <li>Annot.TYPE_CARET</li>
	 * <li>Annot.TYPE_CIRCLE</li>
	 * <li>Annot.TYPE_FILEATTACHMENT</li>
	 * <li>Annot.TYPE_FREETEXT</li>
	 * <li>Annot.TYPE_HIGHLIGHT</li>
	 * <li>Annot.TYPE_INK</li>
	 * <li>Annot.TYPE_LINE</li>
	 * <li>Annot.TYPE_LINK</li>
	 * <li>Annot.TYPE_MOVIE</li>
	 * <li>Annot.TYPE_POLYGON</li>
	 * <li>Annot.TYPE_POLYLINE</li>
	 * <li>Annot.TYPE_POPUP</li>
	 * <li>Annot.TYPE_PRINTERMARK</li>
	 * <li>Annot.TYPE_PSI</li>
	 * <li>Annot.TYPE_SQUARE</li>
	 * <li>Annot.TYPE_SQUIGGLY</li>
	 * <li>Annot.TYPE_STAMP</li>
	 * <li>Annot.TYPE_STRIKEOUT</li>
	 * <li>Annot.TYPE_TEXT</li>
	 * <li>Annot.TYPE_TRAPNET</li>
	 * <li>Annot.TYPE_UNDERLINE</li>
	 * <li>Annot.TYPE_WATERMARK</li>
	 * <li>Annot.TYPE_WIDGET</li>
	 * <li>Annot.TYPE_SCREEN</li>
	 * <li>Annot.TYPE_SOUND</li>
	 * </ul>
	 * @exception	PDFException If the handle is invalid or getting the type failed.
	 */
	public String getType() throws PDFException {
		if(mAnnotHandle == 0)
		    throw new PDFException(9999);
		
		Integer error = new Integer(0);
		String type = Na_getType(mAnnotHandle, error);
		// Unlike the other getters, -14 is an error here, because every annotation is expected to
		// have a type.
		if (error.intValue() != 0)
			throw new PDFException(error);

		return type;
	}	
	
	/** 
	 * Check whether the annotation is a markup annotation or not. 
	 * @return 	boolean - true means markup annotation, false means not.<br>
	 * This method is to check whether the annotation is a markup annotation. If the type
	 * of annot is one of link, popup, movie, screen, widget, watermark,
	 * printer mark, trapnet, 3D or PSInk, it is not a markup annotation.
	 * @exception   When invalid param, the exception will be returned.
	 */
	public boolean isMarkup() throws PDFException {
		if(mAnnotHandle == 0)
		    throw new PDFException(9999);
		
		boolean bRet = false;
		Integer error = new Integer(-1);
		// The type is read again on every call and not cached.
		String type = Na_getType(mAnnotHandle, error);
		if(error.intValue() != 0)
			throw new PDFException(error);
		
		// Any type not listed here, including one the library does not know, counts as markup.
		if(type.contentEquals(TYPE_LINK))
			bRet = false;
		else if(type.contentEquals(TYPE_POPUP))
			bRet = false;
		else if(type.contentEquals(TYPE_MOVIE))
			bRet = false;
		else if(type.contentEquals(TYPE_WIDGET))
			bRet = false;
		else if(type.contentEquals(TYPE_SCREEN))
			bRet = false;
		else if(type.contentEquals(TYPE_PRINTERMARK))
			bRet = false;
		else if(type.contentEquals(TYPE_TRAPNET))
			bRet = false;
		else if(type.contentEquals(TYPE_WATERMARK))
			bRet = false;
		else if(type.contentEquals(TYPE_3D))
			bRet = false;
		else if(type.contentEquals(TYPE_PSI))
			bRet = false;
		else
			bRet = true;

		return bRet;
	}
	
	/** 
	 * Moves the annotation with specified bound.
	 * @param 		newRect The new bounding box of the annotation.
	 * The left of the rectangle should be smaller than the right, whereas the 
	 * bottom should be smaller than the top.<br>
     * Originally, in p point coordinate system of mobile devices, the origin is on 
     * the upper left; the y coordinate is increased from top to bottom; the x
     * coordinate is increased from left to right; direction is the same as the
     * default coordinate system of PDF. But in order to be identical with PC,
     * Android PDF Reader SDK converts default PDF coordinate system to new the coordinate system,
     * which is same as Windows.<br> In order to simplify PDF page coordinate 
     * calculation in the program, Android Reader SDK defines page default display direction as the standard
     * coordinate system: the origin is on the upper left; the y coordinate is 
     * increased from top to bottom; the x coordinate is increased from left to right. Thus some 
     * coordinates of interface (e.g.: methods of PDFPage)
     * is the coordinates in this standard coordinate system.<br>
     * However, the page default coordinate system maybe different with the standard coordinate 
     * system after PDF page rotation, if you request the 
     * input rectangle in PDF default coordinate system, please see the coordinate 
     * of PDF Page rotation:
     * <pre>
     * -------->X                              |  Standard           PDF default
     * |                     Rotate 3         |  coordinate         coordinate  
     * |    -------------     -------------   |  system             system
     * |   |             | |   |           |  |                     before 
     * |Y  |  Rotate 0   | |   |           |  |                    rotation
     * V   |             | V   |  Rotate 1 |  V                    
     *      -------------      |           |
     *  ^   |             |     -------------   ^                  |        /|\           
     *  |   |  Rotate 2   |      ^         |    |          rotate | Rotate |
     *  |   |             |      |         |    |                 |        |
     *        -------------       -------------                     ---------
     *  
     * </pre>
     * For example, As to rotation 0, rectangle (l, t, r, b) is defined in the 
     * standard coordinate system; PDF default position of this rectangle 
     * (left, top,right,bottom) in page coordinate(rotate counterclockwise) is (l, t, r, b); rotation 1 
     * means the PDF page rotates 90 degrees counterclockwise comparing with rotation 0 
     * (the rotated rectangle is (a1, b1, c1,d1), and the PDF default position is (b, r, t, l); rotation 
     * 2 means the PDF page rotates 180 degrees counterclockwise comparing with rotation 0 (the 
     * rotated rectangle is (a2, b2, c2, d2), and the PDF default position is (l, t, r, b)             
     * rotation 3 means the PDF page rotates 270 degrees counterclockwise comparing with rotation 0 (the rotated 
     * rectangle is (a3, b3, c3, d3), and the PDF default position is (b, r, t, l)); <br><br> In conclusion, in
     * PDF default coordinate system, PDF or annotation rectangle is related 
     * with PDF page rotation. So the uniform coordinate system (page default coordinate system)
     *  is needed to represent annotation rectangle, and 
     * this coordinate system is the point coordinate system of a PDF page
     * when it is not rotated (relative rotation is 0). When annotation rectangle 
     * is obtained through PDF document, for example, annotation list, the annotation
     * rectangle got at this time is the annotation rectangle in the page
     * default coordinate system.
	 * @exception	PDFException If the handle is invalid, the rectangle is null or empty, or moving failed.
	 */
	public void move(RectF newRect) throws PDFException  {
		
		if(mAnnotHandle == 0)
		    throw new PDFException(9999);
        // The width and height must each exceed 1e-5. The check is written as !(a > b), so a NaN
        // coordinate also fails it. Note that top must be greater than bottom, which is PDF y-up
        // order.
        if(newRect == null 
        		|| !(newRect.right - newRect.left > Math.pow(10, -5)) 
        			|| !(newRect.top - newRect.bottom > Math.pow(10, -5)))
        	throw new PDFException(-9);
			
		// Unlike the getters, -14 is not accepted here; any nonzero result throws.
		int ret = Na_move(mAnnotHandle, newRect);
		if(ret != 0)
			throw new PDFException(ret);
	}
	
	/** 
	 * Sets the border information of annotation.
	 * @param 		border An object which contains the border information of annotation.
	 * @exception	PDFException If the handle is invalid, the border is null, its style is out
	 * of range, a dashed border has no dash pattern, or setting the border failed.
	 */
	public void setBorder(Border border) throws PDFException {
		if(mAnnotHandle == 0)
		    throw new PDFException(9999);
		// The style must lie between BORDERSTYLE_SOLID (0) and BORDERSTYLE_CLOUDY (5) inclusive.
		if(border == null ||
				border.borderStyle < Annot.BORDERSTYLE_SOLID ||
				border.borderStyle > Annot.BORDERSTYLE_CLOUDY)
			throw new PDFException(-9);
		// A dashed border needs a pattern. Border.setDashPattern ignores null or empty arrays, so
		// calling it with one leaves the field null and this check then throws.
		if(border.borderStyle == Annot.BORDERSTYLE_DASHED && (border.dashPattern == null))
			throw new PDFException(-9);
		
		int ret = Na_setBorder(mAnnotHandle, border);
		if(ret != 0)
			throw new PDFException(ret);
	}
	
	/** 
	 * Sets the color of the annotation.
	 * @param 		color Specifys the border color of the annotation 
	 * with a 32 bit argb color which each byte contains each 
	 * component of alpha, red, green, blue.
	 * @exception	PDFException If the handle is invalid or setting the color failed.
	 */
	public void setBorderColor(long color) throws PDFException {
		if(mAnnotHandle == 0)
		    throw new PDFException(9999);
		    
		// false selects the border (stroke) color; the fill-color calls pass true.
		int ret = Na_setColor(mAnnotHandle, false, color);
		if(ret != 0){
			throw new PDFException(ret);
		}
	}
	
	/** 
	 * Sets the contents of annotation.
	 * @param 		content A string which contains the contents of the annotation.
	 * @exception	PDFException If the handle is invalid or setting the contents failed.
	 */
	public void setContents(String content) throws PDFException {
		if(mAnnotHandle == 0)
		    throw new PDFException(9999);
			
		// A null content string is passed to the native call without a check.
		int ret = Na_setContents(mAnnotHandle, content);
		if(ret != 0)
			throw new PDFException(ret);
	}
	
	/** 
	 * Sets the flags of the annotation.
	 * @param 		flags An integer which is bitmask of flags specifying 
	 * various characteristics of the annotation.
	 * @exception	PDFException If the handle is invalid, the flags are less than 0,
	 * or setting the flags failed.
	 */
	public void setFlags(int flags) throws PDFException
	{
		if(mAnnotHandle == 0)
		    throw new PDFException(9999);
		// Negative values are rejected, so bit 31 can never be set.
		if (flags < 0)
			throw new PDFException(-9);
			
		int ret = Na_setFlags(mAnnotHandle, flags);
		if(ret != 0) {
			throw new PDFException(ret);
		}
	}

	/** 
	 * Sets the date / time of the annotation.
	 * @param 		datetime A object which contains the date of the annotation.
	 * @exception	PDFException If the handle is invalid, the datetime is null or setting it failed.
	 */
	public void setModifiedDateTime(DateTime datetime) throws PDFException {
		if(mAnnotHandle == 0)
			throw new PDFException(9999);
		// A null DateTime is rejected here, while setName and setContents pass null through.
		if(datetime == null)
			throw new PDFException(-9);

		int ret = Na_setModifiedDateTime(mAnnotHandle, datetime);
		if(ret != 0)
			throw new PDFException(ret);
	}
	
	/** 
	 * Sets the name of the annotation.
	 * @param 		name A string which contains the name of the annotation.
	 * @exception	PDFException If the handle is invalid or setting the name failed.
	 */
	public void setName(String name) throws PDFException {
		if(mAnnotHandle == 0)
		    throw new PDFException(9999);
		    
		int ret = Na_setName(mAnnotHandle, name);
		if(ret != 0)
			throw new PDFException(ret);
	}
	
	/**
	 * Border information of an annotation.
	 */
	public static class Border {
		/**
		 * Defaults match a solid border of width 0. cloudIntensity is -1 until it is set.
		 */
		float borderWidth = 0;
		int   borderStyle = 0; /* see BORDERSTYLE_XXX above */
		float cloudIntensity = -1;
		float dashPhase = 0;
		/**
		 * Stays null until setDashPattern is given a non-empty array; Annot.setBorder requires it
		 * for dashed borders.
		 */
		float[] dashPattern = null;

		public float getCloudIntensity() {
			return cloudIntensity;
		}

		public float[] getDashPattern() {
			return dashPattern;
		}

		public float getDashPhase() {
			return dashPhase;
		}

		public int getStyle() {
			return borderStyle;
		}

		public float getWidth() {
			return borderWidth;
		}

		/** 
		 * Sets intensity of cloudy border.
		 * @param 		intensity - The intensity of the cloudy border.<br>
		 * This method is only used when the border style is BORDERSTYLE_CLOUDY.
		 */
		public void setCloudIntensity(float intensity) {
			this.cloudIntensity = intensity;
		}

		/** 
		 * Sets dash pattern array of the border. At most 16 entries are kept;
		 * a null or empty array is ignored.
		 * @param 		dashPattern - The array of the dash pattern.<br>
		 * This method is only used when the border style is BORDERSTYLE_DASHED.
		 */
		public void setDashPattern(float[] dashPattern) {
			// Copies at most 16 entries, so an array of 20 keeps only its first 16. The caller's
			// array is copied, not kept.
			if (dashPattern != null && dashPattern.length > 0) {
				int len = dashPattern.length > 16 ? 16
						: dashPattern.length;
				this.dashPattern = new float[len];
				System.arraycopy(dashPattern, 0, this.dashPattern, 0,
						len);
			}
		}

		/** 
		 * Sets dash phase of the border.
		 * @param 		dashPhase - The indent of the dash phase.<br>
		 * This method is only used when the border style is BORDERSTYLE_DASHED.
		 */
		public void setDashPhase(float dashPhase) {
			this.dashPhase = dashPhase;
		}

		/** 
		 * Sets style of the border.
		 * @param 		borderStyle - The style of the border, see BORDERSTYLE_XXX above.
		 */
		public void setStyle(int borderStyle) {
			this.borderStyle = borderStyle;
		}

		/** 
		 * Sets width of the border.
		 * @param 		width - The width of the border.
		 */
		public void setWidth(float width) {
			this.borderWidth = width;
		}
	}

	/**
	 * Four corner points, in upper-left, upper-right, lower-left, lower-right order, used by the
	 * quad-point natives.
	 */
	public static class QuadpointsF {

		/** X coordinate of the upper-left corner. */
		public float x1;

		/** Y coordinate of the upper-left corner. */
		public float y1;

		/** X coordinate of the upper-right corner. */
		public float x2;

		/** Y coordinate of the upper-right corner. */
		public float y2;

		/** X coordinate of the lower-left corner. */
		public float x3;

		/** Y coordinate of the lower-left corner. */
		public float y3;

		/** X coordinate of the lower-right corner. */
		public float x4;

		/** Y coordinate of the lower-right corner. */
		public float y4;

		/**
		 * All eight coordinates start at zero.
		 */
		public QuadpointsF() {
			x1 = 0;
			y1 = 0;
			x2 = 0;
			y2 = 0;
			x3 = 0;
			y3 = 0;
			x4 = 0;
			y4 = 0;
		}
	}
}
