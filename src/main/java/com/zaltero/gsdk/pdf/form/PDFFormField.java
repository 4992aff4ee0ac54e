package com.zaltero.gsdk.pdf.form;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.DefaultAppearance;
import com.zaltero.gsdk.pdf.PDFPage;
import com.zaltero.gsdk.pdf.action.PDFAction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A field object either comes from a PDFForm through the protected constructor, or is built by
 * name and type and gets its form later through setForm. Every native-backed method throws
 * PDFException(9999) until it has a non-empty name and a form with a nonzero handle.
 */
public class PDFFormField
{
	static public final int TYPE_UNSPECIFIED 		= 0;
	static public final int TYPE_PUSHBUTTON 		= 1;
	static public final int TYPE_CHECKBOX 			= 2;
	static public final int TYPE_RADIOBUTTON 		= 3;
	static public final int TYPE_COMBOBOX 			= 4;
	static public final int TYPE_LISTBOX 			= 5;
	static public final int TYPE_TEXTFIELD 			= 6;
	/**
	 * TYPE_UNKNOWN has the same value as TYPE_UNSPECIFIED, so a type of 0 cannot tell the two
	 * apart.
	 */
	static public final int TYPE_UNKNOWN 			= 0;
	
	/**
	 * Trigger codes for the action methods. Each method that takes a trigger accepts only the
	 * range from TRIGGER_FORMFIELD_KS to TRIGGER_FORMFIELD_FC and throws PDFException(-9) outside
	 * it.
	 */
	static public final int TRIGGER_FORMFIELD_KS	= 0;
	static public final int TRIGGER_FORMFIELD_WF	= 1;
	static public final int TRIGGER_FORMFIELD_WV	= 2;
	static public final int TRIGGER_FORMFIELD_FC	= 3;
	
	static public final int FLAG_READONLY 			= 1 << 0;
	static public final int FLAG_REQUIRED 			= 1 << 1;
	static public final int FLAG_NOEXPORT 			= 1 << 2;
	/**
	 * Several flags share bit 8 (value 256): FLAG_TEXT_MULTILINE, FLAG_CHOICE_MULTISELECT,
	 * FLAG_COMBO_EDIT and FLAG_BUTTON_NOTOGGLETOOFF. FLAG_TEXT_PASSWORD and
	 * FLAG_BUTTON_RADIOSINUNISON share bit 9 (value 512). The meaning of a set bit therefore
	 * depends on the field type.
	 */
	static public final int FLAG_TEXT_MULTILINE		= 1 << 8;
	static public final int FLAG_TEXT_PASSWORD		= 1 << 9;
	static public final int FLAG_TEXT_DONOTSCROLL	= 1 << 10;
	static public final int FLAG_TEXT_COMB			= 1 << 11;
	static public final int FLAG_CHOICE_MULTISELECT	= 1 << 8;
	static public final int FLAG_COMBO_EDIT			= 1 << 8;
	static public final int FLAG_BUTTON_NOTOGGLETOOFF = 1 << 8;
	static public final int FLAG_BUTTON_RADIOSINUNISON = 1 << 9;
	
	static public final int ALIGNMENT_LEFT 			= 0;
	static public final int ALIGNMENT_CENTER 		= 1;
	static public final int ALIGNMENT_RIGHT 		= 2;
	
	private PDFForm mForm 		= null;
	private String mFieldName 	= null;
	private int mFieldType 		= TYPE_UNSPECIFIED;
	
	/**
	 * Input to validateKeyStrokeEvent. start and end must satisfy 0 <= start <= end, and when
	 * currentValue is non-null neither may exceed its length.
	 */
	public static class KeyStrokeEvent
	{
		public String currentValue 		= null;
		public String inputValue 		= null;
		public int start 				= 0;
		public int end 					= 0;
		public boolean willCommit 		= false;
	};
	
