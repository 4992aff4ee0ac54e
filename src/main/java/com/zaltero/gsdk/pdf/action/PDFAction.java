package com.zaltero.gsdk.pdf.action;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFAttachment;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * PDF action represents an action that can be performed, such as launching an application, playing a sound, or jumping to a
 * view of a PDF document.
 * PDFAction itself has type TYPE_UNSUPPORTED, which cannot be set to other valid action types.
 */
public class PDFAction {
	/**
	 * The unsupported action type.
	 */
	public static final int TYPE_UNSUPPORTED = 0;
	/**
	 * The GoTo action type.
	 */
	public static final int TYPE_GOTO = 1;
	/**
	 * The remote GoTo action type
	 */
	public static final int TYPE_REMOTEGOTO = 2;
	/**
	 * The embedded GoTo action type
	 */
	public static final int TYPE_EMBEDDEDGOTO = 3;
	/**
	 * The URI action type
	 */
	public static final int TYPE_URI = 4;
	/**
	 * The Launch action type
	 */
	public static final int TYPE_LAUNCH = 5;
	/**
	 * The Javascript action type
	 */
	public static final int TYPE_JAVASCRIPT = 6;
	/**
	 * The Hide action type
	 */
	public static final int TYPE_HIDE = 7;
	/**
	 * The Named action type
	 */
	public static final int TYPE_NAMED = 8;
	/**
	 * The SubmitForm action type
	 */
	public static final int TYPE_SUBMITFORM = 9;
	/**
	 * The ResetForm action type
	 */
	public static final int TYPE_RESETFORM = 10;
	/**
	 * The ImportData action type
	 */
	public static final int TYPE_IMPORTDATA = 11;
	/**
	 * The Rendition action type
	 */
	public static final int TYPE_RENDITION = 12;
	
	/**
	 * Create an embedded GoTo action that jumps to a destination.
	 * @return	If the method succeeds, return a valid instance of PDFAction,
	 *     otherwise throw an exception.
	 * @throws PDFException
	 */
	public static PDFAction createEmbeddedGotoAction(PDFEmbeddedGotoActionTarget target, PDFAttachment annotAttachment, PDFDestination pDestination, boolean newWindow) throws PDFException {

		// The destination is checked before any native action is created, so a null argument fails
		// without allocating a handle.
		if (pDestination == null) {
			throw new PDFException(-9);
		}

		// The native call is expected to write the new action's handle into this object, so it
		// starts at 0 and is read back only after a zero error code.
		Long actionHandle = new Long(0);
		int errCode;

		// Any nonzero return is passed through as the exception code, and no wrapper object is
		// built.
		errCode = Na_newAction(TYPE_EMBEDDEDGOTO, actionHandle);

		if (errCode != 0) {
			throw new PDFException(errCode);
		}

		PDFEmbeddedGotoAction gotoAction = null;

		gotoAction = new PDFEmbeddedGotoAction(actionHandle);

		// The setters run in this order, and each throws on its own bad input. A null or
		// zero-handle target or attachment fails here, after the native action already exists.
		boolean done = false;
		try {
			gotoAction.setDestination(pDestination);
			gotoAction.setTarget(target);
			gotoAction.setNewWindow(newWindow);
			gotoAction.setAttachment(annotAttachment);
			done = true;
		} finally {
			if (!done) {
				gotoAction.Na_release(gotoAction.getHandle());
			}
		}
		return gotoAction;
	}

