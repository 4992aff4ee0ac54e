package com.zaltero.gsdk.utils;

/**
 * Plain holder of a float width and height, such as a page size in PDF units.
 */
public class SizeF {

	private float mWidth, mHeight;

	/**
	 * Defaults to a width and height of 0.
	 */
	public SizeF() {
		mWidth = 0;
		mHeight = 0;
	}

	public float getHeight() {
		return mHeight;
	}

	public float getWidth() {
		return mWidth;
	}

}
