package com.zaltero.gsdk.pdf;

import android.graphics.Rect;

import com.zaltero.gsdk.PDFException;

/**
 * Thin wrapper over a native font handle; each getter throws PDFException(9999) once the handle is
 * 0, which FontManager.release sets after a successful native release.
 */
public class Font {
	protected Font(long handle) {
		fontHandle = handle;
	}

	/**
	 * Get the ascent value, in text space.
	 */
	public int getAscent() throws PDFException {
		if (fontHandle == 0) {
			throw new PDFException(9999);
		}
		// The native call writes its result into this boxed object, so the value returned is
		// whatever the native side stored, or 0 if it stored nothing.
		Integer value = new Integer(0);
		int ret = Na_getAscent(fontHandle, value);
		if (ret != 0) {
			throw new PDFException(ret);
		}
		return value;
	}

	/**
	 * Get the bounding box of the specific character.
	 */
	public Rect getCharBBox(char input) throws PDFException {
		if (fontHandle == 0) {
			throw new PDFException(9999);
		}

		Rect result = new Rect();
		int ret = Na_getCharBBox(fontHandle, input, result);
		if (ret != 0) {
			throw new PDFException(ret);
		}
		return result;
	}

	/**
	 * Get the width of the input character, in text space.
	 */
	public float getCharWidth(char input) throws PDFException {
		if (fontHandle == 0) {
			throw new PDFException(9999);
		}

		// Same out-parameter pattern as the other getters; the unboxed value is returned only when
		// the native status is 0.
		Float result = new Float(0);
		int ret = Na_getCharWidth(fontHandle, input, result);
		if (ret != 0) {
			throw new PDFException(ret);
		}
		return result;
	}

	/**
	 * Get the descent value, in text space.
	 */
	public int getDescent() throws PDFException {
		if (fontHandle == 0) {
			throw new PDFException(9999);
		}

		Integer value = new Integer(0);
		int ret = Na_getDescent(fontHandle, value);
		if (ret != 0) {
			throw new PDFException(ret);
		}
		return value;
	}

	/**
	 * Get the PostScript name of the font.
	 */
	public String getFaceName() throws PDFException {
		if (fontHandle == 0) {
			throw new PDFException(9999);
		}

		// The string comes back as the return value and the status through this box; the result is
		// returned only when the status is 0.
		Integer error = new Integer(0);
		String result = Na_getFaceName(fontHandle, error);
		if (error != 0) {
			throw new PDFException(error);

		}
		return result;
	}

	/**
	 * Get current handle of Font.
	 */
	public long getHandle() {
		return fontHandle;
	}

	/**
	 * To check if current font has a bold font style.
	 */
	public boolean isBold() throws PDFException {
		if (fontHandle == 0) {
			throw new PDFException(9999);
		}

		// Unboxing this object yields the flag set by native code; a nonzero status throws before
		// it is read.
		Boolean bold = new Boolean(false);
		int ret = Na_isBold(fontHandle, bold);
		if (ret != 0) {
			throw new PDFException(ret);
		}
		return bold;
	}

	/**
	 * To check if current font has a italic font style.
	 */
	public boolean isItalic() throws PDFException {
		if (fontHandle == 0) {
			throw new PDFException(9999);
		}

		Boolean italic = new Boolean(false);
		int ret = Na_isItalic(fontHandle, italic);
		if (ret != 0) {
			throw new PDFException(ret);
		}
		return italic;
	}

	protected native int Na_getAscent(long handle, Integer value);

	protected native int Na_getCharBBox(long handle, char input, Rect result);

	protected native int Na_getCharWidth(long handle, char input, Float result);

	protected native int Na_getDescent(long handle, Integer value);

	protected native String Na_getFaceName(long handle, Integer error);

	protected native int Na_isBold(long handle, Boolean result);

	protected native int Na_isItalic(long handle, Boolean result);

	protected long fontHandle = 0;
}