	/**
	 * Create an embedded GoTo action that jumps to a named destination.
	 * @return	If the method succeeds, return a valid instance of PDFAction,
	 *     otherwise throw an exception.
	 * @throws PDFException
	 */
    public static PDFAction createEmbeddedGotoAction(
            PDFEmbeddedGotoActionTarget target, PDFAttachment annotAttachment, String pDestName, boolean newWindow) throws PDFException{

		// Only null is rejected. An empty name is passed on to setDestName unchanged.
		if (pDestName == null) {
			throw new PDFException(-9);
		}

		Long actionHandle = new Long(0);
		int errCode = Na_newAction(PDFAction.TYPE_EMBEDDEDGOTO, actionHandle);

		if (errCode != 0) {
			throw new PDFException(errCode);
		}

		PDFEmbeddedGotoAction gotoAction = null;
		gotoAction = new PDFEmbeddedGotoAction(actionHandle);

		// This overload stores a destination name instead of a PDFDestination. Otherwise the steps
		// match the destination overload.
		boolean done = false;
		try {
			gotoAction.setDestName(pDestName);
			gotoAction.setTarget(target);
			gotoAction.setNewWindow(newWindow);
			gotoAction.setAttachment(annotAttachment);
			done = true;
		} finally {
			if (!done) {
				gotoAction.Na_release(gotoAction.getHandle());
			}
		}
		
		return gotoAction;
    }


	/**
	 * Create a GoTo action that jumps to a destination.
	 * @return	If the method succeeds, return a valid instance of PDFAction,
	 *     otherwise throw an exception.
	 * @throws PDFException
	 */
    public static PDFAction createGotoAction(PDFDestination pDestination) throws PDFException {

		// GoTo actions need a destination object. There is no named-destination overload for this
		// type.
		if (pDestination == null) {
			throw new PDFException(-9);
		}

		Long actionHandle = new Long(0);
		int errCode = 0;

		errCode = Na_newAction(PDFAction.TYPE_GOTO, actionHandle);

		if (errCode != 0) {
			throw new PDFException(errCode);
		}

		PDFGotoAction gotoAction = null;
		gotoAction = new PDFGotoAction(actionHandle);

		gotoAction.setDestination(pDestination);
		
		return gotoAction;
    }

	/**
	 * Create a Hide action for the given fields.
	 * @return	If the method succeeds, return a valid instance of PDFAction,
	 *     otherwise throw an exception.
	 * @throws PDFException
	 */
    public static PDFAction createHideAction(String[] pFields, boolean bHide) throws PDFException{

    	// There is no up-front check of pFields. Its handling, including null, is left to
    	// setFields.
    	int errCode = 0;

		Long actionHandle = new Long(0);
		errCode = Na_newAction(PDFAction.TYPE_HIDE, actionHandle);

		if (0 != errCode){
			throw new PDFException(errCode);
		}

		PDFHideAction hideAction = null;
		hideAction = new PDFHideAction(actionHandle);
		boolean done = false;
		try {
			hideAction.setFields(pFields);
			hideAction.setHide(bHide);
			done = true;
		} finally {
			if (!done) {
				hideAction.Na_release(hideAction.getHandle());
			}
		}
		
		return hideAction;
    }

	/**
	 * Create an ImportData action for the given attachment.
	 * @return	If the method succeeds, return a valid instance of PDFAction,
	 *     otherwise throw an exception.
	 * @throws PDFException
	 */
    public static PDFAction createImportDataAction(PDFAttachment pAttachment) throws PDFException{

		// An attachment whose handle is 0 has been released or never created, so it is rejected
		// like null.
		if (pAttachment == null || pAttachment.getHandle() == 0) {
            throw new PDFException(-9);
		}

		Long jsActionHandle = new Long(0);
		int errCode = Na_newAction(PDFAction.TYPE_IMPORTDATA, jsActionHandle);

		if (errCode != 0) {
			throw new PDFException(errCode);
		}

		PDFImportDataAction importDataAction = null;
		importDataAction = new PDFImportDataAction(jsActionHandle);
		importDataAction.setAttachment(pAttachment);
		
		return importDataAction;
    }

	/**
	 * Create a Javascript action with the given script.
	 * @return	If the method succeeds, return a valid instance of PDFAction,
	 *     otherwise throw an exception.
	 * @throws PDFException
	 */
    public static PDFAction createJavascriptAction(String pscript) throws PDFException{

		// An empty script is accepted. Only null is refused.
		if (pscript == null) {
			throw new PDFException(-9);
		}

		Long jsActionHandle = new Long(0);
		int errCode = Na_newAction(PDFAction.TYPE_JAVASCRIPT, jsActionHandle);

		if (errCode != 0) {
			throw new PDFException(errCode);
		}

		PDFJavascriptAction jsAction = null;
		jsAction = new PDFJavascriptAction(jsActionHandle);
		jsAction.setJavascript(pscript);		
		
		return jsAction;
    }

