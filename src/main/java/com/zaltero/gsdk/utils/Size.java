package com.zaltero.gsdk.utils;

/**
 * Plain holder of an integer width and height, such as an image size in pixels.
 */
public class Size {

	private int mWidth, mHeight;

	/**
	 * Defaults to a width and height of 0.
	 */
	public Size() {
		mWidth = 0;
		mHeight = 0;
	}

	public void setHeight(int height) {
		mHeight = height;
	}

	public void setWidth(int width) {
		mWidth = width;
	}

}
