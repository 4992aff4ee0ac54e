package com.zaltero.gsdk.pdf.action;

import com.zaltero.gsdk.PDFException;

/**
 *  This class represents the target of the embedded go to action.
 */
public class PDFEmbeddedGotoActionTarget {
    /**
     * Create a new PDFEmbeddedGotoActionTarget instance.
     * @param pFileName [in] The filename for the target.
     * @param pDestName [in] The destination of the target. Either destination or annotation name should be provided.
     * @param pAnnotName [in] The annotation's name to be found. Either destination or annotation name should be provided.
     * @param pRelationship [in] The relationship of the target to the source.
     * @param nPageIndex [in] The page index for the target. In some debigous cases, you can provide the page for the target.
     * @param nAnnotIndex The annotation index for the target. In some debigous cases, you can provide the annotation index for the target in its page.
     * @return	A valid instance of PDFEmbeddedGotoActionTarget, or null if no handle was created.
     */
    public static PDFEmbeddedGotoActionTarget create(String pFileName, String pDestName, String pAnnotName,
            String pRelationship, int nPageIndex, int nAnnotIndex) throws PDFException {

		// This is filled by native code. An error code throws, while a success that leaves 0
		// returns null instead of throwing.
		Long handle = new Long(0);
		int errCode = Na_createNewTarget( pFileName, pDestName, pAnnotName, pRelationship, nPageIndex, nAnnotIndex, handle);
		
        if (errCode != 0) {
        	throw new PDFException(errCode);
        }
        
		if (handle == 0) {
			return null;
		}

		return new PDFEmbeddedGotoActionTarget(handle);
    }
	
	/**
	 * This wraps an existing native handle and takes no new reference. release must still be
	 * called once per target.
	 */
	protected PDFEmbeddedGotoActionTarget(long dataHandle){
		this.dataHandle = dataHandle;
	}

    /**
     * Get an index value of the annotation within the page.
     * @return The index value of the annotation within the page.
     * @throws PDFException if the native call fails.
     */
    public int getAnnotIndex() throws PDFException {
		if (dataHandle == 0) {
			throw new PDFException( 9999);
		}

		// This starts at -1, so an untouched out-value stays distinct from index 0. An untouched
		// value is returned only when the call reports success.
		Integer annotIndex = new Integer(-1);

        int errCode = Na_getAnnotIndex(dataHandle, annotIndex);
        
        if (errCode != 0) {
        	throw new PDFException(errCode);
        }

		return annotIndex;
    }


    /**
     * Get a name of the annotation to refer.
     * @return The annotation name, or an empty string if none.
     */
    public String getAnnotName() throws PDFException {

		if (dataHandle == 0) {
			throw new PDFException( 9999);
		}

		Integer error = new Integer(0);
		String annotName = Na_getAnnotName( dataHandle, error);

		// Errors arrive through the Integer out-parameter, not the return value. Any nonzero value
		// throws.
		if( error != 0 ){
			throw new PDFException(error.intValue());
		}
		
		// A null name from native code becomes an empty string.
		if ( annotName == null ) {
			return "";
		}

		return annotName;
    }


    /**
     * Get a destination's view to be refered.
     * @return The destination name, or an empty string if none.
     */
    public String getDestName() throws PDFException {
		if (dataHandle == 0) {
			throw new PDFException( 9999);
		}
        Integer error = new Integer(0);
        String destName = Na_getDestName( dataHandle, error);

		if( error != 0 ){
			throw new PDFException(error.intValue());
		}
		
		if ( destName == null ) {
			return "";
		}

		return destName;
    }

    /**
     * Get the filename of the target to be refered.
     * @return The file name, or an empty string if none.
     */
    public String getFileName() throws PDFException {
		if (dataHandle == 0) {
			throw new PDFException( 9999);
		}
        Integer error = new Integer(0);
        String fileName = Na_getFileName( dataHandle, error);

		if( error != 0 ){
			throw new PDFException(error.intValue());
		}
		
		if ( fileName == null ) {
			return "";
		}

		return fileName;
    }

    /**
     * Get a next target.
     * @return	If the method succeeds, return a valid instance of PDFEmbeddedGotoActionTarget;
     * otherwise return null.
     */
    public PDFEmbeddedGotoActionTarget getNextTarget() throws PDFException {
		if (dataHandle == 0) {
			throw new PDFException(9999);
		}

		// Targets form a chain. A 0 handle ends it and yields null. The native return code is not
		// checked here.
		Long hTarget = new Long(0);
		Na_getNextTarget( dataHandle, hTarget);
		if (hTarget == 0) {
			return null;
		}

		// Each call wraps the next handle in a new object, which the caller then needs to release.
		return new PDFEmbeddedGotoActionTarget(hTarget);
    }

    /**
     * Get an index value of the page which target located.
     * @return The index value of the page which target located.
     * @throws PDFException if the native call fails.
     */
    public int getPageIndex() throws PDFException {
		if (dataHandle == 0) {
			throw new PDFException( 9999);
		}

		// -1 is the starting value, in case the native call leaves it unchanged.
		Integer pageIndex = new Integer(-1);

        int errCode = Na_getPageIndex(dataHandle, pageIndex);
        
        if (errCode != 0) {
        	throw new PDFException(errCode);
        }

		return pageIndex;

    }


    /**
     * Get a relationship of current target to the parent, indicating how the target relates to the parent document.
     * @return The relationship, or an empty string if none.
     */
    public String getRelationship() throws PDFException {
		if (dataHandle == 0) {
			throw new PDFException( 9999);
		}
        Integer error = new Integer(0);
        String relationship = Na_getRelationship( dataHandle, error);

		if( error != 0 ){
			throw new PDFException(error.intValue());
		}
		
		if ( relationship == null ) {
			return "";
		}

		return relationship;
    }