	/**
	 * Create a Launch action for the given file.
	 * @return	If the method succeeds, return a valid instance of PDFAction,
	 *     otherwise throw an exception.
	 * @throws PDFException
	 */
    public static PDFAction createLaunchAction(String pFileName,String pDefaultPath, String pOperation, String pParameters, boolean pNewWindow) throws PDFException{

		// A file name made only of whitespace counts as empty and is rejected. The other launch
		// strings are passed on without checks.
		if (pFileName == null || pFileName.trim().length() == 0) {
			throw new PDFException(-9);
		}

		Long actionHandle = new Long(0);
		int errCode = Na_newAction(PDFAction.TYPE_LAUNCH, actionHandle);

		if (errCode != 0) {
			throw new PDFException(errCode);
		}

		PDFLaunchAction launchAction = new PDFLaunchAction(actionHandle);
		
		boolean done = false;
		try {
			launchAction.setFileName(pFileName);
			launchAction.setDefaultPath(pDefaultPath);
			launchAction.setOperation(pOperation);
			launchAction.setParameters(pParameters);
			launchAction.setNewWindow(pNewWindow);
			done = true;
		} finally {
			if (!done) {
				launchAction.Na_release(launchAction.getHandle());
			}
		}

		return launchAction;
    }

	/**
	 * Create a Named action with the given name.
	 * @return	If the method succeeds, return a valid instance of PDFAction,
	 *     otherwise throw an exception.
	 * @throws PDFException
	 */
    public static PDFAction createNamedAction(String pName) throws PDFException{

		if (pName == null) {
            throw new PDFException(-9);
		}

		Long namedActionHandle = new Long(0);
		int errCode = Na_newAction(PDFAction.TYPE_NAMED, namedActionHandle);

		if (0 != errCode) {
            throw new PDFException(errCode);
        }

		PDFNamedAction namedAction = new PDFNamedAction(namedActionHandle);
		namedAction.setName(pName);
		
		return namedAction;
    }

	/**
	 * Create a remote GoTo action that jumps to a destination in another file.
	 * @return	If the method succeeds, return a valid instance of PDFAction,
	 *     otherwise throw an exception.
	 * @throws PDFException
	 */
    public static PDFAction createRemoteGotoAction(String pFileName, PDFDestination pDestination) throws PDFException{

		// Both the file name and the destination are required. Either being null fails before
		// allocation.
		if (pFileName == null || pDestination == null) {
			throw new PDFException(-9);
		}

		Long actionHandle = new Long(0);
		int errCode = Na_newAction(PDFAction.TYPE_REMOTEGOTO, actionHandle);

		if (errCode != 0) {
			throw new PDFException(errCode);
		}

		PDFRemoteGotoAction remoteGotoAction = new PDFRemoteGotoAction(actionHandle);
		
		remoteGotoAction.setDestination(pDestination);
		remoteGotoAction.setFileName(pFileName);
		return remoteGotoAction;
    }

	/**
	 * Create a remote GoTo action that jumps to a named destination in another file.
	 * @return	If the method succeeds, return a valid instance of PDFAction,
	 *     otherwise throw an exception.
	 * @throws PDFException
	 */
    public static PDFAction createRemoteGotoAction(String pFileName, String pDestName) throws PDFException{

		// This overload takes a destination name. Both strings are still required to be non-null.
		if (pFileName == null || pDestName == null) {
            throw new PDFException(-9);
		}

		Long actionHandle = new Long(0);
		int errCode = Na_newAction(PDFAction.TYPE_REMOTEGOTO, actionHandle);

		if (errCode != 0) {
			throw new PDFException(errCode);
		}

		PDFRemoteGotoAction remoteGotoAction = new PDFRemoteGotoAction(actionHandle);
		remoteGotoAction.setDestName(pDestName);
		remoteGotoAction.setFileName(pFileName);
		
		return remoteGotoAction;	
		
    }