	public static class ChoiceOption
	{
		public String optionValue 		= null;
		public String optionLabel 		= null;
		public boolean selected 		= false;
		public boolean defaultSelected 	= false;
	};
	/**
	 * Binds the field to an existing form by name only. mFieldType stays TYPE_UNSPECIFIED until
	 * getType reads the type from the form.
	 */
	protected PDFFormField(PDFForm form, String fieldName)
	{
		mForm = form;
		mFieldName = fieldName;
	}
	/**
	 * A field built this way has no form yet. Every native-backed method throws 9999 until setForm
	 * supplies one. A blank or whitespace-only name fails with -9, and a type outside 0..6 fails
	 * with -16.
	 */
	public PDFFormField(String fieldName, int fieldType) throws PDFException
	{
		if( fieldName == null || fieldName.trim().length() == 0 ){
			throw new PDFException(-9);
		}
		if( fieldType < 0 || fieldType > 6 ){
			throw new PDFException(-16);
		}
		
		mFieldName 	= fieldName;
		mFieldType 	= fieldType;
	}
	/**
	 * The native methods return results through the boxed Integer, Long and Boolean arguments.
	 * Callers create them with "new", so each call gets its own instance rather than a shared
	 * cached one. The value the Java side returns is whatever that object holds after the call.
	 */
	protected native int Na_calculate(long handle, String fieldName);
	protected native int Na_countActions(long handle, String fieldName, int trigger, Integer count);
	protected native int Na_countControls(long formHandle, long pageHandle, String fieldName, Integer count);
	protected native int Na_format(long handle, String fieldName, Boolean formatResult);
	protected native int Na_getAction(long handle, String fieldName, int trigger, int index, Long action);
	protected native int Na_getAlignment(long handle, String fieldName, Integer alignType);
	protected native String Na_getAlternateName(long handle, String fieldName, Integer err);
	protected native int Na_getControl(long formHandle, long pageHandle, String fieldName, int index, Long pControl);
	protected native int Na_getDefaultAppearance(long handle, String fieldName, DefaultAppearance outDA);
	protected native String Na_getDefaultValue(long handle, String fieldName, Integer err);
	protected native int Na_getFlags(long handle, String fieldName, Integer flags);
	protected native String Na_getMappingName(long handle, String fieldName, Integer err);
	protected native int Na_getMaxLen(long handle, String fieldName, Integer maxLen);
	protected native ChoiceOption[] Na_getOptions(long handle, String fieldName, Integer err);
	protected native int Na_getTopVisibleIndex(long handle, String fieldName, Integer topIndex);
	protected native int Na_getType(long handle, String fieldName, Integer fieldType);
	protected native String Na_getValue(long handle, String fieldName, Integer err);
	protected native int Na_insertAction(long handle, String fieldName, int type, int index, long action);
	protected native int Na_removeAction(long handle, String fieldName, int type, int index);
	protected native int Na_removeAllActions(long handle, String fieldName, int type);
	protected native int Na_removeControl(long handle, String fieldName, long pControl);
	protected native int Na_setAction(long handle, String fieldName, int type, int index, long action);
	protected native int Na_setAlignment(long handle, String fieldName, int alignType);
	protected native int Na_setAlternateName(long handle, String fieldName, String altName);
	protected native int Na_setDefaultAppearance(long handle, String fieldName, DefaultAppearance defDA);
	protected native int Na_setDefaultValue(long handle, String fieldName, String defValue);
	protected native int Na_setFlags(long handle, String fieldName, int flags);
	protected native int Na_setMappingName(long handle, String fieldName, String mapName);
	protected native int Na_setMaxLen(long handle, String fieldName, int maxLen);
	protected native int Na_setOptions(long handle, String fieldName, ChoiceOption[] options);
	protected native int Na_setTopVisibleIndex(long handle, String fieldName, int topIndex);
	protected native int Na_setValue(long handle, String fieldName, String newValue);
	protected native String Na_validateKeyStrokeEvent(long handle, String fieldName, KeyStrokeEvent keyStrokeEvent, Boolean result, Integer err);
	protected native int Na_validateValue(long handle, String fieldName, String newValue, Boolean result);
	
