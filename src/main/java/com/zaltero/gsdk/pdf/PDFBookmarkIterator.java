package com.zaltero.gsdk.pdf;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.action.PDFAction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * <p>
 * PDFBookmarkIterator class provides services and methods on a PDF bookmark
 * tree.
 * </p>
 */
public class PDFBookmarkIterator {
	/**
	 * Plain data holder that is filled in by Na_getBookmarkData and read by Na_insert and
	 * Na_setBookmarkData. The status value is a bit set, so flags may be OR-ed together; for
	 * example, bold and italic gives 0x1 | 0x2 = 0x3.
	 */
	public static class BookmarkData {
		public static final int STATUS_ITALIC = 0x2;
		public static final int STATUS_BOLD = 0x1;
		public static final int STATUS_EXPANDED = 0x4;
		public static final int STATUS_NORMAL = 0x0;
		public String title = null;
		public int color = 0;
		public int status = STATUS_NORMAL;
	}

	protected native int Na_cloneBookmark(long param0, Long param1);

	protected native int Na_countActions(long param, Integer count);

	protected native int Na_getAction(long param0, int param1, Long param2);

	protected native int Na_getBookmarkData(long param0, BookmarkData param1);

	protected native int Na_getPos(long param0, Long param1);

	protected native int Na_hasChild(long param, Boolean param1);

	protected native int Na_insert(long param0, int param1, BookmarkData param2);

	protected native int Na_insertAction(long param0, int param1, long param2);

	protected native int Na_insertAtPos(long param0, long param1, int param2);

	protected native int Na_isFirstChild(long param, Boolean param1);

	protected native int Na_isLastChild(long param, Boolean param1);

	protected native int Na_isRoot(long param, Boolean param1);

	protected native int Na_moveToFirstChild(long param0);

	protected native int Na_moveToNextSibling(long param0);

	protected native int Na_moveToParent(long param0);

	protected native int Na_moveToPos(long param0, long param1);

	protected native int Na_moveToPrevSibling(long param0);

	protected native int Na_moveToRoot(long param);

	protected native int Na_release(long param);

	protected native int Na_remove(long param);

	protected native int Na_removeAction(long param0, int param1);

	protected native int Na_removeAllActions(long param0);

	protected native int Na_setAction(long param0, int param1, long param2);

	protected native int Na_setBookmarkData(long param0, BookmarkData param1);

	protected native int Na_update(long param);

	/**
	 * This is a native iterator handle. A value of 0 means the iterator has been released, and
	 * after that every method throws PDFException(9999).
	 */
	private long bookmarkHandle;
	private PDFDocument document;

	/**
	 * The handle is adopted as given and is not validated here; release() must be called to free
	 * it.
	 */
	protected PDFBookmarkIterator(PDFDocument document, long handle) {
		this.document = null;
		this.bookmarkHandle = 0;
		this.document = document;
		this.bookmarkHandle = handle;
	}

	/**
	 * Create and initialize a pdf bookmark iterator instance's clone.
	 */
	public PDFBookmarkIterator cloneBookmark() throws PDFException {
		// Only cloneBookmark checks the document as well as the handle, because the clone is bound
		// to the same document.
		if (this.bookmarkHandle == 0 || this.document == null) {
			throw new PDFException(9999);
		}
		// The native call writes the new handle into this Long. If the result is non-zero, no
		// iterator is created.
		Long lRet = new Long(0);
		int result = this.Na_cloneBookmark(this.bookmarkHandle, lRet);
		if (result != 0) {
			throw new PDFException(result);
		}
		// The clone owns its own handle, so it has to be released separately from this iterator.
		return new PDFBookmarkIterator(this.document, lRet.longValue());
	}

	/**
	 * Get actions count which is related to this bookmark.
	 */
	public int countActions() throws PDFException {
		if (this.bookmarkHandle == 0) {
			throw new PDFException(9999);
		}
		Integer ret = new Integer(0);
		int result = this.Na_countActions(this.bookmarkHandle, ret);
		if (result != 0) {
			throw new PDFException(result);
		}
		return ret.intValue();
	}