	/**
	 * Create a ResetForm action for the given fields.
	 * @return	If the method succeeds, return a valid instance of PDFAction,
	 *     otherwise throw an exception.
	 * @throws PDFException
	 */
    public static PDFAction createResetFormAction(int nFlags, String[] pFields) throws PDFException{

		// A null field list is rejected, but an empty array is accepted here.
		if (pFields == null) {
			throw new PDFException(-9);
		}

		Long actionHandle = new Long(0);
		int errCode = Na_newAction(PDFAction.TYPE_RESETFORM, actionHandle);

		if (errCode != 0) {
			throw new PDFException(errCode);
		}

		PDFResetFormAction resetFormAction = new PDFResetFormAction(actionHandle);
		boolean done = false;
		try {
			resetFormAction.setFields(pFields);
			resetFormAction.setFlags(nFlags);
			done = true;
		} finally {
			if (!done) {
				resetFormAction.Na_release(resetFormAction.getHandle());
			}
		}
		
		return resetFormAction;
    }

	/**
	 * Create a SubmitForm action for the given fields.
	 * @return	If the method succeeds, return a valid instance of PDFAction,
	 *     otherwise throw an exception.
	 * @throws PDFException
	 */
    public static PDFAction createSubmitFormAction(int nFlags, String[] pFields, PDFAttachment pAttachment) throws PDFException{

		// SubmitForm is stricter than ResetForm. It needs at least one field and an attachment.
		if (pFields == null || pFields.length == 0  || pAttachment == null) {
			throw new PDFException(-9);
		}

		int nIndex = 0;

		// Every field name must be non-null and not blank. For example, {"a", " "} fails on the
		// second entry before any native action exists.
		for ( ; nIndex < pFields.length; ++nIndex){
			if (pFields[nIndex] == null || pFields[nIndex].trim().length() == 0){
				throw new PDFException(-9);
			}
		}

		Long actionHandle = new Long(0);
		int errCode = 0;

		errCode = Na_newAction(PDFAction.TYPE_SUBMITFORM, actionHandle);
		if (0 != errCode) {
			throw new PDFException(errCode);
		}

		PDFSubmitFormAction submitFormAction  = new PDFSubmitFormAction(actionHandle);
		submitFormAction.setFields(pFields);
		submitFormAction.setFlags(nFlags);
		submitFormAction.setAttachment(pAttachment);
		
		return submitFormAction;
    }

	/**
	 * Create a URI action for the given URL.
	 * @return	If the method succeeds, return a valid instance of PDFAction,
	 *     otherwise throw an exception.
	 * @throws PDFException
	 */
    public static PDFAction createURIAction(String pUrl, boolean pMapMousePos) throws PDFException{
    	
		if (pUrl == null) {
            throw new PDFException(-9);
		}

		Long uriActionHandle = new Long(0);
		int errCode = Na_newAction(PDFAction.TYPE_URI, uriActionHandle);

		if (0 != errCode) {
            throw new PDFException(errCode);
        }

		// pMapMousePos is stored as given, after the URL.
		PDFURIAction uriAction = new PDFURIAction(uriActionHandle);
		uriAction.setURL(pUrl);
		uriAction.setMapMousePos(pMapMousePos);

		return uriAction;
    }
	
	/**
	 * This writes the new handle into phPDFAction and returns 0 on success, or an error code.
	 */
	protected static native int Na_newAction(int eType, Long phPDFAction);