	/**
	 *  Re-calculate field value
	 */
	public void 		calculate() throws PDFException{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		int e = Na_calculate(mForm.getHandle(), mFieldName);
		if ( e != 0 )
		{
			throw new PDFException(e);
		}
	}
	/**
	 * Count actions
	 * @param trigger - [in] The type of action to count. See TRIGGER_FORMFIELD_xxx for details.
	 * @return - Number of actions associated with the trigger.
	 */
	public int 			countActions(int trigger) throws PDFException{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		if( trigger < TRIGGER_FORMFIELD_KS || trigger > TRIGGER_FORMFIELD_FC ){
			throw new PDFException(-9);
		}
		
		// Starts at -1, so -1 is returned if the native call leaves the count unchanged, for
		// example on the -14 path.
		Integer count = new Integer(-1);
		int e = Na_countActions(mForm.getHandle(), mFieldName, trigger, count);
		// -14 is not raised as an error here. It falls through and returns the current count.
		if ( e != 0 
				&& e != -14 )
		{
			throw new PDFException(e);
		}
		return count;
	}
	/**
	 * Get number of controls for a field on a page.
	 * @param page - The page to get the controls.
	 * @return Number of controls for a field on a page.
	 */
	public int 			countControls(PDFPage page)throws PDFException{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		if( page == null || page.getHandle() == 0 ){
			throw new PDFException(-9);
		}
		
		Integer count = new Integer(0);
		int e = Na_countControls(mForm.getHandle(), page.getHandle(), mFieldName, count);
		if ( e != 0 
				&& e != -14 )
		{
			throw new PDFException(e);
		}
		return count;
	}
	/**
	 * Format current field value
	 * @return true if success, otherwise false
	 */
	public boolean 		format() throws PDFException{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		Boolean formatResult = new Boolean(false);
		int e = Na_format(mForm.getHandle(), mFieldName, formatResult);
		if ( e != 0 )
		{
			throw new PDFException(e);
		}
		return formatResult;
	}
	/**
	 * Get action by index
	 * @param trigger - [in] The type of action, See TRIGGER_FORMFIELD_xxx for details.
	 * @param index - [in] The action position. (zero-based)
	 * @return A PDFAction object. Null means no action at index. 
	 * @throws PDFException 
	 */
	public PDFAction 	getAction(int trigger, int index) throws PDFException{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		if( trigger < TRIGGER_FORMFIELD_KS || trigger > TRIGGER_FORMFIELD_FC ){
			throw new PDFException(-9);
		}
		
		// A negative index returns null without calling native code. It does not throw.
		if( index < 0 ){
			return null;
		}
		
		Long actionHandle = new Long(0);
		int e = Na_getAction(mForm.getHandle(), mFieldName, trigger, index, actionHandle);
		// -14 means no action at this index and yields null. Any other nonzero code throws.
		if ( e != 0 && e != -14 )
		{
			throw new PDFException(e);
		}
		if( e == -14 ){
			return null;
		}
		
		// PDFAction.getAction(long) is not public, so it is reached through reflection
		PDFAction action = null;
		// A PDFException from PDFAction.getAction itself is passed on. Any other reflection failure
		// is only printed to the stack trace, and the method then returns null.
		try
		{
			Class<? extends PDFAction> actionClass = PDFAction.class;
			Method method = actionClass.getDeclaredMethod("getAction", new Class[]{long.class});
			method.setAccessible(true);
			try
			{
				action = (PDFAction)method.invoke(null, new Object[]{actionHandle});
			}
			catch (IllegalArgumentException e1)
			{
				e1.printStackTrace();
			}
			catch (IllegalAccessException e1)
			{
				e1.printStackTrace();
			}
			catch (InvocationTargetException e1)
			{
				if (e1.getCause() instanceof PDFException)
				{
					throw (PDFException) e1.getCause();
				}
				e1.printStackTrace();
			}
			// Runs even when invoke throws, unless a PDFException is passed on above. Accessibility
			// is turned back off after each lookup.
			method.setAccessible(false);
		}
		catch (SecurityException e1)
		{
			e1.printStackTrace();
		}
		catch (NoSuchMethodException e1)
		{
			e1.printStackTrace();
		}
		
		return action;
	}
	/**
	 * Get type of the text alignment
	 * @return the type of alignment: ALIGNMENT_LEFT, ALIGNMENT_CENTER or ALIGNMENT_RIGHT
	 */
	public int 			getAlignment() throws PDFException
	{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		// Starts at -1, which is outside the ALIGNMENT_ range. On -14, that -1 is returned unless
		// the native call has written a value.
		Integer alignType = new Integer(-1);
		int e = Na_getAlignment(mForm.getHandle(), mFieldName, alignType);
		if ( e != 0 
				&& e != -14 )
		{
			throw new PDFException(e);
		}
		
		return alignType;
	}
	/** 
	 *  Get the alternate name.
	 *  @return A text string representing the alternate field name. If alternate name property is not present, returns null.
	 */
	public String 		getAlternateName() throws PDFException
	{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		Integer err = new Integer(0);
		String altName = Na_getAlternateName(mForm.getHandle(), mFieldName, err);
		// -14 means the field has no alternate name and maps to null before the error check is
		// reached.
		if( err == -14 ){
			return null;
		}
		if ( err != 0 
				&& err != -14 )
		{
			throw new PDFException(err);
		}
		
		return altName;
	}
	/** 
	 * Get a control by index.
	 * @param index 
	 * 	 form field may contain several controls
	 * @return a PDFFormControl object. 
	 */
	public PDFFormControl getControl(PDFPage page, int index)throws PDFException
	{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		if( page == null || page.getHandle() == 0 ){
			throw new PDFException(-9);
		}
		
		// A negative index returns null without calling native code.
		if( index < 0 ){
			return null;
		}
		
		Long pControl = new Long(0);
		int e = Na_getControl(mForm.getHandle(), page.getHandle(), mFieldName, index, pControl);
		if ( e != 0 
				&& e != -14 )
		{
			throw new PDFException(e);
		}
		if( e == -14 ){
			return  null;
		}
		
		// Returns the control already registered in the form's map for this native handle, so
		// repeated lookups of the same control resolve through that map.
		return mForm.getFormControlFromMap(pControl);
	}
	/** Get the default appearance of the field.
	 * @return The default appearance, or null if not present.
	 */
	public DefaultAppearance getDefaultAppearance()throws PDFException
	{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		DefaultAppearance da = new DefaultAppearance();
		int e = Na_getDefaultAppearance(mForm.getHandle(), mFieldName, da);
		if ( e != 0 
				&& e != -14 )
		{
			throw new PDFException(e);
		}
		
		// -14 means no default appearance and gives null. The filled-in object is returned only on
		// success.
		return e == -14 ? null : da;
	}
	/**
	 * Get default value of field.
	 * @return The default value.
	 */
	public String 		getDefaultValue() throws PDFException
	{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		Integer err = new Integer(0);
		String defVal = Na_getDefaultValue(mForm.getHandle(), mFieldName, err);
		// On -14 the native string is returned as is, so the caller may receive null.
		if ( err != 0
				&& err != -14 )
		{
			throw new PDFException(err);
		}
		return defVal;
	}
	/**
	 * Get formfield characteristics.
	 * @return A set of FLAG_xxx flags.
	 */
	public int 			getFlags()  throws PDFException
	{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		Integer flags = new Integer(0);
		int e = Na_getFlags(mForm.getHandle(), mFieldName, flags);
		// Any nonzero code throws, including -14. This differs from most getters, which tolerate
		// -14.
		if ( e != 0 )
		{
			throw new PDFException(e);
		}
		return flags;
	}
	/** 
	 *  Get export value. Only for checkbox and radiobutton.
	 */
	public String 		getMappingName()  throws PDFException
	{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		Integer err = new Integer(0);
		String mapName = Na_getMappingName(mForm.getHandle(), mFieldName, err);
		// -14 means no export value and maps to null.
		if( err == -14 ){
			return null;
		}
		if ( err != 0 
				&& err != -14 )
		{
			throw new PDFException(err);
		}
		
		return mapName;
	}
	/**
	 * Get the maximum number of characters allowed in a text field.
	 * @return The maximum number of characters allowed in the text field. Returns -1 if not available.
	 */
	public int 			getMaxLen()  throws PDFException
	{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		Integer maxLen = new Integer(-1);
		int e = Na_getMaxLen(mForm.getHandle(), mFieldName, maxLen);
		// -14 means no maximum length. The method returns -1 and never reaches the exception.
		if ( e == -14 ){
			return -1;
		}
		if ( e != 0 
				&& e != -14 )
		{
			throw new PDFException(e);
		}
		
		return maxLen;
	}
	/**
	 * Get form field name.
	 * @return Field name.
	 */
	public String 		getName()
	{
		return mFieldName;
	}
	/**
	 * Get all options of a choice field (listbox and combobox).
	 * @return An array of all options, or null if not available.
	 */
	public ChoiceOption[] getOptions()  throws PDFException
	{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		Integer err = new Integer(0);
		ChoiceOption[] options = Na_getOptions(mForm.getHandle(), mFieldName, err);
		// -14 means no options and maps to null.
		if( err == -14 ){
			return null;
		}
		if ( err != 0 
				&& err != -14 )
		{
			throw new PDFException(err);
		}
		return options;
	}
	/**
	 * Get top visible index for list boxes.
	 * @return The index of top visible option. Returns -1 if not available.
	 */
	public int 			getTopVisibleIndex()  throws PDFException
	{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		Integer index = new Integer(-1);
		int e = Na_getTopVisibleIndex(mForm.getHandle(), mFieldName, index);
		// -14 means no top index. The method returns -1.
		if ( e == -14 ){
			return -1;
		}
		if ( e != 0 
				&& e != -14 )
		{
			throw new PDFException(e);
		}
		
		return index;
	}
	/**
	 * Get form field type.
	 * @return Field type. See TYPE_xxx for details.
	 */
	public int 			getType()
	{
		// Returns the type given at construction. A field bound to a form without a type reads it
		// from the document, and keeps TYPE_UNSPECIFIED if that fails.
		if ( mFieldType == TYPE_UNSPECIFIED && mForm != null && mForm.getHandle() != 0 ){
			Integer fieldType = new Integer(TYPE_UNSPECIFIED);
			if ( Na_getType(mForm.getHandle(), mFieldName, fieldType) == 0 ){
				mFieldType = fieldType;
			}
		}
		return mFieldType;
	}
	/**
	 * Get current field value.
	 * @return The current field value.
	 */
	public String 		getValue()  throws PDFException
	{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		Integer err = new Integer(0);
		String value = Na_getValue(mForm.getHandle(), mFieldName, err);
		if ( err != 0 
				&& err != -14 )
		{
			throw new PDFException(err);
		}
		return value;
	}
	/**
	 * Insert an action for this field.
	 * @param trigger  [in] The type of action, See TRIGGER_FORMFIELD_xxx for details.
	 * @param index  [in] The action position. (zero-based) A negative index returns false.
	 * @param action  [in] A PDFAction object to insert.
	 * @return true if success, otherwise false
	 */
	public boolean 		insertAction(int trigger, int index, PDFAction action)  throws PDFException
	{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		// A missing action, or one with a zero handle, is an argument error (-9). A negative index
		// is not an error: it only returns false, without calling native code.
		if( trigger < TRIGGER_FORMFIELD_KS || trigger > TRIGGER_FORMFIELD_FC
				|| action == null || action.getHandle() == 0){
			throw new PDFException(-9);
		}
		
		if( index < 0 ){
			return false;
		}
		
		int e = Na_insertAction(mForm.getHandle(), mFieldName, trigger, index, action.getHandle());
		if ( e != 0 
				&& e != -14 )
		{
			throw new PDFException(e);
		}
		// The boolean results of the mutators are false only for -14. Every other nonzero code
		// throws instead.
		return e != -14;
	}
	/**
	 * Remove an action by trigger and index.
	 * @param trigger - [in] The type of action, See TRIGGER_FORMFIELD_xxx for details.
	 * @param index - [in] The action position. (zero-based)
	 */
	public boolean 		removeAction(int trigger, int index)  throws PDFException
	{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		if( trigger < TRIGGER_FORMFIELD_KS || trigger > TRIGGER_FORMFIELD_FC){
			throw new PDFException(-9);
		}
		
		// A negative index returns false without calling native code.
		if( index < 0 ){
			return false;
		}
		
		int e = Na_removeAction(mForm.getHandle(), mFieldName, trigger, index);
		if ( e != 0 
				&& e != -14 )
		{
			throw new PDFException(e);
		}
		return e != -14;
	}
	/**
	 * Remove all actions by trigger.
	 * @param trigger - [in] The type of action to remove. See TRIGGER_FORMFIELD_xxx for details.
	 * @return true if success
	 */
	public boolean 		removeAllActions(int trigger)  throws PDFException
	{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		if( trigger < TRIGGER_FORMFIELD_KS || trigger > TRIGGER_FORMFIELD_FC){
			throw new PDFException(-9);
		}
		
		int e = Na_removeAllActions(mForm.getHandle(), mFieldName, trigger);
		if ( e != 0 
				&& e != -14 )
		{
			throw new PDFException(e);
		}
		return e != -14;
	}
	/**
	 * Remove a control from a field.
	 * @param control - The field control to remove. A PDFFormControl object.
	 */
	public void 		removeControl(PDFFormControl control)throws PDFException
	{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		if(control == null || control.getHandle() == 0){
			throw new PDFException(-9);
		}
		
		int e = Na_removeControl(mForm.getHandle(), mFieldName, control.getHandle());
		if ( e != 0 )
		{
			throw new PDFException(e);
		}
	}
	/**
	 * Set an action for this field.
	 * @param trigger - [in] The type of action, See TRIGGER_FORMFIELD_xxx for details.
	 * @param index - [in] The action position. (zero-based)
	 * @param action - [in] A PDFAction object to set.
	 * @return true if success.
	 */
	public boolean 		setAction(int trigger, int index, PDFAction action)  throws PDFException
	{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		if( trigger < TRIGGER_FORMFIELD_KS || trigger > TRIGGER_FORMFIELD_FC
				|| action == null || action.getHandle() == 0){
			throw new PDFException(-9);
		}
		
		if( index < 0 ){
			return false;
		}
		
		int e = Na_setAction(mForm.getHandle(), mFieldName, trigger, index, action.getHandle());
		if ( e != 0 
				&& e != -14 )
		{
			throw new PDFException(e);
		}
		return e != -14;
	}
	/**
	 * Set type of the text alignment
	 * @param alignType - The type of align. See ALIGNMENT_XXX.
	 * @return true if success.
	 */
	public boolean 		setAlignment(int alignType) throws PDFException
	{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		// Only 0, 1 and 2 are accepted. Any other value throws -9.
		if( alignType < ALIGNMENT_LEFT || alignType > ALIGNMENT_RIGHT ){
			throw new PDFException(-9);
		}
		
		int e = Na_setAlignment(mForm.getHandle(), mFieldName, alignType);
		if ( e != 0 
				&& e != -14 )
		{
			throw new PDFException(e);
		}
		
		return e != -14;
	}
	/**
	 *  Set the alternate name.
	 *  @param altName - The alternate name to set.
	 * 	@return true if success.
	 */
	public boolean 		setAlternateName(String altName)  throws PDFException
	{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		// null is rejected, but an empty string is passed on to native code.
		if( altName == null ){
			throw new PDFException(-9);
		}
		
		int e = Na_setAlternateName(mForm.getHandle(), mFieldName, altName);
		if ( e != 0 
				&& e != -14 )
		{
			throw new PDFException(e);
		}
		return e != -14;
	}
	/**
	 * Set the default appearance of the field.
	 * @param da - The default appearance to set.
	 */
	public boolean 		setDefaultAppearance(DefaultAppearance da)throws PDFException
	{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		if( da == null ){
			throw new PDFException(-9);
		}
		
		// flag 1: font is set
		if( ( da.flags & 1 ) == 1 ){
			// fontSize must be strictly positive. For example, 0 or -1 throws -9 when the font bit
			// is set.
			if( da.fontSize <= 0 
					|| da.font == null || da.font.getHandle() == 0 ){
				throw new PDFException(-9);
			}
		}
		// flag 4: text matrix is set
		if( ( da.flags & 4) == 4 ){
			if( da.textMatrix == null ){
				throw new PDFException(-9);
			}
		}
		
		int e = Na_setDefaultAppearance(mForm.getHandle(), mFieldName, da);
		
		if ( e != 0 
				&& e != -14)
		{
			throw new PDFException(e);
		}
		return e != -14;
	}
	/** 
	 * Set the default value for the field.
	 * @param value - The default value to set for the field.
	 * @return true if success.
	 */
	public boolean 		setDefaultValue(String value)  throws PDFException
	{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		if( value == null ){
			throw new PDFException(-9);
		}
		
		int e = Na_setDefaultValue(mForm.getHandle(), mFieldName, value);
		if ( e != 0 
				&& e != -14)
		{
			throw new PDFException(e);
		}
		return e != -14;
	}
	/**
	 * Set flags of the field.
	 * @param flags A set of field flags to set. See FLAG_xxx for details.
	 */
	public boolean 		setFlags(int flags)  throws PDFException
	{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}