	/**
	 * Get action by the given index which is associated with this bookmark.
	 */
	public PDFAction getAction(int index) throws PDFException {
		if (this.bookmarkHandle == 0) {
			throw new PDFException(9999);
		}
		// A negative index returns null without calling native code, the same as when an index is
		// out of range.
		PDFAction action = null;
		if (index < 0) {
			return action;
		}
		Long lRet = new Long(0);
		int result = this.Na_getAction(this.bookmarkHandle, index, lRet);
		// The code -14 means no action exists at this index. That is reported as null rather than
		// as an exception.
		if ((result != 0) && (result != -14)) {
			throw new PDFException(result);
		}
		if (result == -14) {
			return null;
		}
		// The PDFAction wrapper is built through its non-public static getAction(long). Its
		// PDFException is passed on; any other reflection failure is thrown as an
		// IllegalStateException.
		try {
			Method method = PDFAction.class.getDeclaredMethod("getAction",
					long.class);
			method.setAccessible(true);
			try {
				action = (PDFAction) method.invoke(null, lRet.longValue());
			} catch (IllegalArgumentException e1) {
				throw new IllegalStateException(e1);
			} catch (IllegalAccessException e1) {
				throw new IllegalStateException(e1);
			} catch (InvocationTargetException e1) {
				if (e1.getCause() instanceof PDFException) {
					throw (PDFException) e1.getCause();
				}
				throw new IllegalStateException(e1);
			}
			// Accessibility is reset once the invoke has succeeded.
			method.setAccessible(false);
		} catch (SecurityException e) {
			throw new IllegalStateException(e);
		} catch (NoSuchMethodException e) {
			throw new IllegalStateException(e);
		}
		return action;
	}

	/**
	 * Retrieve bookmark data information about Title, Color, Status.
	 * 
	 * @return A bookmarkData's instance.
	 * @sa insert
	 * @sa setBookmarkData
	 */
	public BookmarkData getBookmarkData() throws PDFException {
		if (this.bookmarkHandle == 0) {
			throw new PDFException(9999);
		}
		// A fresh BookmarkData is filled in by native code, so changes to it do not affect the
		// bookmark until setBookmarkData is called.
		BookmarkData bookamrkData = new BookmarkData();
		int result = this.Na_getBookmarkData(this.bookmarkHandle, bookamrkData);
		if (result != 0) {
			throw new PDFException(result);
		}
		return bookamrkData;
	}

	/**
	 * Get current PDFDocument's bookmark position.
	 */
	public BookmarkPos getPos() throws PDFException {
		if (this.bookmarkHandle == 0) {
			throw new PDFException(9999);
		}
		Long lRet = new Long(0);
		int result = this.Na_getPos(this.bookmarkHandle, lRet);
		if (result != 0) {
			throw new PDFException(result);
		}
		// Any non-zero result has already thrown above, so this -14 branch never returns null.
		if (result == -14) {
			return null;
		}
		return new BookmarkPos(lRet.longValue());
	}

	/**
	 * Check whether current bookmark has a child bookmark or not.
	 * 
	 * @return <b>true</b> means there is a child bookmark, otherwise
	 *         <b>false</b> means not found.
	 */
	public boolean hasChild() throws PDFException {
		if (this.bookmarkHandle == 0) {
			throw new PDFException(9999);
		}
		Boolean ret = new Boolean(false);
		int result = this.Na_hasChild(this.bookmarkHandle, ret);
		if (result != 0) {
			throw new PDFException(result);
		}
		return ret.booleanValue();
	}

	/**
	 * Insert a bookmark at specific position related to existing bookmark.
	 * 
	 * @sa getBookmarkData
	 * @sa setBookmarkData
	 */
	public void insert(int type, BookmarkData bookmarkData) throws PDFException {
		if (this.bookmarkHandle == 0) {
			throw new PDFException(9999);
		}
		// The type must be one of POS_FIRSTCHILD..POS_LASTSIBLING (0 to 5). A null data object or
		// a type outside that range throws -9 before native code is reached.
		if ((bookmarkData == null) || (type < 0) || (type > 5)) {
			throw new PDFException(-9);
		}
		int result = this.Na_insert(this.bookmarkHandle, type, bookmarkData);
		if (result != 0) {
			throw new PDFException(result);
		}
	}

	/**
	 * Insert an action into a bookmark at its given index.
	 */
	public void insertAction(int index, PDFAction action) throws PDFException {
		if (this.bookmarkHandle == 0) {
			throw new PDFException(9999);
		}
		if (action == null) {
			throw new PDFException(-9);
		}
		// No index range check is made here; the native layer decides which indexes are valid.
		int result = this.Na_insertAction(this.bookmarkHandle, index, action
				.getHandle());
		if (result != 0) {
			throw new PDFException(result);
		}
	}

	/**
	 * Insert a bookmark at specific position related to existing bookmark, see
	 * BookmarkPos.
	 * 
	 * @return A boolean value which indicates whether the insert operation
	 *         success or not.
	 */
	public boolean insertAtPos(BookmarkPos pos, int type) throws PDFException {
		if (this.bookmarkHandle == 0) {
			throw new PDFException(9999);
		}
		// A released or null position is rejected with -9. The type value is passed through
		// without a range check, unlike in insert().
		if ((pos == null) || (pos.getHandle() == 0)) {
			throw new PDFException(-9);
		}
		int result = this.Na_insertAtPos(this.bookmarkHandle, pos.getHandle(),
				type);
		if ((result != 0) && (result != -14)) {
			throw new PDFException(result);
		}
		// The -14 result is mapped to false; any other failure throws.
		return result != -14;
	}

