package com.zaltero.gsdk.pdf;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.utils.FileHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** 
 * manager about fonts, which provides some methods to create Font, and create Font for different charsets.
 */
public class FontManager {
	/**
	 * ANSI charset
	 */
	public static final int CHARSET_ANSI = 0;
	
	/**
	 * Arabic charset
	 * */
	public static final int CHARSET_ARABIC = 178;	
	
	/**
	 * Baltic charset
	 * */
	public static final int CHARSET_BALTIC = 186;
	
	/**
	 * Big5 charset, Used in traditional Chinese fonts
	 * */
	public static final int CHARSET_CHINESEBIG5 = 136;
	
	/**
	 * Windows default charset
	 * */
	public static final int CHARSET_DEFAULT = 1;
	
	/**
	 * East Europe charset
	 * */
	public static final int CHARSET_EASTEUROPE = 238;

	/**
	 * GB2312 charset, Used in simplified Chinese fonts
	 * */
	public static final int CHARSET_GB2312 = 134;
	
	/**
	 * Greek charset
	 * */
	public static final int CHARSET_GREEK = 161;
	
	/**
	 * Hangeul charset
	 * */
	public static final int CHARSET_HANGEUL = 129;
	
	/**
	 * Hebrew charset
	 * */
	public static final int CHARSET_HEBREW = 177;
	
	/**
	 * Russian charset
	 * */
	public static final int CHARSET_RUSSIAN = 204;
	
	/**
	 * Shift-JIS charset, Used in Japanese fonts
	 * */
	public static final int CHARSET_SHIFTJIS = 128;
	
	/**
	 * Symbol charset
	 * */
	public static final int CHARSET_SYMBOL = 2;
	
	/**
	 * Thai charset
	 * */
	public static final int CHARSET_THAI = 222;
	
	/**
	 * Turkish charset
	 * */
	public static final int CHARSET_TURKISH = 162;

	/**
	 * The font is all-cap.
	 */
	public static final int FONTSTYLE_ALLCAP = 65536;
	
	/**
	 * The font is bold.
	 */
	public static final int FONTSTYLE_BOLD = 262144;
	
	/**
	 * Ensure all chracters in the font has the same width.
	 */
	public static final int FONTSTYLE_FIXEDPITCH = 1;
	
	/**
	 * The font is italic.
	 */
	public static final int FONTSTYLE_ITALIC = 64;
	
	/**
	 * Flag values are bit masks meant to be OR-ed, e.g. FONTSTYLE_BOLD | FONTSTYLE_ITALIC = 262144
	 * + 64 = 262208.
	 */
	public static final int FONTSTYLE_NONSYMBOLIC = 32;
	
	/**
	 * Includes cursive glyphs.
	 */
	public static final int FONTSTYLE_SCRIPT = 8;
	
	/**
	 * Includes a serifed typeface.
	 */
	public static final int FONTSTYLE_SERIF = 2;
	
	/**
	 * The font is small-cap.
	 */
	public static final int FONTSTYLE_SMALLCAP = 131072;
	
	/**
	 * Sits beside FONTSTYLE_NONSYMBOLIC (32) as a separate bit, so both can be set at once in one
	 * flag word.
	 */
	public static final int FONTSTYLE_SYMBOLIC = 4;
	
	/**
	 * Courier font
	 * */
	public static final int STDFONT_COURIER = 0;
	
	/**
	 * Courier Bold font
	 * */
	public static final int STDFONT_COURIER_B = 1;
	
	/**
	 * Courier Bold Italic font
	 * */
	public static final int STDFONT_COURIER_BI = 2;
	
	/**
	 * Courier Italic - font
	 * */
	public static final int STDFONT_COURIER_I = 3;
	
	/**
	 * Helvetica font
	 * */
	public static final int STDFONT_HELVETICA = 4;
	
	/**
	 * Helvetica Bold font
	 * */
	public static final int STDFONT_HELVETICA_B = 5;
	
	/**
	 * Helvetica Bold Italic font
	 * */
	public static final int STDFONT_HELVETICA_BI = 6;
	
	/**
	 * Helvetica Italic font
	 * */
	public static final int STDFONT_HELVETICA_I = 7;
	
	/**
	 * Symbol font
	 * */
	public static final int STDFONT_SYMBOL = 12;
	
	/**
	 * Times Roman font
	 * */
	public static final int STDFONT_TIMES = 8;
	
	/**
	 * Times Bold font
	 * */
	public static final int STDFONT_TIMES_B = 9;
	
	/**
	 * Times Bold Italic font
	 * */
	public static final int STDFONT_TIMES_BI = 10;
	
	/**
	 * Times Italic font
	 * */
	public static final int STDFONT_TIMES_I = 11;
	
	/**
	 * ZapfDingbats font
	 * */
	public static final int STDFONT_ZAPFDINGBATS = 13;