		// The flags are passed through without checking against the FLAG_ constants, because their
		// bits overlap by field type.
		int e = Na_setFlags(mForm.getHandle(), mFieldName, flags);
		if ( e != 0 
				&& e != -14)
		{
			throw new PDFException(e);
		}
		return e != -14;
	}
	/**
	 * Rebinds the field to another form. Later calls use the new form's handle, and a null form
	 * makes them throw 9999.
	 */
	protected void setForm(PDFForm form)
	{
		mForm = form;
	}
	/**
	 * Gives the field the new full name that the form renamed it to.
	 */
	protected void setName(String fieldName)
	{
		mFieldName = fieldName;
	}
	/**
	 * Set export value. Only for checkbox and radiobutton.
	 */
	public boolean 		setMappingName(String value)  throws PDFException
	{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		if( value == null ){
			throw new PDFException(-9);
		}
		
		int e = Na_setMappingName(mForm.getHandle(), mFieldName, value);
		if ( e != 0 
				&& e != -14)
		{
			throw new PDFException(e);
		}
		return e != -14;
	}
	/**
	 * Set the maximum number of characters allowed in a text field.
	 * @param maxLen  [in] The maximum number of characters allowed in the text field.
	 */
	public boolean 		setMaxLen(int maxLen)throws PDFException
	{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		// maxLen is not range-checked here. Negative values reach native code unchanged.
		int e = Na_setMaxLen(mForm.getHandle(), mFieldName, maxLen);
		if ( e != 0 
				&& e != -14)
		{
			throw new PDFException(e);
		}
		return e != -14;
	}
	/**
	 * Set options of the choice field (combo and listbox).
	 * @param options - The options to set.
	 * @return true if success.
	 */
	public boolean 		setOption(ChoiceOption[] options)  throws PDFException
	{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		// An empty array is rejected, as is any null element. The whole array is checked before
		// native code runs.
		if( options == null || options.length == 0 ){
			throw new PDFException(-9);
		}
		
		for(int i = 0; i < options.length; i++){
			if( options[i] == null ){
				throw new PDFException(-9);
			}
		}
		
		int e = Na_setOptions(mForm.getHandle(), mFieldName, options);
		if ( e != 0 
				&& e != -14)
		{
			throw new PDFException(e);
		}
		return e != -14;
	}
	/**
	 *  Set top visible index for list boxes.
	 * @param index Index of top visible option. BASE-0.
	 */
	public boolean 		setTopVisibleIndex(int index)  throws PDFException
	{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		// A negative index returns false without calling native code.
		if( index < 0 ){
			return false;
		}
		
		int e = Na_setTopVisibleIndex(mForm.getHandle(), mFieldName, index);
		if ( e != 0 
				&& e != -14)
		{
			throw new PDFException(e);
		}
		return e != -14;
	}
	/**
	 *  Set the new value for the form field.
	 *  @param value - The new value for the field.
	 * 	@return true if success.
	 */
	public boolean 		setValue(String value)  throws PDFException
	{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		// An empty string is accepted here, unlike validateValue, which rejects it.
		if( value == null ){
			throw new PDFException(-9);
		}

		int e = Na_setValue(mForm.getHandle(), mFieldName, value);
		if ( e != 0 
				&& e != -14)
		{
			throw new PDFException(e);
		}
		return e != -14;
	}
	/**
	 * Validate a keystroke event. The event's currentValue is replaced with the value returned by the validation.
	 * @param keyStrokeEvent - The event to validate.
	 * @return true if legal, otherwise false.
	 */
	public boolean 		validateKeyStrokeEvent(KeyStrokeEvent keyStrokeEvent)  throws PDFException
	{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		if( keyStrokeEvent == null 
				|| keyStrokeEvent.start > keyStrokeEvent.end
				|| keyStrokeEvent.start < 0 || keyStrokeEvent.end < 0 ){
			throw new PDFException(-9);
		}
		
		// A null currentValue skips the bounds check. Otherwise both ends must lie within it: with
		// "abc" (length 3), start 1 and end 3 pass, but end 4 throws -9.
		if( keyStrokeEvent.currentValue != null 
				&& ( keyStrokeEvent.start > keyStrokeEvent.currentValue.length()
				|| keyStrokeEvent.end > keyStrokeEvent.currentValue.length() ) ){
			throw new PDFException(-9);
		}
		
		Integer err = new Integer(0);
		Boolean result = new Boolean(false);
		// currentValue is overwritten before err is checked, so the event is changed even when the
		// call then throws.
		keyStrokeEvent.currentValue = Na_validateKeyStrokeEvent(mForm.getHandle(), mFieldName, keyStrokeEvent, result, err);
		
		// Any nonzero code throws here, including -14.
		if ( err != 0 )
		{
			throw new PDFException(err);
		}
		
		return result;
	}
	/**
	 * Validate a new value.
	 * @param value - The new value to check.
	 * @return true if valid, otherwise false.
	 */
	public boolean 		validateValue(String value)  throws PDFException
	{
		if( mFieldName == null || mFieldName.trim().length() == 0 || mForm == null || mForm.getHandle() == 0 ){
			throw new PDFException(9999);
		}
		
		// Both null and an empty string are rejected with -9.
		if( value == null || value.length() == 0 ){
			throw new PDFException(-9);
		}
		
		Boolean result = new Boolean(false);
		int e = Na_validateValue(mForm.getHandle(), mFieldName, value, result);
		// Any nonzero code throws, including -14. A false result means the value is invalid, not
		// that the call failed.
		if ( e != 0 )
		{
			throw new PDFException(e);
		}
		return result;
	}
}