	/**
	 * Check whether this bookmark is the first child of its parent.
	 * 
	 * @return <b>true</b> means current bookmark is the first child of its
	 *         parent, otherwise return <b>false</b>.
	 */
	public boolean isFirstChild() throws PDFException {
		if (this.bookmarkHandle == 0) {
			throw new PDFException(9999);
		}
		Boolean ret = new Boolean(false);
		int result = this.Na_isFirstChild(this.bookmarkHandle, ret);
		if (result != 0) {
			throw new PDFException(result);
		}
		return ret.booleanValue();
	}

	/**
	 * Check whether this bookmark is the last child of its parent.
	 * 
	 * @return <b>true</b> means current bookmark is the last child of its
	 *         parent, otherwise return <b>false</b>.
	 */
	public boolean isLastChild() throws PDFException {
		if (this.bookmarkHandle == 0) {
			throw new PDFException(9999);
		}
		Boolean ret = new Boolean(false);
		int result = this.Na_isLastChild(this.bookmarkHandle, ret);
		if (result != 0) {
			throw new PDFException(result);
		}
		return ret.booleanValue();
	}

	/**
	 * Check whether this bookmark is the root of PDF bookmarks tree.
	 * 
	 * @return <b>true</b> means the bookmark is root, otherwise return
	 *         <b>false</b>.
	 */
	public boolean isRoot() throws PDFException {
		if (this.bookmarkHandle == 0) {
			throw new PDFException(9999);
		}
		Boolean ret = new Boolean(false);
		int result = this.Na_isRoot(this.bookmarkHandle, ret);
		if (result != 0) {
			throw new PDFException(result);
		}
		return ret.booleanValue();
	}

	/**
	 * Move current bookmark position to its first child bookmark position.
	 * 
	 * @return A boolean value which indicates whether the move operation
	 *         success or not.
	 */
	public boolean moveToFirstChild() throws PDFException {
		if (this.bookmarkHandle == 0) {
			throw new PDFException(9999);
		}
		int result = this.Na_moveToFirstChild(this.bookmarkHandle);
		// The -14 result means the target does not exist, for example a leaf with no children. In
		// that case the method returns false and the iterator is presumably left where it was.
		if ((result != 0) && (result != -14)) {
			throw new PDFException(result);
		}
		return result != -14;
	}

	/**
	 * Move current bookmark position to its next sibling bookmark position.
	 * 
	 * @return A boolean value which indicates whether the move operation
	 *         success or not.
	 */
	public boolean moveToNextSibling() throws PDFException {
		if (this.bookmarkHandle == 0) {
			throw new PDFException(9999);
		}
		int result = this.Na_moveToNextSibling(this.bookmarkHandle);
		if ((result != 0) && (result != -14)) {
			throw new PDFException(result);
		}
		return result != -14;
	}

	/**
	 * Move current bookmark position to its parent bookmark position.
	 * 
	 * @return A boolean value which indicates whether the move operation
	 *         success or not.
	 */
	public boolean moveToParent() throws PDFException {
		if (this.bookmarkHandle == 0) {
			throw new PDFException(9999);
		}
		int result = this.Na_moveToParent(this.bookmarkHandle);
		if ((result != 0) && (result != -14)) {
			throw new PDFException(result);
		}
		return result != -14;
	}

	/**
	 * Move a bookmark iterator to the given position as long as the position
	 * exists in the current bookmark tree.
	 * 
	 * @return A boolean value which indicates whether the move operation
	 *         success or not.
	 */
	public boolean moveToPos(BookmarkPos pos) throws PDFException {
		if (this.bookmarkHandle == 0) {
			throw new PDFException(9999);
		}
		if ((pos == null) || (pos.getHandle() == 0)) {
			throw new PDFException(-9);
		}
		int result = this.Na_moveToPos(this.bookmarkHandle, pos.getHandle());
		if ((result != 0) && (result != -14)) {
			throw new PDFException(result);
		}
		return result != -14;
	}

	/**
	 * Move current bookmark position to its prev sibling bookmark position.
	 * 
	 * @return A boolean value which indicates whether the move operation
	 *         success or not.
	 */
	public boolean moveToPrevSibling() throws PDFException {
		if (this.bookmarkHandle == 0) {
			throw new PDFException(9999);
		}
		int result = this.Na_moveToPrevSibling(this.bookmarkHandle);
		if ((result != 0) && (result != -14)) {
			throw new PDFException(result);
		}
		return result != -14;
	}

