package com.zaltero.gsdk.pdf.annots;

import com.zaltero.gsdk.PDFException;

/**
 * A class which represents a circle annotation.
 * 
 */
public class Circle extends Markup 
{
	/**
	 * Built only through Annot.create() for the "Circle" type.
	 */
	protected Circle(long annotHandle) {
		super(annotHandle);
	}
    
	/**
     * Gets the interior color associated with the circle annotation.
	 * @return 	long The interior color of the circle annotation, in argb format. 
	 * That is, each byte after the shift operation stands for the alpha, red, green and blue respectively.
	 * @exception	PDFException If the handle is invalid or getting the color failed.
	 */
	public long getFillColor() throws PDFException {
		if (mAnnotHandle == 0) 
			throw new PDFException(9999);

		// Stays 0 when there is no interior color (-14), so a missing fill cannot be told apart
		// from color 0.
		Long color = new Long(0);
		// true selects the interior (fill) color, where the border getter passes false.
		int ret = Na_getColor(mAnnotHandle, true, color);
		if (ret != 0 && ret != -14)
			throw new PDFException(ret);
		
		return color;
	}
	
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

		// Same margin order as Caret: left, top, right, bottom.
		float[] arrInnerRectMargin = new float[4];
		int ret = Na_getInnerRectMargin(mAnnotHandle, arrInnerRectMargin);
		if (ret != 0 && ret != -14)
			throw new PDFException(ret);
		
		// Null when no margins are stored.
		return (ret == -14)? null : arrInnerRectMargin;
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
     * Sets the interior color of the circle annotation.
     * @param 		color The interior color of the circle annotation, in argb format. 
     * That is, each byte after the shift operation stands for the alpha, red, green and blue respectively.
     * @exception	PDFException If the handle is invalid, the color is less than 0,
     * or setting the color failed.
     */
	public void setFillColor(long color) throws PDFException {
		if (mAnnotHandle == 0) 
			throw new PDFException(9999);
		// Negative values are rejected, but the upper range is not checked; for example
		// 0xFF0000FFL (opaque blue) passes.
		if (color < 0) 
			throw new PDFException(-9);
		
		int ret = Na_setColor(mAnnotHandle, true, color);
		if (ret != 0)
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
		if (margin == null || margin.length != 4)
			throw new PDFException(-9);
		
		// Each of the four margins must be at least 0.
		for (int i = 0; i < margin.length; i++) {
			if (margin[i] < 0)
				throw new PDFException(-9);
		}
		
		int ret = Na_setInnerRectMargin(mAnnotHandle, margin); 
		if (ret != 0)
			throw new PDFException(ret);
	}
}
