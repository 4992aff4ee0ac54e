package com.zaltero.gsdk.pdf.annots;

import com.zaltero.gsdk.PDFException;

/**
 * A class which represents a caret annotation.
 *  
 */
public class Caret extends Markup 
{
	/**
	 * Built only through Annot.create() for the "Caret" type.
	 */
	protected Caret(long annotHandle) {
		super(annotHandle);
	}

	/**
	 * The symbol is returned with an error code through the Integer argument; -14 means no symbol
	 * is stored.
	 */
	protected native String Na_getSymbol(long annotHandle, Integer error);
	protected native int Na_setSymbol(long annotHandle, String symbol);
	
    /** 
     * Gets the margins that express the difference between the inner and outer rectangles
     * of the markup annotation. 
     * Its array contains 4 numbers, specifying the left, top, right and bottom margins. 
     * @return 	float The margins that express the difference between the inner and outer rectangles
     * of the markup annotation, or null if the margins are not specified.
     * @exception	PDFException If the handle is invalid or getting the margins failed.
     */	
	public float[] getInnerRectMargin() throws PDFException {
		if (mAnnotHandle == 0) 
			throw new PDFException(9999);

		// Filled in left, top, right, bottom order; returned as null when the native call reports
		// -14.
		float[] arrInnerRectMargin = new float[4];
		int ret = Na_getInnerRectMargin(mAnnotHandle, arrInnerRectMargin);
		if (ret != 0 && ret != -14)
			throw new PDFException(ret);
		
		// Null distinguishes "margins absent" from margins that are all zero.
		return (ret == -14)? null : arrInnerRectMargin;
	}

    /** 
     * Gets the symbol used for drawing a caret.
     * @return 		String The symbol used for drawing a caret. 
     * @exception	PDFException If the handle is invalid or getting the symbol failed.
     */	
	public String getSymbol() throws PDFException {
		if (mAnnotHandle == 0)
			throw new PDFException(9999);
		
		// Starts at 0, so an untouched error code counts as success; a missing symbol returns
		// whatever the native call gave.
		Integer error = new Integer(0);
		String symbol = Na_getSymbol(mAnnotHandle, error);
		if (error.intValue() != 0
				&& error.intValue() != -14)
			throw new PDFException(error);
		
		return symbol;
	}
	
	/** 
	 * Resets the annotation appearance stream.
	 * @exception	PDFException If the handle is invalid or resetting the appearance failed.
	 */
	public void resetAppearance() throws PDFException {
		if(mAnnotHandle == 0)
		    throw new PDFException(9999);
		    
		int ret = Na_resetAppearance(mAnnotHandle);
		if(ret != 0)
			throw new PDFException(ret);
	}
	
	/** 
	 * Sets the margins that express the difference between the inner and outer 
	 * rectangles of the markup annotation.
	 * @param 		margin This array should contain 4 non-negative numbers, specifying the left, top, right and bottom margins. 
	 * @exception	PDFException If the handle is invalid, the margin array is invalid,
	 * or setting the margins failed.
	 */
	public void setInnerRectMargin(float[] margin) throws PDFException {	
		if (mAnnotHandle == 0) 
			throw new PDFException(9999);
		// Exactly four values are required, in left, top, right, bottom order.
		if (margin == null || margin.length != 4)
			throw new PDFException(-9);
		
		// Every margin must be non-negative; zero is allowed.
		for (int i = 0; i < margin.length; i++) {
			if (margin[i] < 0)
				throw new PDFException(-9);
		}
		
		int ret = Na_setInnerRectMargin(mAnnotHandle, margin); 
		if (ret != 0)
			throw new PDFException(ret);
	}
	/** 
	 * Sets the symbol used for drawing a caret.
	 * @param 		symbol The symbol used for drawing a caret. The symbol can be one key word:<br>
           				"None" and "P", which means no symbol and a paragraph 
           				symbol separately.
	 * @exception	PDFException If the handle is invalid, the symbol is null or setting it failed.
	 */
	public void setSymbol(String symbol) throws PDFException {	
		if (mAnnotHandle == 0) 
			throw new PDFException(9999);
		// A null symbol is rejected before the native call.
		if (symbol == null)
			throw new PDFException(-9);

		int ret = Na_setSymbol(mAnnotHandle, symbol);
		if(ret != 0)
			throw new PDFException(ret);
	}
}