    /**
     * Release resources for current embedded target object, It must be invoked in a pair when you do not want to use a target any more.
     * @throws PDFException if the release fails.
     */
    public void release() throws PDFException {
		// Releasing twice throws 9999 on the second call, because the handle is cleared only after
		// a successful release.
		if (dataHandle == 0) {
			throw new PDFException( 9999);
		}

		int errCode = this.Na_release(dataHandle);

        if (errCode != 0) {
        	throw new PDFException(errCode);
        }

		// Clearing the handle makes every later call on this object throw 9999.
		dataHandle = 0;
    }

    /**
     * Set an index value of the annotation within the page.
     * @param nAnnotIndex [in] A non-negative index value.
     */
    public void setAnnotIndex(int nAnnotIndex) throws PDFException {
		if (dataHandle == 0) {
			throw new PDFException( 9999);
		}
		
		// The range of the index is checked by native code, not here.
		int errCode = Na_setAnnotIndex(dataHandle, nAnnotIndex);

        if (errCode != 0) {
        	throw new PDFException(errCode);
        }
    }


    /**
     * Set a name of the annotation to refer.
     * @param pAnnotName [in] A non-null string.
     */
    public void setAnnotName(String pAnnotName) throws PDFException {
		if (dataHandle == 0) {
			throw new PDFException( 9999);
		}

		if ( pAnnotName == null ) {
			throw new PDFException(-9);
		}
		
		int errCode = Na_setAnnotName( dataHandle, pAnnotName);
		
        if (errCode != 0) {
        	throw new PDFException(errCode);
        }
    }


	
    /**
     * Set a destination's view to be refered.
     * @param pDestName [in] A non-null string.
     */
    public void setDestName(String pDestName) throws PDFException {
		if (dataHandle == 0) {
			throw new PDFException( 9999);
		}
		if ( pDestName == null ) {
			throw new PDFException(-9);
		}

		int errCode = Na_setDestName( dataHandle, pDestName);
		
        if (errCode != 0) {
        	throw new PDFException(errCode);
        }
    }

    /**
     * Set the filename of the target to be refered.
     * @param pFileName [in] A non-null string.
     */
    public void setFileName(String pFileName) throws PDFException {
		if (dataHandle == 0) {
			throw new PDFException( 9999);
		}

        if (pFileName == null) {
            throw new PDFException(-9);
        }
        
        int errCode =Na_setFileName(dataHandle, pFileName);
        
        if (errCode != 0) {
        	throw new PDFException(errCode);
        }
    }

    /**
     * Set a next target.
     * @param pNextTarget [in] A valid instance of PDFEmbeddedGotoActionTarget object.
     */
    public void setNextTarget(PDFEmbeddedGotoActionTarget pNextTarget) throws PDFException {
		if (dataHandle == 0) {
			throw new PDFException(9999);
		}

        // A released or null next target is rejected. A nonzero native return code of the link
        // call throws.
        if (pNextTarget == null || pNextTarget.getHandle() == 0) {
            throw new PDFException(-9);
        }
        int errCode = Na_setNextTarget(dataHandle, pNextTarget.getHandle());

        if (errCode != 0) {
        	throw new PDFException(errCode);
        }
    }

    /**
     * Set an index value of the page which target located.
     * @param nPageIndex [in] A non-negative page index value.
     */
    public void setPageIndex(int nPageIndex) throws PDFException {
		if (dataHandle == 0) {
			throw new PDFException( 9999);
		}

		// Bounds on the page index are left to native code.
		int errCode = Na_setPageIndex(dataHandle, nPageIndex);
        
        if (errCode != 0) {
        	throw new PDFException(errCode);
        }
    }


    /**
     * Set a relationship of current target to the parent, indicating how the target relates to the parent document.
     * @param pRelationship	[in] A non-null string.
     */
    public void setRelationship(String pRelationship) throws PDFException {
		if (dataHandle == 0) {
			throw new PDFException( 9999);
		}

        if (pRelationship == null) {
            throw new PDFException(-9);
        }
        int errCode = Na_setRelationship(dataHandle, pRelationship);
        if (errCode != 0) {
        	throw new PDFException(errCode);
        }
    }
    
    /**
     * Get the memory handle of PDFEmbeddedGotoActionTarget object.
     * @return	return a long type handle.
     */
    public long getHandle(){
    	return dataHandle;
    }

    /**
     * 0 means no native target exists, either because none was created or because it was released.
     */
    protected long dataHandle = 0;

	protected static native int Na_createNewTarget( String fileName, String destName, String annotName,
			String relationship, int pageIndex, int annotIndex, Long handle);
	
	protected native int Na_getAnnotIndex( long target, Integer index);
	
	protected native String Na_getAnnotName( long target, Integer error);
	
	protected native String Na_getDestName( long target, Integer error);
	
	protected native String Na_getFileName( long target, Integer error);

	protected native int Na_getNextTarget( long target, Long nextTarget);
	
	protected native int Na_getPageIndex( long target, Integer error);
	
	protected native String Na_getRelationship( long target, Integer error);
	
	protected native int Na_release(long dataHandle);

	protected native int Na_setAnnotIndex( long target, int annotIndex);
	
	protected native int Na_setAnnotName( long target, String annotName);
	
	protected native int Na_setDestName( long target, String destName);
	
	protected native int Na_setFileName( long target, String fileName);
	
	protected native int Na_setNextTarget( long target, long nextTarget);
	
	protected native int Na_setPageIndex( long target, int pageIndex);
	
	protected native int Na_setRelationship( long target, String Relationship);
}
