package com.zaltero.gsdk.pdf;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.utils.DateTime;

/**
 * <p>
 * PDFMetadata provide a convenient way to retrieve and set document information
 * of PDF file. PDFMetadata is logically part of a PDFDocument instance, but it
 * gets the document information value in an PDF file in a convenient way.
 * </p>
 * 
 * @see com.zaltero.gsdk.utils.DateTime
 */
public class PDFMetadata {
	protected native int Na_getDateTime(long param, String param1,
			DateTime param2);

	protected native String Na_getString(long param, String param1,
			Integer param2);

	protected native int Na_setDateTime(long param, String param1,
			DateTime param2);

	protected native int Na_setString(long param, String param1, String param2);

	private PDFDocument mdoc;

	/**
	 * The metadata reads and writes through the document's handle each time it is used, so it has
	 * no state of its own to release.
	 */
	protected PDFMetadata(PDFDocument document) {
		this.mdoc = null;
		this.mdoc = document;
	}

	/**
	 * Get Date/Time information from document information specified by the
	 * entry keyword.
	 * 
	 * @param keyWord
	 *            The keyword to get document information.
	 * 
	 * @return if DateTime information exists, it is returned. Otherwise, null
	 *         is returned.
	 * 
	 * @sa setDateTime
	 */
	public DateTime getDateTime(String keyWord) throws PDFException {
		if (this.mdoc == null) {
			throw new PDFException(9999);
		}
		// Keywords that are null or only whitespace are rejected. Keys are otherwise passed to
		// native code exactly as given.
		if ((keyWord == null) || (keyWord.trim().length() == 0)) {
			throw new PDFException(-9);
		}
		DateTime ret = new DateTime();
		int result = this.Na_getDateTime(this.mdoc.getHandle(), keyWord, ret);
		if ((result != 0) && (result != -14)) {
			throw new PDFException(result);
		}
		// The -14 result means the entry is missing, and null is returned.
		if (result == -14) {
			return null;
		}
		return ret;
	}

	/**
	 * Get the value of a metadata dictionary, such as title, subject, author
	 * and keywords of a PDFDocument.
	 * 
	 * @param keyWord
	 *            The key of metadata dictionary.
	 * @return If this entry exist, the corresponding value is returned,
	 *         otherwise <b>null</b> is returned.
	 * @see setString
	 */
	public String getString(String keyWord) throws PDFException {
		// Unlike the other methods, getString also rejects a document whose handle is 0.
		if ((this.mdoc == null) || (this.mdoc.getHandle() == 0)) {
			throw new PDFException(9999);
		}
		if ((keyWord == null) || (keyWord.trim().length() == 0)) {
			throw new PDFException(-9);
		}
		Integer nLen = new Integer(0);
		// The native function returns the string directly and reports its status through nLen.
		// Despite its name, nLen holds an error code, not a length.
		String str = this.Na_getString(this.mdoc.getHandle(), keyWord, nLen);
		if ((nLen.intValue() != 0)
				&& (nLen.intValue() != -14)) {
			throw new PDFException(nLen);
		}
		if (nLen.intValue() == -14) {
			return null;
		}
		return str;
	}

	/**
	 * Set the date and time information to the document information.
	 * 
	 * @param keyWord
	 *            The keyword to set document information.
	 * @param value
	 *            the date/time value.
	 * 
	 * @see getDateTime
	 */
	public void setDateTime(String keyWord, DateTime value) throws PDFException {
		if (this.mdoc == null) {
			throw new PDFException(9999);
		}
		// A null value is rejected, so this method cannot be used to clear an entry.
		if ((keyWord == null) || (keyWord.trim().length() == 0)
				|| (value == null)) {
			throw new PDFException(-9);
		}
		int result = this.Na_setDateTime(this.mdoc.getHandle(), keyWord, value);
		if (result != 0) {
			throw new PDFException(result);
		}
	}

	/**
	 * Set a value of into specific metadata dictionary for a PDFDocument.
	 * 
	 * @param keyWord
	 *            The key of metadata dictionary.
	 * @param value
	 *            The specified value of metadata dictionary.
	 * @see getString
	 */
	public void setString(String keyWord, String value) throws PDFException {
		if (this.mdoc == null) {
			throw new PDFException(9999);
		}
		if ((keyWord == null) || (keyWord.trim().length() == 0)
				|| (value == null)) {
			throw new PDFException(-9);
		}
		int result = this.Na_setString(this.mdoc.getHandle(), keyWord, value);
		if (result != 0) {
			throw new PDFException(result);
		}
	}
}