    /**
     * Get an PDFAction instance.
     * @param actionHandle [in] A valid action handle.
     * @return	A PDFAction of the matching type, or null for a rendition action.
     * @throws PDFException if the handle is 0 or the action type is unknown.
     */
    private static PDFAction getAction(long actionHandle) throws PDFException {

        if (actionHandle == 0) {
            throw new PDFException(-9);
        }

        PDFAction action = null;

        Integer actionType = new Integer(0);

        // The return value of this call is not checked. If actionType is left at 0, the switch
        // reaches the default branch.
        Na_getActionType(actionHandle, actionType);

        switch(actionType.intValue()){
        case PDFAction.TYPE_GOTO:
            action = new PDFGotoAction(actionHandle);
            break;
        case PDFAction.TYPE_REMOTEGOTO:
            action = new PDFRemoteGotoAction(actionHandle);
            break;
        case PDFAction.TYPE_EMBEDDEDGOTO:
            action = new PDFEmbeddedGotoAction(actionHandle);
            break;
        case PDFAction.TYPE_URI:
            action = new PDFURIAction(actionHandle);
            break;
        case PDFAction.TYPE_LAUNCH:
            action = new PDFLaunchAction(actionHandle);
            break;
        case PDFAction.TYPE_JAVASCRIPT:
            action = new PDFJavascriptAction(actionHandle);
            break;	
        case PDFAction.TYPE_HIDE:
            action = new PDFHideAction(actionHandle);
            break;	
        case PDFAction.TYPE_NAMED:
            action = new PDFNamedAction(actionHandle);
            break;		
        case PDFAction.TYPE_SUBMITFORM:
            action = new PDFSubmitFormAction(actionHandle);
            break;				
        case PDFAction.TYPE_RESETFORM:
            action = new PDFResetFormAction(actionHandle);
            break;					
        case PDFAction.TYPE_IMPORTDATA:
            action = new PDFImportDataAction(actionHandle);
            break;							
        // Rendition actions have no wrapper class, so callers get null rather than an exception.
        case PDFAction.TYPE_RENDITION:
			return null;
		default:
			// Unsupported or unknown types, including 0, raise error -15.
			throw new PDFException(-15);
		}
		return action;		
    }

	protected static native int Na_getActionType(long actionHandle,
			Integer pType);
	
	/**
	 * The base constructor always records TYPE_UNSUPPORTED. Subclass constructors overwrite it
	 * with their own type.
	 */
	protected PDFAction(long handle){
		dataHandle = handle;
		actionType = PDFAction.TYPE_UNSUPPORTED;
	}
	
	/**
	 * This calls PDFAttachment's non-public long constructor through reflection. It restores the
	 * accessible flag afterwards, and lets reflection exceptions propagate to the caller.
	 */
	protected PDFAttachment createAttachment(long handle) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException{
		Class<?> pdfAttachmentClass = PDFAttachment.class;
		Constructor<?> annotConstructor = pdfAttachmentClass.getDeclaredConstructor(long.class);

		annotConstructor.setAccessible(true);
		PDFAttachment pdfAttachment = (PDFAttachment)annotConstructor.newInstance(handle);
		annotConstructor.setAccessible(false);
		return pdfAttachment;	
	}
	
    /**
     * Release a PDFAction instance.
     * @return 0 if the method succeeds, otherwise an error code.
     */
	protected native int Na_release(long actionHandle);

    /**
     * Get the memory handle of internal representation of an action.
     * @return	return a memory handle.
     */
    public long getHandle(){
        return dataHandle;
    }
    
    /**
     * Get the type of current action.
     * @return the action type.
     */
    public int getType()
    {
    	return actionType;
    }
    
    /**
     * Release resources for current action object.
     * @throws PDFException if the release fails.
     */
    public void release() throws PDFException {

        // The handle and type are cleared only after the native release succeeds. On failure the
        // object still holds its handle.
        int errCode = Na_release(dataHandle);
        if (errCode != 0) {
            throw new PDFException(errCode);
        }
        
        // After release, getHandle returns 0. The subclasses' accessors then throw 9999 instead of
        // reaching native code.
        actionType = PDFAction.TYPE_UNSUPPORTED;
        dataHandle = 0;
    }

    protected long dataHandle;
    protected int actionType;
}
