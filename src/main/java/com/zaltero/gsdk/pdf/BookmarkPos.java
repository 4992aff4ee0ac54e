package com.zaltero.gsdk.pdf;

import com.zaltero.gsdk.PDFException;

/**
 *details about bookmark position
 *
 */
public class BookmarkPos {
	/**
	 * The handle is owned by this object until release() sets it to 0; every later call then fails
	 * instead of reaching native code.
	 */
	protected BookmarkPos(long handle){
		this.handle = handle;
	}
	
	/**Release current PDF BookmarkPos.
	 * */
	public void release() throws PDFException{
		if (handle == 0){
			throw new PDFException(9999);
		}
		
		int ret = Na_release(handle);
		if (ret != 0) {
        	throw new PDFException(ret);
        }
		handle = 0;
	}
	
	/**
	 * Get current handle of PDF BookmarkPos.
	 */
	public long getHandle(){
		return handle;
	}
	
	protected native int Na_release(long handle);
	
	
	protected long handle = 0;
}