	/**
	 * Create a font.
	 * @param fontFace	A string specifying the name of font.
	 * @param fontStyle	Font style flag, it can be one or more of:
	 * <ul>
	 * <li><code>FONTSTYLE_ALLCAP</code>: The font is all-cap.
	 * <li><code>FONTSTYLE_BOLD</code>: The font is bold.
	 * <li><code>FONTSTYLE_FIXEDPITCH</code>: Ensure that all characters in the font have the same width.
	 * <li><code>FONTSTYLE_ITALIC</code>: The font is italic.
	 * <li><code>FONTSTYLE_NONSYMBOLIC</code>: The font uses the Adobe standard Latin character set or a subset of it.
	 * <li><code>FONTSTYLE_SCRIPT</code>: To indicate that font include cursive glyphs.
	 * <li><code>FONTSTYLE_SERIF</code>: To indicate that the font include a serifed typeface.
	 * <li><code>FONTSTYLE_SMALLCAP</code>: The font is small-cap.
	 * <li><code>FONTSTYLE_SYMBOLIC</code>: The font contains glyphs outside the Adobe standard Latin character set.
	 * </ul>
	 * @param charSet	Character set.
	 * @param fontOptions	Option flag.
	 * @return The created font.
	 */
	public static Font create(String fontFace, int fontStyle, int charSet, int fontOptions) throws PDFException{
		// A null, empty or all-whitespace face name is rejected with -9 before any native call.
		if(fontFace == null || fontFace.trim().length() == 0){
			throw new PDFException(-9);
		}
		
		// Out-parameter: native code stores the new font handle here and the Font takes ownership
		// of it.
		Long fontHandle = new Long(0);
		int ret = Na_create(fontFace, fontStyle, charSet, fontOptions, fontHandle);
		if(ret != 0) {
			throw new PDFException(ret);
		}
		
		return new Font(fontHandle);
	}
	
	/**
	 * Create a Font from a file.
	 */
	public static Font createFromFile(FileHandler file, int index, int charSet) throws PDFException{
		if(file == null || file.getHandle() == 0 || index < 0){
			throw new PDFException(-9);
		}
		
		// Defaults to 2 so that if reflection fails the mode check below rejects the file; only
		// mode 1 is accepted.
		int nFileMode = 2;
		//call methods of file to get file mode;
		try {
			// getFileMode is reached through reflection, and any failure is printed and leaves the
			// default in place.
			Method method = FileHandler.class.getDeclaredMethod("getFileMode");
			method.setAccessible(true);
			try {
				nFileMode = (Integer) method.invoke(file);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			// Access is turned back off after the single call, whether or not the invoke
			// succeeded.
			method.setAccessible(false);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		
		// Only files whose mode reads as 1 may be used as a font source; anything else gives -1.
		if(nFileMode != 1){
			throw new PDFException(-1);
		}

		Long fontHandle = new Long(0);
		int nRet = Na_createFromFile(file.getHandle(), index, charSet, fontHandle);
		if (nRet != 0) {
			throw new PDFException(nRet);
		}
		return new Font(fontHandle);
	}

	/**
	 * Create a font according to the standard font type.
	 * @param id	The standard font type, which can be one of: STDFONT_COURIER, STDFONT_COURIER_B, STDFONT_COURIER_BI,
	 * STDFONT_COURIER_I, STDFONT_HELVETICA, STDFONT_HELVETICA_B,STDFONT_HELVETICA_BI, STDFONT_HELVETICA_I,
	 * STDFONT_SYMBOL, STDFONT_TIMES, STDFONT_TIMES_B, STDFONT_TIMES_BI, STDFONT_TIMES_I,
	 * STDFONT_ZAPFDINGBATS.
	 * @return If the specified standard font is not found , then it return null.
	 */
	public static Font createStandard(int id) throws PDFException{
		// Valid ids are 0 through 13, matching the STDFONT_ constants; anything outside throws -9.
		if(id < 0 || id > 13){
			throw new PDFException(-9);
		}

		Long fontHandle = new Long(0);
		int nRet = Na_createStandard(id, fontHandle);
		
		// -14 is treated as "not found" and turned into a null result rather than an exception.
		if (nRet != 0 && nRet != -14) {
			throw new PDFException(nRet);
		}
		
		if(nRet == -14){
			return null;
		}
		
		return new Font(fontHandle);
	}

	/**
	 * Get the information of all faces within a font file.
	 */
	public static FontFace[] enumFaces(FileHandler file) throws PDFException{
		if(file == null || file.getHandle() == 0){
			throw new PDFException(-9);
		}
		
		Integer error = new Integer(0);
		
		// Status comes back in the boxed error; faces are returned only when it reads 0.
		FontFace[] faces = Na_enumFaces(file.getHandle(), error);
		
		if (error.intValue() != 0) {
		    throw new PDFException(error.intValue());
		}
		
		return faces;
	}

	/**
	 * Release current FontManager.
	 */
	public static void release(Font font) throws PDFException{
		// Only null is checked here; a font whose handle is already 0 is still passed to native
		// release.
		if(font == null){
			throw new PDFException(-9);
		}

		int nRet = Na_release(font.getHandle());
		if (nRet != 0) {
			throw new PDFException(nRet);
		}else{
			// Clearing the handle makes later calls on this Font throw 9999 instead of reaching a
			// freed handle.
			font.fontHandle = 0;
		}
	}
	
	// native methods
	protected static native int Na_release(long fontHandle);

	protected static native int Na_create(String fontFace, int fontStyle, int charSet, int fontOptions, Long output);

	protected static native int Na_createFromFile(long file, int index, int charSet, Long output);

	protected static native int Na_createStandard(int id, Long output);

	protected static native FontFace[] Na_enumFaces(long file, Integer error);

	/**
	 * Information of a font face in a font file.
	 * 
	 */
	public static class FontFace {
		/** Get the PostScript name of font face. */
		public String getFontFace() {
			return faceName;
		}

		/** To check if current font is bold. */
		public boolean isBold() {
			return bold;
		}

		/** To check if current font is italic. */
		public boolean isItalic() {
			return italic;
		}

		/** Set bold flag. */
		public void setBold(boolean bold) {
			this.bold = bold;
		}

		/** Set font face. */
		public void setFontFace(String faceName) {
			this.faceName = faceName;
		}

		/** Set italic flag. */
		public void setItalic(boolean italic) {
			this.italic = italic;
		}

		/** The PostScript name of the font face. */
		String faceName = null;
		/** The bold style. True - the font face is bold. Otherwise it is not bold. */
		boolean bold = false;
		/** The italic style. True - the font face is italic. Otherwise it is not.*/
		boolean italic = false;
	}
}
