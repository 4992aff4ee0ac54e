/*
 * Drives a long-running native operation in time-bounded steps and reports its percentage. Callers
 * repeat continueProgress() while it returns TOBECONTINUED, and stop on FINISHED. Annotation and
 * form-control handles set by package code are passed to the native release.
 */
package com.zaltero.gsdk.pdf;

import com.zaltero.gsdk.PDFException;

public class Progress {
	
	public static final int TOBECONTINUED = 1;
	public static final int FINISHED = 2;
  public static final int ROLLBACK = 3;
	
  /**
   * Sentinel for work already complete: continueProgress() reports FINISHED and getPercent()
   * reports 100, with no native call.
   */
  protected static final long FINISHED_HANDLE = -1;
	private long mProgressHandle = 0;
	
	private long mAnnotHandle = 0;
  private long mFormControlHandle = 0;
	
	protected Progress(long handle){
		mProgressHandle = handle;
	}

	protected native int Na_continue(long progressHandle, int maxTime);
	public int continueProgress(int maxTime){
  	try {
    	// maxTime is checked before the handle, so a negative value gives -9 even after release.
    	if (maxTime < 0) throw new PDFException(-9);
    	if (mProgressHandle == 0) throw new PDFException(9999);
  		if (mProgressHandle == FINISHED_HANDLE) return FINISHED;

  		int result = Na_continue(mProgressHandle, maxTime);
  		// Any other native result, e.g. 3 (ROLLBACK) or an error code, becomes a PDFException.
  		if(result != TOBECONTINUED && result != FINISHED)
  			throw new PDFException(result);
  		return result;
		}
		catch (PDFException e) {
		  // propagate the checked exception without declaring it
		  throw rethrowUnchecked(e);
		}
	}
	
  protected native int Na_getPercent(long progressHandle, Integer percent);
	public int getPercent() throws PDFException {
    if (mProgressHandle == 0) throw new PDFException(9999);
    if (mProgressHandle == FINISHED_HANDLE) return 100;

		Integer percent = new Integer(0);
		int result = Na_getPercent(mProgressHandle, percent);
		if(result != 0)
			throw new PDFException(result);
		return percent;
	}
	
  protected native int Na_release(long progressHandle, long annotHandle, long formControlHandle);
	public void release() {
  	// Never throws and may be repeated; fields reset even when the native call is skipped.
  	if (mProgressHandle != 0 && mProgressHandle != FINISHED_HANDLE) {
  		Na_release(mProgressHandle, mAnnotHandle, mFormControlHandle);
  	}
    mProgressHandle = 0;
    mAnnotHandle = 0;
    mFormControlHandle = 0;
	}
	
	protected void setAnnotHandle(long annotHandle) {
		mAnnotHandle = annotHandle;
	}

	protected void setFormControlHandle(long formControlHandle) {
    mFormControlHandle = formControlHandle;
  }

	/**
	 * T is inferred as RuntimeException at the call site and the cast is erased, so a checked
	 * PDFException escapes undeclared.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
