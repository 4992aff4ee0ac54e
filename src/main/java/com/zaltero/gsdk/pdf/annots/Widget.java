package com.zaltero.gsdk.pdf.annots;

import android.graphics.Bitmap;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.image.Image;
import com.zaltero.gsdk.pdf.action.PDFAction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Annotation of widget type.
 */
public class Widget extends Annot
{
	protected Widget(long handle)
	{
		super(handle);
	}
	
	/**
	 * Count the number of actions of the specific type in the specific trigger of the given annotation.
	 * <br> Requires: document.
	 * <br> For definition of <CODE>type</CODE>, see Widget action structure definition.
	 * <br> A widget annotation has 3 action structure: <CODE>PDFAction.ACTION_UP</CODE>, <CODE>PDFAction.ACTION_DOWN</CODE> and <CODE>PDFAction.ACTION_FORMAT</CODE>.
	 * <li> <CODE>PDFAction.ACTION_UP</CODE>:<br>
	 *  An example of Action Structure - <CODE>/AA <<><CODE>/U << /S /Sound /Actions>><CODE> >> </CODE> 
	 *  <CODE>/D << /S /Sound /Actions>><CODE> > /F <CODE><< /S /ArrayAction1 /ArrayAction2 /ArrayActionN ] ><CODE></CODE> 
	 *  <CODE><</CODE> 
	 *  <CODE>/Fo << /S /Sound /Actions> ><CODE> /Bl <CODE><< /S /ArrayAction1 /ArrayAction2 /ArrayActionN ] ><CODE> << /S /Script /JS "Script is an ECMAScript String" ><CODE>
	 *  <CODE><</CODE>
	 * <li> <CODE>PDFAction.ACTION_DOWN</CODE>:<br>
	 *  An example - <CODE>/AA << /U > /D << /S /Sound /Action>> >> /F &lt;&lt; /S /ArrayAction1 /ArrayAction2 /ArrayActionN &rsqb; >> &lt;&lt; /S /Script /JS "Script is an ECMAScript String" >> &lt;&lt;/Fo << /S /Sound /ActionSndObj >> /Bl <<
	 * /S /ArrayAction1 /ArrayAction2 /ArrayActionN &rsqb; >> &lt;&lt; /S /Script /JS "Script is an ECMAScript String" >>
	 * <li> <CODE>PDFAction.ACTION_FORMAT</CODE>:<br>
	 *  An example - <CODE>/AA << /U << /S /Sound /Actions >> >> /D << /S /Sound /Actions >> >> /F << /S /ArrayAction1 /ArrayAction2 /ArrayActionN &rsqb; >> &lt;&lt; /S /Script /JS "Script is an ECMAScript String" >> &lt;&lt; /Fo <<
	 * /S /Sound /ActionSndObj >> /Bl << /S /ArrayAction1 /ArrayAction2 /ArrayActionN &rsqb; >> &lt;&lt; /S /Script /JS "Script is an ECMAScript String" >>
	 *  <br>
	 * @param type the trigger type of actions. See <CODE>PDFAction.ACTION_TYPE_*</CODE> for reference.
	 * @return the number of actions.
	 * @throws PDFException if the document is invalid, type is invalid, or other error occurs.
	 */
	public int countActions(int type) throws PDFException
	{
		// Every method first rejects a zero handle with 9999, before any argument check, so a
		// widget without a native annotation fails the same way whatever the arguments are.
		if(mAnnotHandle == 0)
			throw new PDFException(9999);
		
		// Trigger types are accepted only in the closed range 0 to 9. Anything outside it is
		// rejected with -9 before native code is called.
		if(!(0 <= type && type <= 9))
			throw new PDFException(-9);
			
		// A fresh Integer is passed for the native side to fill. Integer.valueOf(0) or autoboxing
		// could return a shared cached instance.
		Integer countInt = new Integer(0);
		// The count comes back through countInt. Only the return value tells whether the call
		// succeeded.
		int errorCode    = Na_countActions(mAnnotHandle, type, countInt);
		
		// Any non-zero code, including -14, is raised here. Unlike getAction, a missing entry is
		// not treated as an empty result.
		if(errorCode == 0)
			return countInt.intValue();
		else
			throw new PDFException(errorCode);
	}
	