	/**
	 * Move a bookmark to the root of bookmark tree.
	 */
	public void moveToRoot() throws PDFException {
		if (this.bookmarkHandle == 0) {
			throw new PDFException(9999);
		}
		int result = this.Na_moveToRoot(this.bookmarkHandle);
		if (result != 0) {
			throw new PDFException(result);
		}
	}

	/**
	 * Finalize a bookmark, releases the bookmark handle
	 */
	public void release() throws PDFException {
		if (this.bookmarkHandle == 0) {
			throw new PDFException(9999);
		}
		// The handle is cleared only after the native release succeeds. If it fails, the handle is
		// kept and the call can be retried.
		int result = this.Na_release(this.bookmarkHandle);
		if (result != 0) {
			throw new PDFException(result);
		}
		this.bookmarkHandle = 0;
	}

	/**
	 * Remove current bookmark and its children from bookmark tree.
	 */
	public void remove() throws PDFException {
		if (this.bookmarkHandle == 0) {
			throw new PDFException(9999);
		}
		// The handle stays non-zero after removal, so the iterator has to be moved or released
		// before it is used again.
		int result = this.Na_remove(this.bookmarkHandle);
		if (result != 0) {
			throw new PDFException(result);
		}
	}

	/**
	 * Remove an action from a bookmark at a given index.
	 * 
	 * @return A boolean value which indicates whether the action removed from
	 *         the bookmark successfully or not.
	 */
	public boolean removeAction(int index) throws PDFException {
		if (this.bookmarkHandle == 0) {
			throw new PDFException(9999);
		}
		// A negative index returns false without a native call, which is the same outcome as -14.
		if (index < 0) {
			return false;
		}
		int result = this.Na_removeAction(this.bookmarkHandle, index);
		if ((result != 0) && (result != -14)) {
			throw new PDFException(result);
		}
		return result != -14;
	}

	/**
	 * Remove all actions from a bookmark.
	 * 
	 * @return A boolean value which indicates whether all actions removed from
	 *         the bookmark successfully or not.
	 */
	public boolean removeAllActions() throws PDFException {
		if (this.bookmarkHandle == 0) {
			throw new PDFException(9999);
		}
		int result = this.Na_removeAllActions(this.bookmarkHandle);
		if ((result != 0) && (result != -14)) {
			throw new PDFException(result);
		}
		return result != -14;
	}

	/**
	 * Set an action to a bookmark at its given index.
	 * 
	 * @return A boolean value which indicates whether the action set into
	 *         bookmark successfully or not.
	 */
	public boolean setAction(int index, PDFAction action) throws PDFException {
		if (this.bookmarkHandle == 0) {
			throw new PDFException(9999);
		}
		// A null action is an error, but a negative index is only a false return. The null check
		// comes first, so setAction(-1, null) throws.
		if (action == null) {
			throw new PDFException(-9);
		}
		if (index < 0) {
			return false;
		}
		int result = this
				.Na_setAction(this.bookmarkHandle, index, action.getHandle());
		if ((result != 0) && (result != -14)) {
			throw new PDFException(result);
		}
		if (result == -14) {
			return false;
		}
		return true;
	}

	/**
	 * Set bookmark information into current bookmark.
	 * 
	 * @sa getBookmarkData
	 */
	public void setBookmarkData(BookmarkData bookmarkData) throws PDFException {
		if (this.bookmarkHandle == 0) {
			throw new PDFException(9999);
		}
		if (bookmarkData == null) {
			throw new PDFException(-9);
		}
		int result = this.Na_setBookmarkData(this.bookmarkHandle, bookmarkData);
		if (result != 0) {
			throw new PDFException(result);
		}
	}

	/**
	 * Update a bookmark's data information.
	 * 
	 * @return A boolean value which indicates whether the update operation
	 *         success or not.
	 */
	public boolean update() throws PDFException {
		if (this.bookmarkHandle == 0) {
			throw new PDFException(9999);
		}
		int result = this.Na_update(this.bookmarkHandle);
		if ((result != 0) && (result != -14)) {
			throw new PDFException(result);
		}
		return result != -14;
	}

	/**
	 * These are the position types for insert and insertAtPos. The range 0..5 is checked in
	 * insert().
	 */
	public static final int POS_FIRSTCHILD = 0;
	public static final int POS_LASTCHILD = 1;
	public static final int POS_PREVIOUS = 2;
	public static final int POS_NEXT = 3;
	public static final int POS_FIRSTSIBLING = 4;
	public static final int POS_LASTSIBLING = 5;
}
