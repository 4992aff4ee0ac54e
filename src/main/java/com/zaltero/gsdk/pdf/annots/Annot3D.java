package com.zaltero.gsdk.pdf.annots;

/**
 * A class which represents a 3D annotation.
 */
public class Annot3D extends Annot
{
	/**
	 * No methods beyond the base class; create() builds it for the "3D" type, and isMarkup()
	 * reports it as non-markup.
	 */
	protected Annot3D(long annotHandle) {
		super(annotHandle);
	}
}