	/**
	 * Get action of the specific type and index for a given type of the given annotation.
	 * <br> Requires: document.
	 * <br> To obtain the APPEARANCE action, you should call <CODE>PDFAnnot.getAppearanceAction</CODE> management.
	 * <br> When multiple actions exist in one type, they are executed in order. The return value is the action to be executed; it may be null.
	 * <br> Why may the return value be null? Many actions just contain a <CODE>next</CODE> trigger, while those <CODE>next</CODE> triggers specified no action to be executed, so they are treated as invalid actions, and the return value is null.
	 * <br>
	 * @param type the type of trigger for action, see <CODE>PDFAction.ACTION_TYPE_*</CODE>.
	 * @param index the index of actions. 0 is the first action. If <CODE>index</CODE> is less than 0, it is invalid index. A <CODE>null</CODE> will be returned in this case.
	 * @return an action object of the given action.
	 * @throws PDFException if the annotation or document is invalid, index is invalid, or other error occurs.
	 */
	public PDFAction getAction(int type, int index) throws PDFException
	{	
		if(mAnnotHandle == 0)
			throw new PDFException(9999);
		
		if(!(0 <= type && type <= 9))
			throw new PDFException(-9);
		
		// A negative index returns null without reaching native code. This matches the javadoc,
		// which treats it as an invalid index rather than an error.
		if(index < 0)
			return null;
		
		PDFAction action = null;
		Long handle    = new Long(0);
		
		// The native call writes the action handle into the passed Long.
		int errorCode  = Na_getAction(mAnnotHandle, type, index, handle);
		
		// Here -14 means the action does not exist. It is the one non-zero code turned into a null
		// result instead of an exception.
		if(errorCode != 0 && errorCode != -14)
			throw new PDFException(errorCode);
		
		if(errorCode == -14)
			return null;
		
		// PDFAction.getAction(long) is not public, so it is called through reflection
		Method methodPrivate = null;
		// A PDFException from PDFAction.getAction is passed on. Any other failure in reflection is
		// only printed, and the method then returns the null that action was set to.
		try
		{
			// The factory is looked up by name and by one long parameter. Renaming it or changing
			// its signature makes this fail at run time, not at compile time.
			methodPrivate = PDFAction.class.getDeclaredMethod("getAction", long.class);
			methodPrivate.setAccessible(true);
			
			try
			{
				// Null is passed as the receiver, so the target must be static.
				action = (PDFAction)methodPrivate.invoke(null, handle.longValue());
			}
			catch(IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch(IllegalAccessException e)
			{
				e.printStackTrace();
			}
			catch(InvocationTargetException e)
			{
				if(e.getCause() instanceof PDFException)
					throw (PDFException) e.getCause();
				e.printStackTrace();
			}
			// Accessibility is reset only when the lookup succeeded. If getDeclaredMethod throws,
			// or a PDFException is passed on above, this line is never reached.
			methodPrivate.setAccessible(false);
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch(NoSuchMethodException e)
		{
			e.printStackTrace();
		}
		
		return action;
	}

	/**
	 * Get highlighting mode of annotation.
	 * <br>
	 * @return return the highlighting mode: <CODE>HIGHLIGHT_NONE</CODE> or <CODE>PUSH</CODE> or <CODE>INVERT</CODE> or <CODE>OUTLINE</CODE>
	 * @throws PDFException if that annotation is invalid or something wrong occurs.
	 */
	public int getHighlightingMode() throws PDFException
	{
		if(mAnnotHandle == 0)
			throw new PDFException(9999);
		
		Integer modeInt = new Integer(0);
		int errCode = Na_getHighLightingMode(mAnnotHandle, modeInt);
		// When the code is -14, the mode is still read back from modeInt. The result is whatever
		// that object holds afterwards, starting from 0.
		if(errCode != 0 && errCode != -14)
			throw new PDFException(errCode);
		
		return modeInt.intValue();
	}
	
	/**
	 * Get information about how to lay out an icon inside the annotation rectangle.
	 * <br>
	 * @return the icon layout object.null will be returned if not exist. To avoid null, see <CODE>hasMKEntry</CODE>.
	 * @throws PDFException if the widget annotation is invalid, or an error occurs.
	 * @see #hasMKEntry(int)
	 */
	public AnnotIconFit getIconFit() throws PDFException
	{
		if(mAnnotHandle == 0)
			throw new PDFException(9999);
		
		// The native side fills this object. The caller only receives it when the entry exists.
		AnnotIconFit iconFit = new AnnotIconFit();
		int errCode = Na_getIconFit(mAnnotHandle, iconFit);
		if(errCode != 0 && errCode != -14)
			throw new PDFException(errCode);
		
		// -14 turns into null. That is why the javadoc points to hasMKEntry for avoiding null.
		return errCode == -14 ? null : iconFit;
	}
	
	/**
	 * Get text of specified widget annotation.
	 * <br> See <CODE>setMKCaption</CODE> for detail.
	 * <br>
	 * @param captionType caption type, its value can be <CODE>PDFAnnot.CAPTION_NORMAL</CODE>, <CODE>PDFAnnot.CAPTION_DOWN</CODE>, or <CODE>PDFAnnot.CAPTION_ROLLOVER</CODE>.
	 * @return the text caption of specified caption type. If no caption of such entry exists, <CODE>null</CODE> will be return. e.g. in the case of button widget annotation, its "CA" entry is normal caption and its "RC" entry is rollover caption.
	 * @throws PDFException if the caption type is invalid or other error occurs.
	 */
	public String getMKCaption(int captionType) throws PDFException
	{
		if(mAnnotHandle == 0)
			throw new PDFException(9999);
		
		// Caption types are accepted only from 3 to 5 inclusive, a range separate from the icon
		// types 6 to 8 and the color types 1 to 2.
		if(!(3 <= captionType && captionType <= 5))
			throw new PDFException(-9);
		
		Integer errCodeInt = new Integer(0);
		// The native call returns the text and reports its status through errCodeInt. The text is
		// returned as it is whenever the status is 0 or -14.
		String title = Na_getMKCaption(mAnnotHandle, captionType, errCodeInt);
		// The comparison unboxes errCodeInt, so the value the native side left in it is the one
		// tested.
		if(errCodeInt != 0 && errCodeInt != -14)
			throw new PDFException(errCodeInt);
		
		return title;
	}
	
	/**
	 * Get background color or border color of annotation.
	 * <br> PDF color format.
	 * <br>
	 * @param colorType color type, its value can be <CODE>PDFAnnot.MK_BG_COLOR</CODE> or <CODE>PDFAnnot.MK_BOARDER_COLOR</CODE>.
	 * @return the color value.
	 * @throws PDFException if the specified color does not exist or another error occurs.
	 */
	public long getMKColor(int colorType) throws PDFException
	{
		if(mAnnotHandle == 0)
			throw new PDFException(9999);
		
		// Only the color types 1 and 2 are accepted.
		if(!(1 <= colorType && colorType <= 2))
			throw new PDFException(-9);
		
		Long colorLong = new Long(0);
		int errCode = Na_getMKColor(mAnnotHandle, colorType, colorLong);
		if(errCode != 0 && errCode != -14)
			throw new PDFException(errCode);
		
		// On -14, this returns the value left in colorLong, which starts at 0. No exception is
		// thrown, whatever the javadoc says.
		return colorLong.longValue();
	}
	
	/**
	 * Get the icon image representing a field in the interactive form.
	 * <br> For icon definition of different entries, see <CODE>setMKIconImage</CODE>.
	 * <br>
	 * @param iconType the icon type, see <CODE>PDFAnnot.MK_ICON_NORMAL</CODE>, <CODE>PDFAnnot.MK_ICON_DOWN</CODE>, <CODE>PDFAnnot.MK_ICON_ROLLOVER</CODE>.
	 * @return bitmap of the icon
	 * @throws PDFException if that <CODE>iconType</CODE> does not exist or another error occurs.
	 */
	public Bitmap getMKIconBitmap(int iconType) throws PDFException
	{
		if(mAnnotHandle == 0)
			throw new PDFException(9999);
		
		// Icon types are accepted only from 6 to 8 inclusive.
		if(!(6 <= iconType && iconType <= 8))
			throw new PDFException(-9);
		
		Integer errCodeInt = new Integer(0);
		Bitmap imageClass  = Na_getMKIconBitmap(mAnnotHandle, iconType, errCodeInt);
		if(errCodeInt != 0 && errCodeInt != -14)
			throw new PDFException(errCodeInt);
		
		// The bitmap is whatever the native call returned. It may be null when the status is -14.
		return imageClass;
	}
	
	/**
	 * Get the number of degrees of rotation of the annotation.
	 * <br>
	 * @return the number of degrees of rotation.
	 * @throws PDFException if any error occurs.
	 */
	public int getMKRotation() throws PDFException
	{
		if(mAnnotHandle == 0)
			throw new PDFException(9999);
		
		Integer nAngle   = new Integer(0);
		int errCode = Na_getMKRotation(mAnnotHandle, nAngle);
		
		if(errCode != 0 && errCode != -14)
			throw new PDFException(errCode);
		
		// When the code is -14, this returns the value left in nAngle, which starts at 0.
		return nAngle.intValue();	
	}
	
	/**
	 * Check whether the given entry of the annotation exists or not.
	 * <br> <CODE>PDFAnnot.MK_ICON_NORMAL</CODE>, <CODE>PDFAnnot.MK_ICON_DOWN</CODE> and <CODE>PDFAnnot.MK_ICON_ROLLOVER</CODE> can use this <CODE>hasMKEntry</CODE> method to determine whether exists or not.
	 * <br>
	 * @param entry the entry to be checked.
	 * 			<li> <CODE>PDFAnnot.MK_CA_CAPTION</CODE> caption </li>
	 * 			<li> <CODE>PDFAnnot.MK_RC_CAPTION</CODE> </li>
	 * 			<li> <CODE>PDFAnnot.MK_AC_CAPTION</CODE> </li>
	 * 			<li> <CODE>PDFAnnot.MK_ICON_NORMAL</CODE> icon</li>
	 * 			<li> <CODE>PDFAnnot.MK_ICON_DOWN</CODE></li>
	 * 			<li> <CODE>PDFAnnot.MK_ICON_ROLLOVER</CODE></li>
	 * 			<li> <CODE>PDFAnnot.MK_BACKGROUND</CODE> </li>
	 * 			<li> <CODE>PDFAnnot.MK_BOARDERCOLOR</CODE> </li>
	 * 			<li> <CODE>PDFAnnot.MK_ROTATION</CODE> </li>
	 * 			<li> <CODE>PDFAnnot.MK_DOWN</CODE> </li>
	 * @return true if <CODE>entry</CODE> exists in the current widget's appearance dictionary (MK).
	 * @throws PDFException is entry does not match <CODE>PDFAnnot.MK_CA_CAPTION</CODE> and <CODE>PDFAnnot.MK_ICON_ROLLOVER</CODE>.
	 * @see PDFAnnot#MK_CA_CAPTION
	 * @see PDFAnnot#MK_ICON_ROLLOVER
	 */
	public boolean hasMKEntry(int entry) throws PDFException
	{
		if(mAnnotHandle == 0)
			throw new PDFException(9999);
		
		// Entries are accepted from 0 to 10 inclusive, which is eleven values.
		if(entry < 0 || entry > 10)
			throw new PDFException(-9);
		
		Boolean hasEntry = new Boolean(false);
		int errCode = Na_hasMKEntry(mAnnotHandle, entry, hasEntry);
		
		if(errCode != 0 && errCode != -14)
			throw new PDFException(errCode);
		
		// The result is unboxed from hasEntry. It stays false if the native side leaves it
		// unchanged.
		return hasEntry;
	}
	
	/**
	 * Insert action to be the specified action type of the specified index in the given annotation.
	 * <br> Requires: document.
	 * <br>
	 * @param type the type of trigger for action to be inserted, see <CODE>PDFAction.ACTION_TYPE_*</CODE>.
	 * @param index the index of action which it is inserted at. 0 is the first action. If <CODE>index</CODE> is bigger than the number of actions, action will be inserted at the end.
	 * @param action the given action to be inserted.
	 * @throws PDFException if an error occurs.
	 */
	public void insertAction(int type, int index, PDFAction action) throws PDFException
	{
		if(mAnnotHandle == 0)
			throw new PDFException(9999);
		
		// An action that is null, or whose handle is 0, is rejected with -9 along with bad trigger
		// types. The index is passed on unchecked, and the javadoc says an index past the end
		// appends.
		if(!(0 <= type && type <= 9)
			|| (action == null || action.getHandle() == 0))
			throw new PDFException(-9);
		
		// The action is passed by handle only.
		int errCode = Na_insertAction(mAnnotHandle, type, index, action.getHandle());
		
		// Unlike removal, even -14 is raised as an exception here.
		if(errCode != 0)
			throw new PDFException(errCode);
	}
	
	/**
	 * Remove specified action of the given annotation from the given trigger type.
	 * <br> Requires: document.
	 * <br>
	 * @param type the trigger type of action to be removed. See <CODE>PDFAction.ACTION_TYPE_*</CODE> for reference.
	 * @param index the index of action to be removed. 0 is the first action.
	 * @return true if successful, false if no such action exists.
	 * @throws PDFException if the annotation or document is invalid, the type is invalid, or another error occurs.
	 */
	public boolean removeAction(int type, int index) throws PDFException
	{
		if(mAnnotHandle == 0)
			throw new PDFException(9999);
		
		if(!(0 <= type && type <= 9))
			throw new PDFException(-9);
		
		// A negative index returns false without calling native code.
		if(index < 0)
			return false;
		
		int errCode = Na_removeAction(mAnnotHandle, type, index);
		
		// -14 is checked before the general error test, so a missing action gives false instead of
		// an exception.
		if(errCode == -14)
			return false;
		
		if(errCode != 0)
			throw new PDFException(errCode);
		
		return true;
	}
	
	/**
	 * Remove all actions from the given type of the given annotation.
	 * <br> Requires: document.
	 * <br>
	 * @param type the trigger type of actions to be removed. See <CODE>PDFAction.ACTION_TYPE_*</CODE> for reference.
	 * @return true if successful.
	 * @throws PDFException if the document or annotation is invalid, type is invalid or other error occurs.
	 */
	public boolean removeAllActions(int type) throws PDFException
	{
		if(mAnnotHandle == 0)
			throw new PDFException(9999);
		
		if(!(0 <= type && type <= 9))
			throw new PDFException(-9);
		
		int errCode = Na_removeAllActions(mAnnotHandle, type);
		// -14, taken as "nothing to remove", returns false. Every other non-zero code throws.
		if(errCode == -14)
			return false;
		
		if(errCode != 0)
			throw new PDFException(errCode);
			
		return true;
	}
	
	/**
	 * Remove the given entry of the annotation.
	 * <br> The given entry of the annotation will be removed.
	 * <br>
	 * @param entry the entry to be removed.
	 * 			<li> <CODE>PDFAnnot.MK_CA_CAPTION</CODE> caption </li>
	 * 			<li> <CODE>PDFAnnot.MK_RC_CAPTION</CODE> </li>
	 * 			<li> <CODE>PDFAnnot.MK_AC_CAPTION</CODE> </li>
	 * 			<li> <CODE>PDFAnnot.MK_ICON_NORMAL</CODE> icon</li>
	 * 			<li> <CODE>PDFAnnot.MK_ICON_DOWN</CODE></li>
	 * 			<li> <CODE>PDFAnnot.MK_ICON_ROLLOVER</CODE></li>
	 * 			<li> <CODE>PDFAnnot.MK_BACKGROUND</CODE> </li>
	 * 			<li> <CODE>PDFAnnot.MK_BOARDERCOLOR</CODE> </li>
	 * 			<li> <CODE>PDFAnnot.MK_ROTATION</CODE> </li>
	 * 			<li> <CODE>PDFAnnot.MK_DOWN</CODE> </li>
	 * @return true if successful, false if field of this key does not exist yet.
	 * @throws PDFException is entry does not match <CODE>PDFAnnot.MK_CA_CAPTION</CODE> and <CODE>PDFAnnot.MK_ICON_ROLLOVER</CODE>.
	 * @see PDFAnnot#MK_CA_CAPTION
	 * @see PDFAnnot#MK_ICON_ROLLOVER
	 */
	public boolean removeMKEntry(int entry) throws PDFException
	{
		if(mAnnotHandle == 0)
			throw new PDFException(9999);
		
		// This uses the same 0 to 10 entry range as hasMKEntry.
		if(entry < 0 || entry > 10)
			throw new PDFException(-9);
		
		int errCode = Na_removeMKEntry(mAnnotHandle, entry);
	
		if(errCode != 0 && errCode != -14)
			throw new PDFException(errCode);
			
		// -14 means the entry did not exist. In that case the method returns false and leaves the
		// entry unchanged.
		return errCode == -14 ? false : true;
	}
	
	/**
	 * Re-generate the appearance for the given annotation.
	 * <br> If the annotation has already had appearance, a new appearance will cover the original one. Otherwise, remove original appearance first. Appearance will be created according to specific annotation type.
	 * <br> Requires: document.
	 * <br>
	 * @throws PDFException if an error appears.
	 */
	public void resetAppearance() throws PDFException
	{
		if(0 == mAnnotHandle)
			throw new PDFException(9999);
		
		int errCode = Na_resetAppearance(mAnnotHandle);
		
		if(errCode != 0)
			throw	new PDFException(errCode);
	}
	
	/**
	 * Set the specified action to be the specific type and index for the given annotation.
	 * <br> Requires: document.
	 * <br>
	 * @param type the trigger type of action, see <CODE>PDFAction.ACTION_TYPE_*</CODE> for reference.
	 * @param index the index of action. 0 is the first action. If <CODE>index</CODE> is less than 0, it is invalid index. false will be returned in this case.
	 * @param action the action object when the action is triggered.
	 * @return true if successful, otherwise false.
	 * @throws PDFException if the document or annotation is invalid, index is invalid, or another error occurs.
	 */
	public boolean setAction(int type, int index, PDFAction action) throws PDFException
	{
		if(mAnnotHandle == 0)
			throw new PDFException(9999);
		
		// The action is checked before the index, so a null action with a negative index throws
		// instead of returning false.
		if(!(0 <= type && type <= 9)
			|| (action == null || action.getHandle() == 0))
			throw new PDFException(-9);
		
		if(index < 0)
			return false;
		
		int errCode = Na_setAction(mAnnotHandle, type, index, action.getHandle());
		
		if(errCode == 0)
			return true;
		
		// -14 becomes false. All other non-zero codes throw.
		if(errCode == -14)
			return false;
		
		throw new PDFException(errCode);
	}
	
	/**
	 * Set the highlighting mode of annotation.
	 * <br> Default value: <CODE>HIGHLIGHT_INVERT</CODE>.
	 * <br>
	 * @param mode the highlighting mode, its value can only be <CODE>HIGHLIGHT_NONE</CODE> or <CODE>HIGHLIGHT_PUSH</CODE> or <CODE>HIGHLIGHT_INVERT</CODE> or <CODE>HIGHLIGHT_OUTLINE</CODE>
	 * @throws PDFException if the mode is invalid, or other error occurs.
	 */
	public void setHighLightingMode(int mode) throws PDFException
	{
		if(mAnnotHandle == 0)
			throw new PDFException(9999);
		
		// Modes 0 to 4 inclusive are accepted here, which is five values.
		if(mode > 4 || mode < 0)
			throw new PDFException(-9);
		
		int errCode = Na_setHighLightingMode(mAnnotHandle, mode);
		
		if(errCode != 0)
			throw new PDFException(errCode);
	}
	
	/**
	 * Set information about how to lay out an icon inside the annotation rectangle if the icon specified in the annotation is smaller than its new rectangle or if the icon is larger than the rectangle.
	 * <br> If no <CODE>AnnotIconFit</CODE>, just set scale way to PDF_SCALEWAY_ALWAYS.
	 * <br> To get more entries connected with <CODE>PDFAnnot.MK_ICON_NORMAL</CODE>, <CODE>PDFAnnot.MK_ICON_DOWN</CODE> and <CODE>PDFAnnot.MK_ICON_ROLLOVER</CODE>, get the corresponding icon dictionary using <CODE>Widget.getMKIconBitmap</CODE> first.
	 * <br>
	 * @param iconFit <CODE>AnnotIconFit</CODE> object of the annotation which will be set.
	 * @throws PDFException if the annotation is invalid or an error occurs.
	 * @see #setMKIconImage(int, Image)
	 */
	public void setIconFit(AnnotIconFit iconFit) throws PDFException
	{
		if(mAnnotHandle == 0)
			throw new PDFException(9999);
		
		// A null layout is rejected here. Native code never sees it.
		if(iconFit == null)
			throw new PDFException(-9);
		
		int errCode = Na_setIconFit(mAnnotHandle, iconFit);
		
		if(errCode != 0)
			throw new PDFException(errCode);
	}
	
	/**
	 * Set text caption for the specified caption type.
	 * <br> If entry "BS" does not exist and the text has been modified, entry "S" will be "D".
	 * <br> All calls to <CODE>setMKCaption</CODE> method should call <CODE>Note.resetAppearanceStream</CODE> for widget <CODE>PDFAnnot.WIDGET_RADIOBUTTON</CODE> or <CODE>PDFAnnot.WIDGET_CHECKBOX</CODE> or <CODE>PDFAnnot.WIDGET_PUSHBUTTON</CODE> to renew the appearance.
	 * <br> Requires: document.
	 * <br>
	 * @param captionType caption type, its value can be <CODE>PDFAnnot.CAPTION_NORMAL</CODE>, <CODE>PDFAnnot.CAPTION_DOWN</CODE>, or <CODE>PDFAnnot.CAPTION_ROLLOVER</CODE>.
	 * @param text the text caption.
	 * @throws PDFException if the caption type is invalid or an error occurs.
	 */
	public void setMKCaption(int captionType, String text) throws PDFException
	{
		if(mAnnotHandle == 0)
			throw new PDFException(9999);
		
		if(!(3 <= captionType && captionType <= 5))
			throw new PDFException(-9);
		
		// The text is passed on without a null check.
		int errCode = Na_setMKCaption(mAnnotHandle, captionType, text);
		
		if(errCode != 0)
			throw new PDFException(errCode);
	}
	
	/**
	 * Set background color or border color of annotation.
	 * <br> If the specified color does not exist, it will be created and set with <CODE>clrValue</CODE>. Otherwise its value will be overwritten. Additionally, to remove this entry, directly set the color value of that entry as <CODE>Constants.BLACK_COLOR</CODE>.
	 * <br> All calls to <CODE>setMKColor</CODE> method should call <CODE>Note.resetAppearanceStream</CODE> for widget <CODE>PDFAnnot.WIDGET_RADIOBUTTON</CODE> or <CODE>PDFAnnot.WIDGET_CHECKBOX</CODE> or <CODE>PDFAnnot.WIDGET_PUSHBUTTON</CODE> to renew the appearance.
	 * <br>
	 * @param colorType color type, see <CODE>PDFAnnot.MK_BG_COLOR</CODE> or <CODE>PDFAnnot.MK_BOARDER_COLOR</CODE>.
	 * @param color PDF color format.
	 * @throws PDFException if the annotation or its color type is invalid, or another error occurs.
	 */
	public void setMKColor(int colorType, long color) throws PDFException
	{
		if(mAnnotHandle == 0)
			throw new PDFException(9999);
		
		if(!(1 <= colorType && colorType <= 2))
			throw new PDFException(-9);
		
		int errCode = Na_setMKColor(mAnnotHandle, colorType, color);
		
		if(errCode != 0)
			throw new PDFException(errCode);
	}
	
	/**
	 * Set the icon image representing a field in an interactive form when the field is located in different states.
	 * <br> For example, you can define three separate appearances for a button, depending on whether the cursor is outside the field and its pull-down exists, the cursor is outside the field but its pull-down is hold down, the button is located in any other state.
	 * <li> The first one is used when there is no interaction with the field. It contains a picture.
	 * <li> The second one is used when the mouse button is pressed or held down inside its active area.
	 * <li> The third one is used when the cursor is positioned with out pressing the mouse button within the widget's annotation rectangle.
	 * <br>
	 * @param iconName representing a field in an interactive form, see <CODE>PDFAnnot.MK_ICON_NORMAL</CODE>, <CODE>PDFAnnot.MK_ICON_DOWN</CODE>, <CODE>PDFAnnot.MK_ICON_ROLLOVER</CODE>.
	 * <li> <CODE>PDFAnnot.MK_ICON_NORMAL</CODE> - normal appearance.
	 * <li> <CODE>PDFAnnot.MK_ICON_DOWN</CODE> - down appearance.
	 * <li> <CODE>PDFAnnot.MK_ICON_ROLLOVER</CODE> - roll over appearance.
	 * @param imageClass Image instance of a bitmap.
	 * @throws PDFException if the icon type is invalid or an error occurs.
	 * @see #getMKIconBitmap(int)
	 */
	public void setMKIconImage(int iconName, Image imageClass) throws PDFException
	{
		if(mAnnotHandle == 0)
			throw new PDFException(9999);
		
		// A null image is rejected together with an icon type outside 6 to 8.
		if(!(6 <= iconName && iconName <= 8) || imageClass == null)
			throw new PDFException(-9);
		
		int errCode;
		// An image backed by an Android bitmap takes a separate native path and is passed as its
		// current frame bitmap. Any other image is passed by its native handle.
		if(imageClass.isAndroidBitmap())
		{
			Bitmap bitmap = imageClass.getCurrentFrameBitmap();
			// This fails with -9 if the current frame has no bitmap.
			if(bitmap == null)
				throw new PDFException(-9);

			errCode = Na_setMKIconBitmapImage(mAnnotHandle, iconName, bitmap);
		}
		else
		{
			// A non-bitmap image with a zero handle has nothing native to pass, so it is rejected.
			if(imageClass.getHandle() == 0)
				throw new PDFException(-9);
			
			errCode = Na_setMKIconImage(mAnnotHandle, iconName, imageClass.getHandle());
		}
		
		if(errCode != 0)
			throw new PDFException(errCode);
	}
	
	/**
	 * Set the number of degrees of rotation of the annotation.
	 * <br> The value must be multiple of 90. Default is 0.
	 * <br>
	 * @param nAngle the number of degrees of rotation.
	 * @throws PDFException if an error occurs.
	 */
	public void setMKRotation(int nAngle) throws PDFException
	{
		if(mAnnotHandle == 0)
			throw new PDFException(9999);
		
		// Java's % keeps the sign of the dividend. For example, -90 % 90 and 450 % 90 are both 0,
		// so -90 and 450 pass, while 45 fails with -9.
		if(nAngle % 90 != 0)
			throw new PDFException(-9);
		
		// No normalisation into the range 0 to 359 happens before the value is passed on.
		int errCode   = Na_setMKRotation(mAnnotHandle, nAngle);
		
		if(errCode != 0)
			throw new PDFException(errCode);
	}
	
	/**
	 * Information about how to lay out an icon inside the annotation rectangle.
	 */
	public static class AnnotIconFit
	{
		/**
		 * Always scale.
		 */
		public final static int SCALEWAY_ALWAYS		= 0;
		
		/**
		 * Scale when the annotation is bigger than the rectangle.The annotation is bigger than the rectangle at one side or two sides.
		 */
		public final static int SCALEWAY_BIGGER	= 1;
		
		/**
		 * Scale when the annotation is smaller than the rectangle.
		 */
		public final static int SCALEWAY_SMALLER	= 2;

		/**
		 * Never scale.
		 */
		public final static int SCALEWAY_NEVER		= 3;
		
		
		/**
		 * Whether to scale or not (four flags include three above flags, other flag FLAG_FITBOUNDS).
		 * <li> Get flags:
		 * 		<br>null for cannot acquire information.
		 * 		<br>PDFAnnot.SCALEWAY_NEVER - never scale.
		 * 		<br>PDFAnnot.SCALEWAY_ALWAYS - always scale whether the annotation is smaller than the rectangle or larger than it.
		 *		<br>PDFAnnot.SCALEWAY_BIGGER - when the annotation is larger than the rectangle(both horizontal and vertical is bigger).
		 *		<br>PDFAnnot.SCALEWAY_SMALLER - when the annotation is smaller than the rectangle (in either horizontal or vertical direction).
		 * <li> Set flag:
		 * 		<br>PDFAnnot.SCALEWAY_ALWAYS - always scale whether the annotation is smaller than the rectangle or larger than it.
		 *		<br>PDFAnnot.SCALEWAY_BIGGER - when the annotation is larger than the rectangle(both horizontal and vertical is bigger).
		 *		<br>PDFAnnot.SCALEWAY_SMALLER - when the annotation is smaller than the rectangle (in either horizontal or vertical direction).
		 *		<br>PDFAnnot.SCALEWAY_NEVER - never scale.
		 */
		public int scaleWay  = SCALEWAY_ALWAYS;
		
		/**
		 * Whether to preserve the annotation's original aspect ratio or not.
		 * <li> Get original aspect ratio:
		 * <br>true means the icon is scaled non-proportionally to fill the annotation rectangle entirely(aspect ratio, shape of icon is changed); otherwise the icon's original shape must be preserved.
		 * <li> Set original aspect ratio:
		 * <br>true for conserving original aspect ratio of the annotation (shape is conserved, may not fill entire height or width); false for create the appearance stream for filling entire height and width of the annotation (shape is changed).
		 */
		public boolean originalRatio = false;
		
		/**
		 * position
		 * <li> Get left ratio:
		 * <br>0.0~1.0:the distance between the left edge of the icon and left edge of the annotation rectangle as a fraction of the annotation's width.
		 * <br>-1:cannot obtain this information
		 * <li> Set left ratio
		 * <br>0.0~1.0:the horizontal offset in the annotation rectangle.
		 */
		public float left   = 0;	
		
		/**
		 * position
		 * <li> Get bottom ratio:
		 * <br>0.0~1.0:the distance between the bottom edge of the icon and bottom edge of the annotation rectangle as a fraction of the annotation's height.
		 * <br>-1:cannot obtain this information
		 * <li> Set bottom ratio
		 * <br>0.0~1.0:the vertical offset in the annotation rectangle.
		 */
		public float bottom = 0;
		
		/**
		 * Whether to scale to fit bounds or not.
		 * <li> Get icon scale bounds flag :
		 * <br>true icon scaled to fit bounds outside of NoZoom and NoRotate (otherwise, the icon would be anti-scaled to mouse's zoom/rotate factors to remain size on screen)
		 * <br>false icon scaled to fit bounds ignoring zoom/rotate
		 * <li> Set icon scale bounds flag 
		 * <br>true could ensure the annotation maintaining the highlight outline for the annotation even when zooming; false could ensure the annotation's size in window remaining the same when zooming.
		 * 
		 */
		public boolean fitBounds = false;
		
		/** Combination of the FLAG_* values. */
		public int flags     = 0;
		
		/**
		 * Whether to scale or not (four flags include three above flags, other flag FLAG_FITBOUNDS).
		 * <li> SCALEWAY_ALWAYS - always scale whether the annotation is smaller than the rectangle or larger than it.
		 * <li> SCALEWAY_BIGGER - when the annotation is larger than the rectangle(both horizontal and vertical is bigger).
		 * <li> SCALEWAY_SMALLER - when the annotation is smaller than the rectangle (in either horizontal or vertical direction).
		 * <li> SCALEWAY_NEVER - never scale.
		 */
		public final static int FLAG_SCALEWAY		= 1;
		
		/**
		 * origin ratio(original or otherwise)
		 */
		public final static int FLAG_ASPECTRATIO		= 2;
		
		/**
		 * position
		 */
		public final static int FLAG_POSITION			= 4;
		
		/**
		 * Scale to fit bounds
		 */
		public final static int FLAG_FITBOUNDS		= 8;
	}
	
 	/**
 	 * Native entry points return an error code, where 0 means success and -14 is read by the
 	 * callers as "entry missing". Reads either fill the passed object or report their status
 	 * through an Integer argument.
 	 */
 	protected native int Na_getIconFit(long annotaion, 
								AnnotIconFit iconLayout);
 	protected native int Na_setIconFit(long annotaion, 
								AnnotIconFit layout);
 	protected native String	Na_getMKCaption(long annotation,
									int type,
									Integer errCode);
 	protected native int Na_setMKCaption(long annotation,
									int type,
									String text);
 	protected native Bitmap Na_getMKIconBitmap(long annotation,
									int type,
									Integer errCode);
 	protected native int Na_setMKIconImage(long annotation, 
									int iconName, 
									long cpImage);
 	protected native int Na_setMKIconBitmapImage(long annotation, 
                    	 				int iconName, 
                    	 				Bitmap imageClass);
} // end class Widget
